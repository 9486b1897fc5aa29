/*
 * Declares the contracts for the active-trip screen. The view asks the presenter to act, and the
 * presenter passes each action to the interactor together with a listener. The interactor reports
 * results back through that listener. ActiveTripPresenter implements both Presenter and
 * InteractorFinishedListener, so each success callback on the listener lines up with one View
 * method.
 */
package com.belravik.android.fragments.trips.active_trip;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.Trip;

public interface ActiveTripMvp {

    interface View extends BaseMvp.View {

        void showActiveTrip(Trip resultRent);

        void successCancelRent(Trip trip);

        void successCompleteRent(Trip resultRent);

        void successTrinketClick();
    }

    interface Presenter extends BaseMvp.Presenter {

        void onResume(View baseView);

        void loadActiveTrip();

        void cancelRentClick(int rentId);

        void completeRentClick(int rentId);

        void openCarClick();

        void closeCarClick();

        void alarmLightBlinkClick();

        void klaxonBeepClick();
    }

    /**
     * Each request method takes the listener it reports to when it finishes. cancelRepeatRequests
     * is called by ActiveTripPresenter.onDestroy before the base teardown.
     */
    interface Interactor {

        void loadActiveTrip(InteractorFinishedListener listener);

        void cancelRent(int rentId, InteractorFinishedListener listener);

        void completeRent(int rentId, InteractorFinishedListener listener);

        void openCarClick(InteractorFinishedListener listener);

        void closeCarClick(InteractorFinishedListener listener);

        void alarmLightBlinkClick(InteractorFinishedListener listener);

        void klaxonBeepClick(InteractorFinishedListener listener);

        void cancelRepeatRequests();
    }

    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {

        void onLoadActiveTrip(Trip resultRent);

        void onSuccessCancelRent(Trip trip);

        void onSuccessCompleteRent(Trip resultRent);

        /**
         * Takes no argument, so a view receiving it cannot tell from the call which vehicle
         * command it answers.
         */
        void onSuccessTrinketClick();
    }
}
