/*
 * Defines the main screen's MVP contract. The presenter asks the interactor to run all startup
 * checks, the interactor reports each outcome through InteractorFinishedListener, and the
 * presenter turns that outcome into a View call.
 */
package com.belravik.android.activities.main_activity;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.Meta;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;

public interface MainActivityMvp {

    interface View extends BaseMvp.View {

        void updateOnlyMeta(Meta meta);

        void showActiveTripFragment(Trip activeTrip);

        void showSettingsFragment(UserInfo user);

        void showUpdateAvailable(boolean isForce);

        void showCreatePinView();

    }

    interface Presenter extends BaseMvp.Presenter {

        void loadAllChecks();

        void onResume(View view);

    }

    interface Interactor {

        void loadAllChecks(InteractorFinishedListener interactorFinishedListener);

    }

    /**
     * Each callback is paired with a View method of the same purpose, for example
     * onNeedCreateNewPin with showCreatePinView.
     */
    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {

        void onLoadActiveTrip(Trip activeTrip);

        void onDisableProfile(UserInfo user);

        void onUpdateAvailable(boolean isForce);

        void onNeedCreateNewPin();

        void onUpdateOnlyMeta(Meta meta);

    }

}
