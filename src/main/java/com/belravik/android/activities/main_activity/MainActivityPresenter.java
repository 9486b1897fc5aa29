/*
 * Drives the main screen. loadAllChecks turns on the progress indicator and passes this presenter
 * to the interactor as its listener. Each listener callback turns the indicator off and forwards
 * its result to one View method. onResume can swap the view reference, so callbacks that arrive
 * after a new view attaches reach the current one. Every callback is skipped while isExistsView
 * reports no view.
 */
package com.belravik.android.activities.main_activity;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.Meta;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;

public class MainActivityPresenter extends BasePresenterImpl implements MainActivityMvp.Presenter, MainActivityMvp.InteractorFinishedListener {

    private static final String TAG = MainActivityPresenter.class.getName();

    /**
     * Kept alongside the inherited baseView, and both must point at the same object; that is why
     * onResume and the second constructor set both.
     */
    private MainActivityMvp.View view;

    private MainActivityMvp.Interactor interactor;

    public MainActivityPresenter(MainActivityMvp.View baseView) {
        super(baseView);
        view = baseView;
        interactor = new MainActivityInteractor();
    }

    /**
     * Lets a caller supply the interactor, for example a test double, instead of the default
     * MainActivityInteractor.
     */
    public MainActivityPresenter(MainActivityMvp.View baseView, MainActivityMvp.Interactor interactor) {
        super(baseView);
        this.baseView = baseView;
        this.view = baseView;
        this.interactor = interactor;
    }

    @Override
    public void loadAllChecks() {
        if(isExistsView()) {
            view.setProgressIndicator(true);
        }
        interactor.loadAllChecks(this);
    }

    @Override
    public void onResume(MainActivityMvp.View view) {
        baseView = view;
        this.view = view;
    }

    @Override
    public void onLoadActiveTrip(Trip activeTrip) {
        if(isExistsView()) {
            view.setProgressIndicator(false);
            view.showActiveTripFragment(activeTrip);
        }
    }

    @Override
    public void onDisableProfile(UserInfo user) {
        if(isExistsView()) {
            view.setProgressIndicator(false);
            view.showSettingsFragment(user);
        }
    }

    @Override
    public void onUpdateAvailable(boolean isForce) {
        if(isExistsView()) {
            view.setProgressIndicator(false);
            view.showUpdateAvailable(isForce);
        }
    }

    @Override
    public void onNeedCreateNewPin() {
        if(isExistsView()) {
            view.setProgressIndicator(false);
            view.showCreatePinView();
        }
    }

    @Override
    public void onUpdateOnlyMeta(Meta meta) {
        if(!isExistsView()) { return; }
        view.setProgressIndicator(false);
        view.updateOnlyMeta(meta);
    }
}
