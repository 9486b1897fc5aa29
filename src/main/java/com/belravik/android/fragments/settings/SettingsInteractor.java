/*
 * Runs the settings screen's server requests and reports each result to a listener. Every public
 * action creates the API service through RetrofitUtils, passes the observable through the two
 * RxUtils transformers, and subscribes with a Subscriber. That subscriber hides the progress
 * indicator on completion, forwards the error message on failure, and calls a success callback
 * when data arrives. Loading user info chains into loading user settings. Settings are reported
 * only after their tier kind has been given a display name from the car tier price list. That list
 * is fetched when not yet held and kept in a field shared by the settings, tier-change and
 * tier-list paths.
 */
package com.belravik.android.fragments.settings;

import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.CarTierPrice;
import com.belravik.android.data.Meta;
import com.belravik.android.data.PayUrl;
import com.belravik.android.data.UserInfo;
import com.belravik.android.data.UserSettings;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import java.util.ArrayList;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds no state except the tier price cache. Each call creates a fresh API service and its own
 * subscriber bound to the given listener. The listener may be null, in which case every callback
 * skips it and results are dropped.
 */
public class SettingsInteractor implements SettingsMvp.Interactor {
    private static final String TAG = SettingsInteractor.class.getName();

    /**
     * Cached tier price list. It stays null until the first getCarTierPrices response arrives, and
     * null tells the settings paths and getPriceTierKindList to fetch it rather than reuse it. It
     * lives as long as this interactor instance.
     */
    private ArrayList<CarTierPrice> carTierPrices = null;

