/*
 * Declares the trips-history contracts. The view asks the presenter for the first page or a page
 * at an offset. The presenter passes that on to the interactor with a page size and itself as
 * listener. Results come back through separate first-page and later-page callbacks.
 */
package com.belravik.android.fragments.trips.trips_history;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.Trip;

import java.util.ArrayList;

public interface TripsHistoryMvp {

    interface View extends BaseMvp.View {

        void showFirstPageTrips(ArrayList<Trip> data);

        void showOtherPageTrips(ArrayList<Trip> data);

    }

    interface Presenter extends BaseMvp.Presenter {

        void onResume(View baseView);

        void loadFirstPageTrips();

        void loadOtherPageTrips(int offset);
    }

    interface Interactor {

        void loadFirstPageTrips(InteractorFinishedListener listener);

        /**
         * limit is the page size and offset the number of trips already shown.
         */
        void loadOtherPageTrips(int limit, int offset, InteractorFinishedListener listener);
    }

    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {

        void onLoadFirstPageTrips(ArrayList<Trip> data);

        void onLoadOtherPageTrips(ArrayList<Trip> data);
    }
}
