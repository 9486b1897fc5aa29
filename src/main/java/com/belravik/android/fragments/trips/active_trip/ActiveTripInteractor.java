/*
 * Runs the active-trip screen's network requests and reports results to an
 * InteractorFinishedListener. loadActiveTrip polls the rents endpoint on a timer, and a volatile
 * gate lets only one poll request be outstanding at a time. TripsObserver turns each answer into
 * onLoadActiveTrip with the first trip or null. Cancel, complete and the four car commands are
 * single requests. Each passes through the RxUtils HTTP error check and scheduler transformers
 * before its observer calls setProgressIndicator(false), onError or a success callback. Only
 * polling is held in the CompositeSubscription, so cancelRepeatRequests stops nothing else.
 */
package com.belravik.android.fragments.trips.active_trip;

import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Trip;
import com.belravik.android.fragments.trips.active_trip.ActiveTripMvp.InteractorFinishedListener;
import com.belravik.android.utility.Constants;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility_api.ApiConstants;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ActiveTripInteractor implements ActiveTripMvp.Interactor {

    public static final String TAG = ActiveTripInteractor.class.getName();

    /**
     * Holds the polling subscription; cancelRepeatRequests replaces it instead of reusing it.
     */
    private CompositeSubscription mCompositeSubscriptionForRepeatRequests =
        new CompositeSubscription();

    /**
     * Polling gate: set false when a tick starts a request, and set true again when a response
     * arrives, when the request fails, or on cancel. Ticks and answers run on different threads.
     */
    private volatile boolean mCanUpdateListTrips = true;

    @Override public void loadActiveTrip(InteractorFinishedListener interactorFinishedListener) {
        // Cancelling first keeps repeated calls, such as one per onResume, from stacking timers;
        // it also reopens the gate for the first tick at delay 0.
        cancelRepeatRequests();
        // poll every 15 seconds, skipping ticks while a request is still in flight
        mCompositeSubscriptionForRepeatRequests.add(Observable.interval(0, Constants.ACTIVE_TRIP_REQUEST_REPEAT_TIME, TimeUnit.SECONDS,
            Schedulers.computation()).filter(aLong -> mCanUpdateListTrips)
            .doOnNext(aLong -> mCanUpdateListTrips = false)
            .flatMap(aLong -> RetrofitUtils.createService(ApiService.class)
                .getRents(true, ApiConstants.TRIP_PER_PAGE, 0)
                .doOnError(throwable -> {
                    // A failed request reopens the gate and is reported. onErrorResumeNext then
                    // swaps it for an empty stream, so the interval keeps ticking. For example, a
                    // failure on one tick is reported and the next tick retries.
                    mCanUpdateListTrips = true;
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.onError(throwable.getMessage());
                    }
                })
                .onErrorResumeNext(throwable -> Observable.empty()))
            .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
            .compose(RxUtils.applySchedulers())
            .subscribe(new TripsObserver(interactorFinishedListener).getObserver()));
    }

    /**
     * Reopens the gate and unsubscribes the timer and any poll in flight. A fresh composite is
     * then installed, because RxJava unsubscribes anything added to an already unsubscribed
     * CompositeSubscription at once.
     */
    @Override public void cancelRepeatRequests() {
        DebugUtility.logTest(TAG, "loadTrips cancelRepeatRequests");
        mCanUpdateListTrips = true;
        mCompositeSubscriptionForRepeatRequests.unsubscribe();
        mCompositeSubscriptionForRepeatRequests.clear();
        mCompositeSubscriptionForRepeatRequests = new CompositeSubscription();
    }

    /**
     * A single request outside the polling composite. Success is reported only when the response
     * carries a trip. Completion turns the progress indicator off, and errors are forwarded as
     * their message.
     */
    @Override public void cancelRent(int tripId, InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
            .cancelRent(tripId)
            .observeOn(Schedulers.io())
            .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
            .compose(RxUtils.applySchedulers())
            .subscribe(new Observer<BaseResponse<Trip>>() {
                @Override public void onCompleted() {
                    DebugUtility.logTest(TAG, "cancelRent onCompleted ");
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.setProgressIndicator(false);
                    }
                }

                @Override public void onError(Throwable e) {
                    e.printStackTrace();
                    DebugUtility.logTest(TAG, "cancelRent onError " + e.getMessage());
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.onError(e.getMessage());
                    }
                }

                @Override public void onNext(BaseResponse<Trip> baseResponse) {
                    DebugUtility.logTest(TAG, "cancelRent onNext ");

                    if (baseResponse != null
                        && baseResponse.getData() != null
                        && interactorFinishedListener != null) {
                        interactorFinishedListener.onSuccessCancelRent(baseResponse.getData());
                    }
                }
            });
    }

    /**
     * Same flow as cancelRent against the complete endpoint, reporting through
     * onSuccessCompleteRent.
     */
    @Override public void completeRent(int tripId, InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
            .completeRent(tripId)
            .observeOn(Schedulers.io())
            .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
            .compose(RxUtils.applySchedulers())
            .subscribe(new Observer<BaseResponse<Trip>>() {
                @Override public void onCompleted() {
                    DebugUtility.logTest(TAG, "completeRent onCompleted ");
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.setProgressIndicator(false);
                    }
                }

                @Override public void onError(Throwable e) {
                    e.printStackTrace();
                    DebugUtility.logTest(TAG, "completeRent onError " + e.getMessage());
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.onError(e.getMessage());
                    }
                }

                @Override public void onNext(BaseResponse<Trip> baseResponse) {
                    DebugUtility.logTest(TAG, "completeRent onNext ");

                    if (baseResponse != null
                        && baseResponse.getData() != null
                        && interactorFinishedListener != null) {
                        interactorFinishedListener.onSuccessCompleteRent(baseResponse.getData());
                    }
                }
            });
    }

    /**
     * The four car commands share this chain and TrinketObserver; they differ only in the
     * ApiService method called.
     */
    @Override public void openCarClick(InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
            .openCar()
            .observeOn(Schedulers.io())
            .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
            .compose(RxUtils.applySchedulers())
            .subscribe(new TrinketObserver(interactorFinishedListener).getObserver());
    }

    @Override public void closeCarClick(InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
            .closeCar()
            .observeOn(Schedulers.io())
            .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
            .compose(RxUtils.applySchedulers())
            .subscribe(new TrinketObserver(interactorFinishedListener).getObserver());
    }

    @Override public void alarmLightBlinkClick(
        InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
            .alarmLightBlink()
            .observeOn(Schedulers.io())
            .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
            .compose(RxUtils.applySchedulers())
            .subscribe(new TrinketObserver(interactorFinishedListener).getObserver());
    }

    @Override public void klaxonBeepClick(
        InteractorFinishedListener interactorFinishedListener) {

        RetrofitUtils.createService(ApiService.class)
            .klaxonBeep()
            .observeOn(Schedulers.io())
            .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
            .compose(RxUtils.applySchedulers())
            .subscribe(new TrinketObserver(interactorFinishedListener).getObserver());
    }

    /**
     * Built once per request so its observer captures that request's listener.
     */
    private class TrinketObserver {

        private InteractorFinishedListener interactorFinishedListener;

        public TrinketObserver(InteractorFinishedListener interactorFinishedListener) {
            this.interactorFinishedListener = interactorFinishedListener;
        }

        Observer<BaseResponse> observer = new Observer<BaseResponse>() {
            @Override public void onCompleted() {
                DebugUtility.logTest(TAG, "TrinketObserver onCompleted ");
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.setProgressIndicator(false);
                }
            }

            @Override public void onError(Throwable e) {
                e.printStackTrace();
                DebugUtility.logTest(TAG, "TrinketObserver onError " + e.getMessage());
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.onError(e.getMessage());
                }
            }

            @Override public void onNext(BaseResponse baseResponse) {
                DebugUtility.logTest(TAG, "TrinketObserver onNext ");

                // Any non-null response counts as success; its data is not inspected.
                if (baseResponse != null && interactorFinishedListener != null) {
                    interactorFinishedListener.onSuccessTrinketClick();
                }
            }
        };

        public Observer<BaseResponse> getObserver() {
            return observer;
        }
    }

    /**
     * Receives poll answers only. Request errors are absorbed inside flatMap, so onError sees only
     * failures from later stages. Such an error ends polling until loadActiveTrip runs again.
     */
    private class TripsObserver {

        private InteractorFinishedListener interactorFinishedListener;

        public TripsObserver(InteractorFinishedListener interactorFinishedListener) {
            this.interactorFinishedListener = interactorFinishedListener;
        }

        Observer<BaseResponse<ArrayList<Trip>>> observer =
            new Observer<BaseResponse<ArrayList<Trip>>>() {
                @Override public void onCompleted() {
                    DebugUtility.logTest(TAG, "loadTrips onCompleted ");
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.setProgressIndicator(false);
                    }
                }

                @Override public void onError(Throwable e) {
                    e.printStackTrace();
                    DebugUtility.logTest(TAG, "loadTrips onError " + e.getMessage());
                    if (interactorFinishedListener != null) {
                        interactorFinishedListener.onError(e.getMessage());
                    }
                }

                @Override public void onNext(BaseResponse<ArrayList<Trip>> baseResponse) {
                    DebugUtility.logTest(TAG, "loadTrips onNext ");

                    // The gate reopens on every answer, with data or without.
                    mCanUpdateListTrips = true;
                    // A response with null data reopens the gate but calls nothing, so the screen
                    // keeps showing the last trip.
                    if (baseResponse != null && baseResponse.getData() != null) {

                        if (interactorFinishedListener != null) {
                            // Only the first trip of the page is treated as active. An empty list
                            // reports null, which showActiveTrip handles by switching to trips
                            // history.
                            if (!baseResponse.getData().isEmpty()) {
                                interactorFinishedListener.onLoadActiveTrip(
                                    baseResponse.getData().get(0));
                            } else {
                                interactorFinishedListener.onLoadActiveTrip(null);
                            }
                        }
                    }
                }
            };

        public Observer<BaseResponse<ArrayList<Trip>>> getObserver() {
            return observer;
        }
    }
}
