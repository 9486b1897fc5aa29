/*
 * Drives the login screen. Each request method turns on the view's progress indicator and hands
 * the work to the interactor, passing itself as the listener. The matching callback then turns the
 * indicator off and tells the view where to go next. The view reference is the only state. It is
 * replaced in onResume, so results that arrive after the screen is recreated reach the new view.
 * When isExistsView() is false, callbacks do nothing, so a result that arrives without a view is
 * dropped rather than kept.
 */
package com.belravik.android.activities.login;

import android.text.TextUtils;

import com.belravik.android.R;
import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.Client;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.Utility;

public class LoginPresenter extends BasePresenterImpl
        implements LoginMvp.Presenter, LoginMvp.InteractorFinishedListener {

    private static final String TAG = LoginPresenter.class.getName();

    private LoginMvp.View view;
    private LoginMvp.Interactor interactor;

    /**
     * Creates its own LoginInteractor; the two-argument constructor takes any other Interactor
     * implementation from the caller instead.
     */
    public LoginPresenter(LoginMvp.View baseView) {
        super(baseView);
        this.view = baseView;
        this.interactor = new LoginInteractor();
    }

    public LoginPresenter(LoginMvp.View baseView, LoginMvp.Interactor interactor) {
        super(baseView);
        this.baseView = baseView;
        this.view = baseView;
        this.interactor = interactor;
    }

    @Override
    public void getClientInfo(boolean toStartMain) {
        DebugUtility.logTest(TAG, "getClientInfo");
        if (isExistsView()) {
            view.setProgressIndicator(true);
        }
        // The request is sent whether or not a view exists; only the progress indicator depends on
        // isExistsView().
        interactor.getClientInfo(toStartMain, this);
    }

    @Override
    public void authorization(String login, String password, String deviceID) {
        DebugUtility.logTest(TAG, "authorization");
        if (isExistsView()) {
            view.setProgressIndicator(true);
        }
        interactor.authorization(login, password, deviceID, this);
    }

    @Override
    public void restorePassword(String email) {
        // Validation comes before the progress indicator and the request. An empty or malformed
        // address reports the validation message through onError and returns, so the interactor
        // never receives it.
        if (TextUtils.isEmpty(email) || !Utility.isEmailValid(email)) {
            this.onError(R.string.error_reset_password_validate);
            return;
        }
        if (isExistsView()) {
            view.setProgressIndicator(true);
        }
        interactor.restorePassword(email, this);
    }

    @Override
    public void pinCodeAuthorization(String pinCode) {
        DebugUtility.logTest(TAG, "pinCodeAuthorization");
        if (isExistsView()) {
            view.setProgressIndicator(true);
        }
        interactor.pinCodeAuthorization(pinCode, this);
    }

    @Override
    public void loadUserInfo() {
        if (isExistsView()) {
            view.setProgressIndicator(true);
        }
        interactor.loadUserInfo(this);
    }

    @Override
    public void onResume(LoginMvp.View view) {
        // Both references are replaced: baseView for the base class and view for the typed calls
        // in this class.
        this.baseView = view;
        this.view = view;
    }

    @Override
    public void secondFactorAuth(String code) {
        if (isExistsView()) {
            view.setProgressIndicator(true);
        }
        interactor.secondFactorAuth(code,this);
    }

    @Override
    public void onGetClientInfo(Client clientInfo, boolean pinLogin, boolean startWork) {
        DebugUtility.logTest(TAG, "onGetClientInfo pinLogin " + pinLogin + " withStartWork " + startWork);
        DebugUtility.logTest(TAG, "onGetClientInfo  client.isMediaClient() " + clientInfo.isMediaClient());
        if (isExistsView()) {
            view.setProgressIndicator(false);
            // A media client always gets the no-rent view, even when a token is stored. Otherwise
            // a null token sends the user back to login. A non-media client with a token asks
            // for the PIN when the cached profile needs it (pinLogin), and otherwise starts work.
            if (clientInfo.isMediaClient() || PreferencesData.getToken() == null) {
                if (clientInfo.isMediaClient()) {
                    view.showNoRentView();
                } else {
                    view.openLoginScreen();
                }
            } else if (pinLogin) {
                view.openPinCodeScreen(clientInfo);
            } else {
                view.startWork();
            }
        }
    }

    @Override
    public void onSuccessLogin(boolean isPinCode) {
        if (isExistsView()) {
            view.setProgressIndicator(false);
            view.startWork();
        }
    }

    @Override
    public void onSuccessRestorePassword() {
        if (isExistsView()) {
            view.setProgressIndicator(false);
            view.showRestorePasswordDialog();
        }
    }

    /**
     * Clears the progress indicator and passes the request for a second factor on to the view.
     */
    @Override
    public void onNeedSecondFactorAuth() {
        if(isExistsView()){
            view.setProgressIndicator(false);
            view.onNeedSecondFactorAuth();
        }
    }
}
