/*
 * Makes the API calls for each login step and reports the results to an
 * InteractorFinishedListener, saving the token, login and profile in PreferencesData as it goes.
 * Each call builds an ApiService request, passes it through the RxUtils HTTP error check and
 * scheduler transformers, and subscribes an observer. In that observer, onCompleted hides
 * progress, onError forwards the message, and onNext stores data and moves to the next step.
 * Password and second-factor logins store the access token and then chain into loadUserInfo, which
 * ends with onSuccessLogin(false). Pin code login ends with onSuccessLogin(true) directly. Every
 * listener call is null-checked, so with a null listener the requests still run but report
 * nothing.
 */
package com.belravik.android.activities.login;

import com.belravik.android.BelravikApplication;
import com.belravik.android.R;
import com.belravik.android.data.ApiToken;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Client;
import com.belravik.android.data.Meta;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.data.UserInfo;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.Utility;
import com.belravik.android.utility_api.ApiConstants;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;
import com.google.gson.JsonObject;

import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LoginInteractor implements LoginMvp.Interactor {
    public static final String TAG = LoginInteractor.class.getCanonicalName();

    @Override
    public void getClientInfo(final boolean startWork,
                              final LoginMvp.InteractorFinishedListener interactorFinishedListener) {
        Client client = PreferencesData.getProfile();
        // Sending the null-listener case to the network branch keeps the else branch from calling
        // a null listener; the fetched profile is still cached.
        if (startWork || client == null || client.isMediaClient()
                || interactorFinishedListener == null) {
            String deviceIMEI = Utility.getDeviceIMEI(BelravikApplication.getInstance()
                    .getApplicationContext());
            Observer<BaseResponse<Client>> o = new Observer<BaseResponse<Client>>() {
                @Override
                public void onCompleted() {
                    DebugUtility.logTest(TAG, "getClientByIMEI onCompleted ");
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.setProgressIndicator(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    DebugUtility.logTest(TAG, "getClientByIMEI onError " + e.getMessage());
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.onError(e.getMessage());
                    }
                }

                @Override
                public void onNext(BaseResponse<Client> response) {
                    DebugUtility.logTest(TAG, "getClientByIMEI onNext ");
                    // A response without data triggers no callback other than onCompleted, which
                    // hides progress.
                    if (response != null && response.getData() != null) {
                        Client client = response.getData();
                        PreferencesData.setProfile(client);
                        if (interactorFinishedListener != null) {
                            // On this path the second argument is always false, and startWork is
                            // passed through unchanged.
                            interactorFinishedListener.onGetClientInfo(client, false,
                                    startWork);
                        }
                    }
                }
            };
            RetrofitUtils.createService(ApiService.class)
                    .getClientByIMEI(deviceIMEI)
                    .observeOn(Schedulers.io())
                    .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                    .compose(RxUtils.applySchedulers())
                    .subscribe(o);
        } else {
            interactorFinishedListener.onGetClientInfo(client,
                    (PreferencesData.getToken() != null), false);
        }
    }

    @Override
    public void authorization(String login, String password, String deviceID,
                              final LoginMvp.InteractorFinishedListener interactorFinishedListener) {
        // Checks run before any request and in order: empty login, empty password, then a login
        // that is neither an email nor a phone. Each failure reports its own string resource and
        // returns.
        if (login.isEmpty()) {
            if (interactorFinishedListener != null) {
                interactorFinishedListener.onError(R.string.error_empty_login);
            }
            return;
        }
        if (password.isEmpty()) {
            if (interactorFinishedListener != null) {
                interactorFinishedListener.onError(R.string.error_empty_password);
            }
            return;
        }
        JsonObject params = new JsonObject();
        if (!addLoginField(login, params)) {
            if (interactorFinishedListener != null) {
                interactorFinishedListener.onError(R.string.error_login_validate);
            }
            return;
        }
        params.addProperty(ApiConstants.FIELD_OAUTH_PASSWORD, password);
        params.addProperty(ApiConstants.FIELD_OAUTH_DEVICE_ID, deviceID);
        // The login is saved before the server answers, so pinCodeAuthorization later reuses it
        // even if this attempt fails.
        PreferencesData.setLogin(login);

        Observer<BaseResponse<ApiToken>> o = new Observer<BaseResponse<ApiToken>>() {
            @Override
            public void onCompleted() {
                DebugUtility.logTest(TAG, "authorization onCompleted ");
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.setProgressIndicator(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                DebugUtility.logTest(TAG, "authorization onError " + e.getMessage());
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<ApiToken> response) {
                DebugUtility.logTest(TAG, "authorization onNext ");
                if (response != null && response.getData() != null &&
                        response.getData().getAccessToken() != null) {
                    // The token is stored before the two-factor branch, so it is already in
                    // preferences while the code dialog is open.
                    PreferencesData.setToken(response.getData().getAccessToken());

                    if (response.getData().isRequire2fa()) {
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onNeedSecondFactorAuth();
                        }
                    } else {
                        // Chains into loadUserInfo, whose subscriber makes the final
                        // onSuccessLogin call; a response without a token ends here with no
                        // callback.
                        loadUserInfo(interactorFinishedListener);
                    }
                }
            }
        };
        RetrofitUtils.createService(ApiService.class)
                .authorization(params)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(o);
    }

    @Override
    public void loadUserInfo(final LoginMvp.InteractorFinishedListener interactorFinishedListener) {
        if (interactorFinishedListener != null) {
            // Shows progress itself because it is entered both from the login chains and from
            // direct presenter calls.
            interactorFinishedListener.setProgressIndicator(true);
        }
        Subscriber<BaseResponse<UserInfo>> subscriber =
                new Subscriber<BaseResponse<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.setProgressIndicator(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> user) {
                        DebugUtility.logTest(TAG, "loadUserInfo onNext ");
                        if (user != null && user.getData() != null) {
                            // Only the name and block reason from UserInfo are saved; false tells
                            // the listener this was a password or second-factor login, not a pin
                            // code.
                            PreferencesData.setProfileNameAndBlockReason(user.getData());
                            if (interactorFinishedListener != null) {
                                interactorFinishedListener.onSuccessLogin(false);
                            }
                        }
                    }
                };
        RetrofitUtils.createService(ApiService.class)
                .getUserInfo()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(subscriber);
    }

    @Override
    public void secondFactorAuth(String code,
                                 final LoginMvp.InteractorFinishedListener interactorFinishedListener) {

        if (interactorFinishedListener != null) {
            interactorFinishedListener.setProgressIndicator(true);
        }
        Observer<BaseResponse<ApiToken>> observer = new Observer<BaseResponse<ApiToken>>() {
            @Override
            public void onCompleted() {
                DebugUtility.logTest(TAG, "secondFactorAuth onCompleted ");
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.setProgressIndicator(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                DebugUtility.logTest(TAG, "secondFactorAuth onError " + e.getMessage());
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<ApiToken> apiTokenBaseResponse) {
                DebugUtility.logTest(TAG, "secondFactorAuth onNext ");
                // Same finish as password login: the new token replaces the stored one, then user
                // info is loaded, which leads to onSuccessLogin(false).
                if (apiTokenBaseResponse != null && apiTokenBaseResponse.getData() != null &&
                        apiTokenBaseResponse.getData().getAccessToken() != null) {
                    PreferencesData.setToken(apiTokenBaseResponse.getData().getAccessToken());
                    loadUserInfo(interactorFinishedListener);
                }
            }
        };

        RetrofitUtils.createService(ApiService.class)
                .secondFactorAuth(code)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(observer);
    }


    @Override
    public void restorePassword(String login, final LoginMvp.InteractorFinishedListener listener) {
        // Any non-null response counts as success, whatever its contents; progress is hidden in
        // onCompleted.
        Subscriber<BaseResponse<Meta>> subscriber = new Subscriber<BaseResponse<Meta>>() {
            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.setProgressIndicator(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<Meta> metaBaseResponse) {
                if (metaBaseResponse != null && listener != null) {
                    listener.onSuccessRestorePassword();
                }
            }
        };
        RetrofitUtils.createService(ApiService.class).resetPassword(login)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(listener))
                .compose(RxUtils.applySchedulers())
                .subscribe(subscriber);
    }

    @Override
    public void pinCodeAuthorization(String pinCode,
                                     final LoginMvp.InteractorFinishedListener interactorFinishedListener) {

        // Reuses the login saved by an earlier authorization call; it may be null if none was ever
        // made.
        String login = PreferencesData.getLogin();
        String deviceIMEI = Utility.getDeviceIMEI(BelravikApplication.getInstance()
                .getApplicationContext());

        JsonObject params = new JsonObject();
        params.addProperty(ApiConstants.FIELD_OAUTH_PIN, pinCode);
        // The request carries exactly one identifier. A valid login adds an email or phone field;
        // a null or invalid one adds the device IMEI as the device ID instead.
        if (!addLoginField(login, params)) {
            params.addProperty(ApiConstants.FIELD_OAUTH_DEVICE_ID, deviceIMEI);
        }
        Observer<BaseResponse<ApiToken>> o = new Observer<BaseResponse<ApiToken>>() {
            @Override
            public void onCompleted() {
                DebugUtility.logTest(TAG, "authorization onCompleted ");
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.setProgressIndicator(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                DebugUtility.logTest(TAG, "authorization onError " + e.getMessage());
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<ApiToken> response) {
                DebugUtility.logTest(TAG, "authorization onNext ");
                if (response != null && response.getData() != null &&
                        response.getData().getAccessToken() != null) {
                    PreferencesData.setToken(response.getData().getAccessToken());
                    if (interactorFinishedListener != null) {
                        // Reports true for isPinCode and skips loadUserInfo, so the stored name
                        // and block reason are not refreshed on this path.
                        interactorFinishedListener.onSuccessLogin(true);
                    }
                }
            }
        };
        RetrofitUtils.createService(ApiService.class)
                .authorization(params)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(o);
    }

    /**
     * Returns false and adds nothing for a null login or one that is neither a valid email nor a
     * valid phone. The email check comes first, so a string that passes both checks is sent as an
     * email.
     */
    private boolean addLoginField(String login, JsonObject params) {
        if (login == null) {
            return false;
        }

        DebugUtility.logE(BelravikApplication.getInstance(), TAG, "login = !" + login + "!");
        boolean isEmail = false;
        if (Utility.isEmailValid(login)) {
            isEmail = true;
        } else if (!Utility.isPhoneValid(login)) {
            return false;
        }

        if (isEmail) {
            params.addProperty(ApiConstants.FIELD_OAUTH_EMAIL, login);
        } else {
            params.addProperty(ApiConstants.FIELD_OAUTH_PHONE, login);
        }
        return true;
    }
}
