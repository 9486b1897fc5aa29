/*
 * Groups the contract for the car-condition screen: the view, the presenter it calls, the
 * interactor that performs the request and the listener that interactor reports back to.
 */
package com.belravik.android.activities.carcondition;

import com.belravik.android.base_mvp.BaseMvp;

public interface CarConditionMvp {
    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {
        void onSuccessSendCondition();
    }

    interface Interactor {
        void sendCondition(final int body_condition, final int salon_condition, final String body_info, InteractorFinishedListener listener);
    }

    interface Presenter extends BaseMvp.Presenter {
        void sendCondition(final int mark, final int cleanness, final String body_info);
    }

    interface View extends BaseMvp.View {
        void conditionSended();
    }
}
