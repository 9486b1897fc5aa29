/*
 * Defines the contract for the login screen's MVP layers. The View is driven by the Presenter,
 * which passes network work to the Interactor and receives results through
 * InteractorFinishedListener. Interactor methods take the listener on each call rather than
 * storing it.
 */
package com.belravik.android.activities.login;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.Client;

public interface LoginMvp {

    interface Presenter extends BaseMvp.Presenter {

        void authorization(String login, String pass, String deviceID);

        void pinCodeAuthorization(String pinCode);

        void secondFactorAuth(String code);

        void loadUserInfo();

        void restorePassword(String login);

        void getClientInfo(boolean startWork);

        /**
         * Receives the view again on every resume; LoginActivity passes itself from onResume.
         */
        void onResume(View loginActivity);
    }

    interface View extends BaseMvp.View {

        void openLoginScreen();

        void openPinCodeScreen(Client profile);

        void showRestorePasswordDialog();

        void startWork();

        void showNoRentView();

        void onNeedSecondFactorAuth();
    }

    interface Interactor {

        void authorization(String login, String pass, String deviceID,
                           InteractorFinishedListener listener);

        void loadUserInfo(InteractorFinishedListener listener);

        void secondFactorAuth(String code, InteractorFinishedListener listener);

        void restorePassword(String login, InteractorFinishedListener listener);

        void pinCodeAuthorization(String pinCode, InteractorFinishedListener listener);

        void getClientInfo(boolean startWork, InteractorFinishedListener listener);
    }

    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {

        /**
         * Receives true only from pin code authorization; password and second-factor logins report
         * false through loadUserInfo.
         */
        void onSuccessLogin(boolean isPinCode);

        void onNeedSecondFactorAuth();

        void onSuccessRestorePassword();

        /**
         * After a server fetch, isAuthorizationNeed is false and startWork echoes the request.
         * With a cached profile, it is true when a token is stored and startWork is false.
         */
        void onGetClientInfo(Client client, boolean isAuthorizationNeed,  boolean startWork);
    }
}
