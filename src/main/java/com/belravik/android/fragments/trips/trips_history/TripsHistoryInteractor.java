/*
 * Fetches pages of past trips from the API with Retrofit and RxJava and reports them to a
 * TripsHistoryMvp listener. Both load methods call getRents with false, a page size and an offset.
 * They then apply the project's HTTP error check and scheduler transformers and subscribe a
 * TripsObserver built with that request's offset. The observer's offset decides whether data goes
 * to onLoadFirstPageTrips or onLoadOtherPageTrips. Errors pass their message to onError, and
 * completion hides the progress indicator.
 */
package com.belravik.android.fragments.trips.trips_history;

import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Trip;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility_api.ApiConstants;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import java.util.ArrayList;

import rx.Observer;
import rx.schedulers.Schedulers;

public class TripsHistoryInteractor implements TripsHistoryMvp.Interactor {

    public static final String TAG = TripsHistoryInteractor.class.getName();

    @Override
    public void loadFirstPageTrips(TripsHistoryMvp.InteractorFinishedListener interactorFinishedListener) {
        // Page one always uses offset 0 and TRIP_PER_PAGE as its size; unlike loadOtherPageTrips,
        // it also applies observeOn(Schedulers.io()) before the error check.
        RetrofitUtils.createService(ApiService.class)
                .getRents(false, ApiConstants.TRIP_PER_PAGE, 0)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new TripsObserver(interactorFinishedListener, 0).getObserver());
    }

    @Override
    public void loadOtherPageTrips(int limit, int offset, TripsHistoryMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .getRents(false, limit, offset)
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new TripsObserver(interactorFinishedListener, offset).getObserver());
    }

    /**
     * One instance per request, holding the listener and the offset that request was made with.
     */
    private class TripsObserver {
        private TripsHistoryMvp.InteractorFinishedListener interactorFinishedListener;
        private int offset;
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
                // Only the message is passed on, and Throwable.getMessage can be null.
                e.printStackTrace();
                DebugUtility.logTest(TAG, "loadTrips onError " + e.getMessage());
                if (interactorFinishedListener != null) {
                    interactorFinishedListener.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<ArrayList<Trip>> response) {
                DebugUtility.logTest(TAG, "loadTrips onNext ");
                // A null response, null data or null listener drops the result; onCompleted still
                // hides the indicator.
                if (response != null && response.getData() != null && interactorFinishedListener != null) {
                    // Any positive offset is treated as an appended page; offset 0 is a first
                    // page, which the view uses to replace its list.
                    if (offset > 0) {
                        interactorFinishedListener.onLoadOtherPageTrips(response.getData());
                    } else {
                        interactorFinishedListener.onLoadFirstPageTrips(response.getData());
                    }

                }
            }
        };

        public TripsObserver(TripsHistoryMvp.InteractorFinishedListener interactorFinishedListener, int offset) {
            this.interactorFinishedListener = interactorFinishedListener;
            this.offset = offset;
        }

        public Observer<BaseResponse<ArrayList<Trip>>> getObserver() {
            return observer;
        }
    }


}
