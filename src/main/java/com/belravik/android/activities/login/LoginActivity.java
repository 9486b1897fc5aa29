/*
 * Runs the login screen. On creation it shows a splash fragment unless a login fragment already
 * exists, starts the registration service, takes a push message from the launching intent and
 * checks Play Services. As the View of a LoginPresenter, it is called back to show the login, pin
 * code, second-factor or no-rent screens, and finally startWork hands over to MainActivity.
 * mSuccess records whether that hand-off happened, and doBeforeDestroy sends the user to the home
 * screen when it did not. The push message survives recreation through the @State field and is
 * forwarded to MainActivity.
 */
package com.belravik.android.activities.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.activities.WebViewActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Client;
import com.belravik.android.data.ErrorModel;
import com.belravik.android.data.Meta;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.data.PushMessage;
import com.belravik.android.fragments.login.LoginFragment;
import com.belravik.android.fragments.login.PinCodeFragment;
import com.belravik.android.fragments.login.SplashFragment;
import com.belravik.android.gcm.CustomGcmListenerService;
import com.belravik.android.gcm.CustomRegistrationIntentService;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.Utility;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import icepick.State;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LoginActivity extends RootActivity implements LoginMvp.View {
    public static final String TAG = LoginActivity.class.getCanonicalName();
    /**
     * Restored by the Icepick helper class; onCreate fills it from the intent only while it is
     * still null, and startWork forwards it.
     */
    @State
    PushMessage mPushMessage;
    private LoginMvp.Presenter presenter;
    /**
     * Set only in startWork; doBeforeDestroy reads it to decide whether to launch the home screen.
     */
    private boolean mSuccess = false;

    /**
     * Request code that onActivityResult matches to recognise the result of the registration web
     * view.
     */
    private static final int REGISTRATION_WEB_VIEW = 2031;

    /**
     * <p> Starts LoginActivity.</p>
     *
     * @param activity    - context used to start the activity
     * @param isClearTask - if it is true Activity will start in a new cleared task
     * @return always true
     */
    public static boolean newInstance(Context activity, boolean isClearTask) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (isClearTask) {
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the target
            // task, and NEW_TASK also lets a non-activity context start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        ActivityCompat.startActivity(activity, intent, null);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        // Updates the security provider before the presenter and the services below start any
        // network traffic.
        installTls12();
        presenter = new LoginPresenter(this);

        // After recreation the fragment manager restores existing fragments, so the splash is
        // added only when none of the three is present; this avoids stacking a second copy.
        if (!isFragmentsExists()) {
            DebugUtility.logTest(TAG, "checkFragment FALSE");
            showSplashFragment();
        }

        if (Utility.checkPlayServices(this)) {
            Intent intent = new Intent(this, CustomRegistrationIntentService.class);
            startService(intent);
        }
        // The null check stops a restored message from being overwritten by the original intent's
        // extra when the activity is recreated.
        if (mPushMessage == null && getIntent() != null && getIntent().hasExtra(CustomGcmListenerService.EXTRA_NEW_MESSAGE)) {
            mPushMessage = (PushMessage) getIntent().getSerializableExtra(CustomGcmListenerService.EXTRA_NEW_MESSAGE);
        }
        // The permission request is asynchronous, so onCreate goes on to the Play Services check
        // without waiting for the user's answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        // The boolean result is ignored here; the call is made for its dialog or toast.
        isGooglePlayServicesAvailable();
    }

    private void installTls12() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable failure posts a notification the user can use to fix Play Services;
            // when the provider is not available at all, startup continues with the existing
            // provider.
            GoogleApiAvailability.getInstance().showErrorNotification(this, e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void doBeforeDestroy() {
        // If login never reached startWork, leaving this screen opens the launcher home screen
        // instead of whatever lies below it in the task.
        if (!mSuccess) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * <p> Checks whether one of the login fragments already exists, e.g. after the activity was recreated.</p>
     *
     * @return true if the splash, login or pin code fragment exists
     */
    private boolean isFragmentsExists() {
        return checkFragment(SplashFragment.TAG, false)
                || checkFragment(LoginFragment.TAG, false)
                || checkFragment(PinCodeFragment.TAG, false);
    }

    @Override
    public void openLoginScreen() {
        DebugUtility.logTest(TAG, "openLoginScreen");
        showLoginFragment();
    }

    @Override
    public void showNoRentView() {
        DebugUtility.logTest(TAG, "showNoRentView");
        SplashFragment fragmentSplash = (SplashFragment) getFragmentByTag(SplashFragment.TAG);
        // Acts only while the splash is visible; otherwise the call has no visible effect.
        if (fragmentSplash != null && fragmentSplash.isVisible()) {
            fragmentSplash.setVisibilityReplayConnect(true, R.string.fragment_splash_no_rent_replay_connect);
        }
    }

    @Override
    public void openPinCodeScreen(Client profile) {
        DebugUtility.logTest(TAG, "openPinCodeScreen");
        // profile must not be null; only its current user name is passed to the pin code fragment.
        showPinCodeFragment(profile.getCurrentUserName());
    }

    @Override
    public void showRestorePasswordDialog() {
        Utility.showToast(this, R.string.restore_password_message);
    }

    @Override
    public void startWork() {
        DebugUtility.logTest(TAG, "startWork");
        // Set before MainActivity is launched, so doBeforeDestroy sees that the hand-off happened
        // and skips the home-screen intent.
        mSuccess = true;
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity from the task, so Back from MainActivity
        // cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (mPushMessage != null) {
            intent.putExtra(CustomGcmListenerService.EXTRA_NEW_MESSAGE, mPushMessage);
        }
        startActivity(intent);
        Utility.sendPushID();
    }

    @Override
    public void onNeedSecondFactorAuth() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        alert.setTitle(R.string.warning);
        alert.setMessage(R.string.enter_code_message);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        // mutate gives this field its own background drawable, so the color filter does not tint
        // other views that share the same drawable state.
        input.getBackground().mutate().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        input.setTextColor(Color.BLACK);
        // Converts 16dp to pixels, rounded to nearest: at density 2.0, 16 * 2.0 + 0.5 = 32.5, cast
        // to 32; at density 1.5, 24.5 becomes 24.
        int marginPx = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(marginPx, 0, marginPx, 0);
        // Shows a numeric keyboard, but the code is still read and sent as text.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setMaxLines(1);
        input.setLayoutParams(margin);
        linearLayout.addView(input, margin);
        alert.setView(linearLayout);
        // Sends whatever was typed, even an empty string, to the presenter, which passes it on to
        // the interactor's second-factor request.
        alert.setPositiveButton(R.string.ok, (dialog, which) -> {
            String code = input.getText().toString();
            presenter.secondFactorAuth(code);
        });
        // Cancelling only closes the dialog; the token that the interactor stored before asking
        // for the code stays in preferences.
        alert.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
        alert.show();
    }

    public LoginMvp.Presenter getPresenter() {
        return presenter;
    }

    /**
     * Used for displaying WebView activity for registration process.
     */
    public void showRegistration() {
        final String REGISTRATION_URL = "https://beta.signup-portal.example/sign_up/step_1?redirect_uri=belravik_android_app://signup&web_source=mobile_app";
        // Started for a result, so onActivityResult can load the user info once the web view
        // returns RESULT_OK.
        startActivityForResult(WebViewActivity.getIntent(this, REGISTRATION_URL), REGISTRATION_WEB_VIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are passed only to the base class and need no
        // action here.
        if (resultCode == RESULT_OK && requestCode == REGISTRATION_WEB_VIEW) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void showError(ErrorModel errorModel) {
        // After the base error display, a visible splash shows its retry prompt with the general
        // message; otherwise a visible pin code fragment clears its entry so the user can type it
        // again.
        super.showError(errorModel);
        SplashFragment fragmentSplash = (SplashFragment) getFragmentByTag(SplashFragment.TAG);
        if (fragmentSplash != null && fragmentSplash.isVisible()) {
            fragmentSplash.setVisibilityReplayConnect(true, R.string.fragment_splash_replay_connect);
        } else {
            PinCodeFragment fragmentPinCode = (PinCodeFragment) getFragmentByTag(PinCodeFragment.TAG);
            if (fragmentPinCode != null && fragmentPinCode.isVisible()) {
                // Posted through runOnUiThread so the clear runs on the main thread, whatever
                // thread reported the error.
                runOnUiThread(fragmentPinCode::pincodeClearTextViewClick);
            }
        }
    }

    @Override
    public void showDialog() {
        SplashFragment fragmentSplash = (SplashFragment) getFragmentByTag(SplashFragment.TAG);
        // While a splash fragment exists, visible or not, its own dialog is used instead of the
        // activity's.
        if (fragmentSplash != null) {
            fragmentSplash.showDialog();
        } else super.showDialog();
    }

    @Override
    public void hideDialog() {
        // Hides both dialogs, because either one may have been shown by showDialog.
        super.hideDialog();
        SplashFragment fragmentSplash = (SplashFragment) getFragmentByTag(SplashFragment.TAG);
        if (fragmentSplash != null) {
            fragmentSplash.hideDialog();
        }
    }

    public void logOut() {
        // Shows progress and calls logout with the stored token; on completion it clears the auth
        // data and returns to the login fragment, and on error it shows the message and keeps the
        // auth data. The response body is not read.
        setProgressIndicator(true);
        RetrofitUtils.createService(ApiService.class)
                .logout(PreferencesData.getToken())
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(new BasePresenterImpl(this)))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                        setProgressIndicator(false);
                        // Auth data is reset only after the server call completes, so a failed
                        // logout leaves the stored login in place.
                        PreferencesData.resetAuthInfo();
                        showLoginFragment();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setProgressIndicator(false);
                        showError(new ErrorModel(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<Meta> metaBaseResponse) {
                    }
                });
    }

    /**
     * Returns true only when the status is SUCCESS. A resolvable error shows the library's repair
     * dialog and returns false; when the status is not resolvable, or no dialog is produced, a
     * toast is shown and false is returned.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS != status) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                int requestCode = 2404;
                Dialog dialog = googleApiAvailability.getErrorDialog(this, status, requestCode);
                if (dialog != null) {
                    dialog.show();
                    // Dismissing the dialog finishes the activity only for SERVICE_INVALID; with
                    // other statuses the screen stays open.
                    dialog.setOnDismissListener(dialog1 -> {
                        // Play Services are invalid on this device, so the screen is closed
                        if (ConnectionResult.SERVICE_INVALID == status) {
                            finish();
                        }
                    });
                    return false;
                }
            }
            String text = "This device is not supported for required Google Play Services";
            Utility.showToast(this, text);
            return false;
        }
        return true;
    }
}
