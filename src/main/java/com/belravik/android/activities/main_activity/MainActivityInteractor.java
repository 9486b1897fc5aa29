/*
 * Runs the network checks behind the main screen and reports to a
 * MainActivityMvp.InteractorFinishedListener. loadAllChecks starts three requests at once: user
 * info, the PIN-change recommendation and the first page of messages. A successful user-info reply
 * chains into the active-trip request unless the profile is blocked, and both of those successful
 * branches end in checkUpdate, which reads the cached profile to decide on an update prompt. All
 * four requests share one pipeline and the same error handling. Each onCompleted turns the
 * progress indicator off, so it goes off when the first request completes.
 */
package com.belravik.android.activities.main_activity;

import android.text.TextUtils;

import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.ChangePinRecommendationResponse;
import com.belravik.android.data.Client;
import com.belravik.android.data.Message;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility_api.ApiConstants;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MainActivityInteractor implements MainActivityMvp.Interactor {

    public static final String TAG = MainActivityInteractor.class.getName();

    @Override
    public void loadAllChecks(MainActivityMvp.InteractorFinishedListener interactorFinishedListener) {
        this.loadUserInfo(interactorFinishedListener);
        this.getChangePinRecommendation(interactorFinishedListener);
        // The three calls return at once; their results arrive in whatever order the server
        // answers.
        this.loadMessages(ApiConstants.MESSAGE_PER_PAGE, 0, interactorFinishedListener);
    }

    /**
     * Holds the listener for the trips Observer. The observer field is initialized before the
     * constructor body runs, but its methods read interactorFinishedListener only when called, so
     * they see the assigned value.
     */
    private class TripsObserver {
        private MainActivityMvp.InteractorFinishedListener interactorFinishedListener;

        public TripsObserver(MainActivityMvp.InteractorFinishedListener interactorFinishedListener) {
            this.interactorFinishedListener = interactorFinishedListener;
        }

        Observer<BaseResponse<ArrayList<Trip>>> observer = new Observer<BaseResponse<ArrayList<Trip>>>() {
            @Override
            public void onCompleted() {
                DebugUtility.logTest(TAG, "loadTrips onCompleted ");
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.setProgressIndicator(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                DebugUtility.logTest(TAG, "loadTrips onError " + e.getMessage());
                // An error whose message contains "Activity has been destroyed" is dropped without
                // telling the listener; any other message goes to onError.
                if (e.getMessage() != null && e.getMessage().contains("Activity has been destroyed")) {
                    return;
                }
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<ArrayList<Trip>> response) {
                DebugUtility.logTest(TAG, "loadTrips onNext ");
                // Only the first trip of a non-empty list is reported; an empty or missing list
                // reports nothing, but checkUpdate still runs.
                if (response != null && response.getData() != null) {
                    if (interactorFinishedListener != null && !response.getData().isEmpty()) {
                        interactorFinishedListener.onLoadActiveTrip(response.getData().get(0));
                    }
                }
                checkUpdate(response, interactorFinishedListener);
            }
        };

        public Observer<BaseResponse<ArrayList<Trip>>> getObserver() {
            return observer;
        }
    }

    private void loadUserInfo(MainActivityMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class).getUserInfo()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<UserInfo>>() {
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
                    public void onNext(BaseResponse<UserInfo> response) {
                        // A non-empty rent-blocking reason reports the disabled profile, skips
                        // loading trips and calls checkUpdate with no trips, so a forced upgrade
                        // comes out as false. A null response or null data falls through to
                        // loadActiveTrip, like an unblocked profile.
                        if (response != null && response.getData() != null) {
                            if (!TextUtils.isEmpty(response.getData().getRentBlockingReason())) {
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.onDisableProfile(response.getData());
                                }
                                checkUpdate(null, interactorFinishedListener);
                                return;
                            }
                        }
                        loadActiveTrip(interactorFinishedListener);
                    }
                });
    }

    private void getChangePinRecommendation(MainActivityMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class).getChangePinRecommendation()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<ChangePinRecommendationResponse>>() {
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
                    public void onNext(BaseResponse<ChangePinRecommendationResponse> response) {
                        if (response != null && response.getData() != null) {
                            if (interactorFinishedListener != null) {
                                // Only a recommended change triggers onNeedCreateNewPin; otherwise
                                // nothing is reported.
                                if (response.getData().isChangeRecommended()) {
                                    interactorFinishedListener.onNeedCreateNewPin();
                                }
                            }
                        }
                    }
                });
    }

    private void loadActiveTrip(MainActivityMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class).getRents(true, ApiConstants.TRIP_PER_PAGE, 0)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new TripsObserver(interactorFinishedListener).getObserver());
    }

    /**
     * Decides from the cached profile; forceUpgrade is checked before recommendUpgrade. If forced,
     * the result is true when the response holds at least one trip, and false otherwise, including
     * for the null sent for a blocked profile. If only recommended, the result is false. With
     * neither flag or no cached profile, nothing is called. For example, forceUpgrade with a
     * one-trip list calls onUpdateAvailable(true).
     */
    private void checkUpdate(BaseResponse<ArrayList<Trip>> response, MainActivityMvp.InteractorFinishedListener interactorFinishedListener) {
        Client profile = PreferencesData.getProfile();
        if (profile != null) {
            if (profile.getForceUpgrade()) {
                if (interactorFinishedListener != null) {
                    if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                        interactorFinishedListener.onUpdateAvailable(true);
                    } else {
                        interactorFinishedListener.onUpdateAvailable(false);
                    }
                }
            } else if (profile.getRecommendUpgrade()) {
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.onUpdateAvailable(false);
                }
            }
        }
    }

    /**
     * Only the response meta is passed on, and only when data is non-null; the message list itself
     * does not reach the listener here. loadAllChecks asks for offset 0, the first page.
     */
    public void loadMessages(int limit, int offset, MainActivityMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class).getMessages(limit, offset)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<ArrayList<Message>>>() {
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
                    public void onNext(BaseResponse<ArrayList<Message>> response) {
                        if (response != null && response.getData() != null) {
                            if (interactorFinishedListener != null) {
                                interactorFinishedListener.onUpdateOnlyMeta(response.getMeta());
                            }

                        }
                    }
                });
    }
}