    /**
     * Starts the load chain. On a response with data it reports the user info first, then calls
     * getUserSettings with the same listener, so settings arrive in a second callback. A null
     * response or null data ends the chain without any success callback or settings request.
     */
    @Override
    public void loadUserInfo(final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        // Every method repeats this pipeline: create the service, call one endpoint, observeOn the
        // io scheduler, then the two RxUtils transformers. The HTTP error check also receives the
        // listener.
        RetrofitUtils.createService(ApiService.class)
                .getUserInfo()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                        // Runs when the stream ends without error; every subscriber in this class
                        // has the same hide-progress step.
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only the message string reaches the listener, and it is null when the
                        // exception carries no message.
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> userInfoBaseResponse) {
                        if (userInfoBaseResponse != null && userInfoBaseResponse.getData() != null) {
                            if (interactorFinishedListener != null)
                                interactorFinishedListener.onSuccessLoadUserInfo(userInfoBaseResponse.getData());
                            // Called only after the user info callback, so the presenter has
                            // already hidden the progress indicator while settings are still
                            // loading.
                            getUserSettings(interactorFinishedListener);
                        }
                    }
                });
    }

    /**
     * Public but not part of the Interactor interface; loadUserInfo calls it after user info
     * succeeds. The settings it receives are never passed on raw: they first go through the tier
     * label step.
     */
    public void getUserSettings(final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .getUserSettings()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<UserSettings>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<UserSettings> userSettingsBaseResponse) {
                        DebugUtility.logTest(TAG,"getUserSettings onNext ");
                        if (userSettingsBaseResponse != null && userSettingsBaseResponse.getData() != null) {
                            // Without a cached tier list, the settings are passed to
                            // getCarTierPrices with sendToView false, which fills the cache and
                            // then labels them. With a cache they are labelled right away. Either
                            // way, onSuccessLoadUserSettings comes from
                            // updateUserSettingsTierPrice.
                            if (carTierPrices == null)
                                getCarTierPrices(false, userSettingsBaseResponse.getData(), interactorFinishedListener);
                            else
                                updateUserSettingsTierPrice(userSettingsBaseResponse.getData(), interactorFinishedListener);
                        }
                    }
                });
    }

    @Override
    public void getPriceTierKindList(final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        // When the list is held, this answers from the cache without a request. The listener is
        // then called synchronously and no onCompleted follows to hide progress, so the
        // presenter's success callback hides it instead.
        if (carTierPrices != null) {
            if (interactorFinishedListener != null)
                interactorFinishedListener.onSuccessGetCarPriceTierKind(carTierPrices);
            return;
        }
        // No settings object is needed here, so null is passed, and sendToView true routes the
        // fetched list straight to the listener.
        getCarTierPrices(true, null, interactorFinishedListener);
    }

    /**
     * Success needs a non-null response with non-null data; the PayUrl data is handed to the
     * listener as is.
     */
    @Override
    public void bindCard(final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .bindCard(true)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<PayUrl>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<PayUrl> payUrlBaseResponse) {
                        DebugUtility.logTest(TAG,"bindCard onNext ");
                        if (payUrlBaseResponse != null && payUrlBaseResponse.getData() != null) {
                            if (interactorFinishedListener != null)
                                interactorFinishedListener.onSuccessGetUrlBindCard(payUrlBaseResponse.getData());
                        }
                    }
                });
    }


    /**
     * Fetches the tier price list and stores it in carTierPrices before using it, so later calls
     * reuse it. sendToView chooses the consumer: true hands the list to
     * onSuccessGetCarPriceTierKind, and false uses it to label userSettings through
     * updateUserSettingsTierPrice.
     */
    public void getCarTierPrices(final boolean sendToView, final UserSettings userSettings, final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .getCarTierPrices()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<ArrayList<CarTierPrice>>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<CarTierPrice>> carTierPriceListBaseResponse) {
                        // Each fetch replaces the cache with whatever data the response carries.
                        carTierPrices = carTierPriceListBaseResponse.getData();
                        if (!sendToView)
                            updateUserSettingsTierPrice(userSettings, interactorFinishedListener);
                        else if (interactorFinishedListener != null)
                            interactorFinishedListener.onSuccessGetCarPriceTierKind(carTierPrices);
                    }
                });
    }

    /**
     * Gives userSettings the display name of the tier whose value equals its car price tier kind,
     * then reports the settings. Example: kind "B" against values "A" and "B" takes the name from
     * the second entry and calls onSuccessLoadUserSettings once. If no value matches, the listener
     * is not called at all, and each further match would call it again.
     */
    private void updateUserSettingsTierPrice(UserSettings userSettings, SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        // Returns without reporting when there are no settings to label.
        if (userSettings == null)
            return;
        for (CarTierPrice carTierPrice : carTierPrices)
            if (userSettings.getCarPriceTierKind().equals(carTierPrice.getValue())) {
                userSettings.setCarPriceTierKindName(carTierPrice.getDisplayName());
                if (interactorFinishedListener != null)
                    interactorFinishedListener.onSuccessLoadUserSettings(userSettings);
            }
    }

    /**
     * Sends the bonus flag through sendSettings. Success needs a response with non-null data, and
     * the listener receives only the signal, no values.
     */
    @Override
    public void useBonus(boolean useBonus, final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .sendSettings(useBonus)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Meta> metaBaseResponse) {
                        if (metaBaseResponse != null && metaBaseResponse.getData() != null) {
                            if (interactorFinishedListener != null)
                                interactorFinishedListener.onSuccessLoadUseBonus();
                        }
                    }
                });
    }

    /**
     * The server answers with the updated settings. They follow the same label-then-report path as
     * getUserSettings, so the view receives them through onSuccessLoadUserSettings rather than a
     * dedicated callback.
     */
    @Override
    public void changeCarPriceTierKind(String carPriceTierKind, final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .changeCarPriceTierKind(carPriceTierKind)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<UserSettings>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<UserSettings> userSettingsBaseResponse) {
                        if (userSettingsBaseResponse != null && userSettingsBaseResponse.getData() != null) {
                            if (carTierPrices == null)
                                getCarTierPrices(false, userSettingsBaseResponse.getData(), interactorFinishedListener);
                            else
                                updateUserSettingsTierPrice(userSettingsBaseResponse.getData(), interactorFinishedListener);
                        }
                    }
                });
    }

    /**
     * Counts any non-null response as success, whether or not it carries data, unlike the calls
     * that check getData.
     */
    @Override
    public void lockCard(final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .lockCard()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Meta> metaBaseResponse) {
                        // Same rule in unlockCard: a non-null response alone is enough to report
                        // the change.
                        if (metaBaseResponse != null) {
                            if (interactorFinishedListener != null)
                                interactorFinishedListener.onSuccessLockCard();
                        }
                    }
                });
    }

    @Override
    public void unlockCard(final SettingsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .unlockCard()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null)
                            interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Meta> metaBaseResponse) {
                        if (metaBaseResponse != null) {
                            if (interactorFinishedListener != null)
                                interactorFinishedListener.onSuccessUnlockCard();
                        }
                    }
                });
    }
}
