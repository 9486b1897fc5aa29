/*
 * Connects AddFundsActivity to AddFundsInteractor. Each request turns the view's progress
 * indicator on and passes this presenter as the listener, and each success callback turns it off
 * before forwarding the result. Callbacks are dropped when isExistsView reports no view. The error
 * and progress callbacks of the listener come from BasePresenterImpl.
 */
package com.belravik.android.activities.addfunds;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.PayUrl;

public class AddFundsPresenter extends BasePresenterImpl implements AddFundsMvp.Presenter, AddFundsMvp.InteractorFinishedListener {

    private AddFundsMvp.View mView;
    private AddFundsMvp.Interactor mInteractor;

    public AddFundsPresenter(AddFundsMvp.View view) {
        super(view);
        mView = view;
        mInteractor = new AddFundsInteractor();
    }

    @Override
    public void addFunds(int sum) {
        if (isExistsView()) {
            mView.setProgressIndicator(true);
        }
        // The request goes out even without a view; only the indicator update is skipped.
        mInteractor.addFunds(sum, this);
    }

    @Override
    public void payCard(int sum, boolean add, String cardName) {
        if (isExistsView()) {
            mView.setProgressIndicator(true);
        }
        mInteractor.payCard(sum, add, cardName, this);
    }

    @Override
    public void onSuccessAddFunds() {
        if (!isExistsView()) {
            return;
        }
        mView.setProgressIndicator(false);
        mView.addFundsSuccess();
    }

    @Override
    public void onSuccessGetUrlPayCard(PayUrl payUrl) {
        if (!isExistsView()) {
            return;
        }
        mView.setProgressIndicator(false);
        mView.showUrlPayCard(payUrl);
    }
}
