/*
 * Connects the active-trip view to its interactor. Each click method shows the progress indicator
 * when a view is attached, then starts the matching interactor request with the presenter itself
 * as listener. Each success callback hides the indicator and hands the result to the view.
 * onResume swaps in the resumed view so callbacks reach the current instance, and onDestroy calls
 * cancelRepeatRequests on the interactor before the base cleanup.
 */
package com.belravik.android.fragments.trips.active_trip;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.Trip;

public class ActiveTripPresenter extends BasePresenterImpl implements ActiveTripMvp.Presenter,
        ActiveTripMvp.InteractorFinishedListener {

    private static final String TAG = ActiveTripPresenter.class.getName();

    /**
     * Typed copy of the baseView inherited from BasePresenterImpl, used for the ActiveTripMvp.View
     * methods; both references are always assigned together.
     */
    private ActiveTripMvp.View view;
    private ActiveTripMvp.Interactor interactor;

    public ActiveTripPresenter(ActiveTripMvp.View view) {
        super(view);
        this.view = view;
        this.interactor = new ActiveTripInteractor();
    }

    /**
     * Takes the interactor from the caller instead of creating a new ActiveTripInteractor, and
     * sets baseView explicitly as well as passing it to super.
     */
    public ActiveTripPresenter(ActiveTripMvp.View baseView, ActiveTripMvp.Interactor interactor) {
        super(baseView);
        this.baseView = baseView;
        this.view = baseView;
        this.interactor = interactor;
    }

    @Override
    public void loadActiveTrip() {
        // Only the indicator depends on an attached view; the request is sent either way, and the
        // callbacks drop its result if no view exists by then.
        if (isExistsView())
            view.setProgressIndicator(true);
        interactor.loadActiveTrip(this);
    }

    @Override
    public void cancelRentClick(int rentId) {
        if (isExistsView())
            view.setProgressIndicator(true);
        interactor.cancelRent(rentId, this);
    }

    @Override
    public void completeRentClick(int rentId) {
        if (isExistsView())
            view.setProgressIndicator(true);
        interactor.completeRent(rentId, this);
    }

    @Override
    public void openCarClick() {
        if (isExistsView())
            view.setProgressIndicator(true);
        interactor.openCarClick(this);
    }

    @Override
    public void closeCarClick() {
        if (isExistsView())
            view.setProgressIndicator(true);
        interactor.closeCarClick(this);
    }

    @Override
    public void alarmLightBlinkClick() {
        if (isExistsView())
            view.setProgressIndicator(true);
        interactor.alarmLightBlinkClick(this);
    }

    @Override
    public void klaxonBeepClick() {
        if (isExistsView())
            view.setProgressIndicator(true);
        interactor.klaxonBeepClick(this);
    }

    @Override
    public void onDestroy() {
        // Stops the interactor's requests before the base teardown; the null check covers a null
        // interactor passed through the second constructor.
        if (interactor != null) {
            interactor.cancelRepeatRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onResume(ActiveTripMvp.View baseView) {
        // Both fields are replaced so the inherited isExistsView check and the typed view calls
        // refer to the same resumed view.
        this.baseView = baseView;
        this.view = baseView;
    }

    @Override
    public void onLoadActiveTrip(Trip resultRent) {
        // The indicator is hidden only inside this check, so with no view attached the result is
        // neither shown nor kept.
        if (isExistsView()) {
            view.setProgressIndicator(false);
            view.showActiveTrip(resultRent);
        }
    }

    @Override
    public void onSuccessCancelRent(Trip resultTrip) {
        if (isExistsView()) {
            view.setProgressIndicator(false);
            view.successCancelRent(resultTrip);
        }
    }

    @Override
    public void onSuccessCompleteRent(Trip resultRent) {
        if (isExistsView()) {
            view.setProgressIndicator(false);
            view.successCompleteRent(resultRent);
        }
    }

    @Override
    public void onSuccessTrinketClick() {
        if (isExistsView()) {
            view.setProgressIndicator(false);
            view.successTrinketClick();
        }
    }
}
