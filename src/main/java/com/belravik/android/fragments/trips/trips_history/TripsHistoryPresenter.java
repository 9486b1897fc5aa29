/*
 * Passes trips-history page requests from the view to the interactor and delivers pages back only
 * while a view is attached. loadOtherPageTrips fills in the page size from
 * ApiConstants.TRIP_PER_PAGE, so the view supplies only the offset. onResume replaces both view
 * references with the resumed view.
 */
package com.belravik.android.fragments.trips.trips_history;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.utility_api.ApiConstants;
import com.belravik.android.data.Trip;

import java.util.ArrayList;

public class TripsHistoryPresenter extends BasePresenterImpl implements TripsHistoryMvp.Presenter,
        TripsHistoryMvp.InteractorFinishedListener {

    private static final String TAG = TripsHistoryPresenter.class.getName();

    /**
     * Typed copy of the inherited baseView; both are updated together so isExistsView and the view
     * calls refer to the same view.
     */
    private TripsHistoryMvp.View view;
    private TripsHistoryMvp.Interactor interactor;

    public TripsHistoryPresenter(TripsHistoryMvp.View view) {
        super(view);
        this.view = view;
        this.interactor = new TripsHistoryInteractor();
    }

    public TripsHistoryPresenter(TripsHistoryMvp.View baseView, TripsHistoryMvp.Interactor interactor) {
        super(baseView);
        this.baseView = baseView;
        this.view = baseView;
        this.interactor = interactor;
    }

    @Override
    public void loadFirstPageTrips() {
        interactor.loadFirstPageTrips(this);
    }

    @Override
    public void loadOtherPageTrips(int offset) {
        interactor.loadOtherPageTrips(ApiConstants.TRIP_PER_PAGE, offset, this);
    }


    @Override
    public void onResume(TripsHistoryMvp.View baseView) {
        this.baseView = baseView;
        this.view = baseView;
    }

    @Override
    public void onLoadFirstPageTrips(ArrayList<Trip> data) {
        // Pages arriving after the view is gone are dropped, not kept for later.
        if (isExistsView()) {
            view.showFirstPageTrips(data);
        }
    }

    @Override
    public void onLoadOtherPageTrips(ArrayList<Trip> data) {
        if (isExistsView()) {
            view.showOtherPageTrips(data);
        }
    }
}
