/*
 * Validates the two ratings, shows the progress indicator and hands the request to a
 * CarConditionInteractor, acting itself as that interactor's listener. On success it hides the
 * indicator and tells the view the condition was sent.
 */
package com.belravik.android.activities.carcondition;

import com.belravik.android.R;
import com.belravik.android.base_mvp.BasePresenterImpl;

public class CarConditionPresenter extends BasePresenterImpl implements CarConditionMvp.InteractorFinishedListener, CarConditionMvp.Presenter {

    private final static String TAG = CarConditionPresenter.class.getName();

    private CarConditionMvp.View mView;
    private CarConditionMvp.Interactor mInteractor;


    public CarConditionPresenter(CarConditionMvp.View view) {
        super(view);

        this.mView = view;
        mInteractor = new CarConditionInteractor();
    }

    @Override
    public void onSuccessSendCondition() {
        // The view may be gone by the time the response arrives, so nothing is touched then.
        if (!isExistsView()) {
            return;
        }

        mView.setProgressIndicator(false);
        mView.conditionSended();
    }

    @Override
    public void sendCondition(final int mark, final int cleanness, final String body_info) {
        // A zero in either rating is rejected before any request: sendCondition(4, 0, "scratches")
        // only reports error_choose_condition.
        if (mark == 0 || cleanness == 0) {
            onError(R.string.error_choose_condition);
        } else {
            if (isExistsView()) {
                mView.setProgressIndicator(true);
            }

            mInteractor.sendCondition(mark, cleanness, body_info, this);
        }
    }
}
