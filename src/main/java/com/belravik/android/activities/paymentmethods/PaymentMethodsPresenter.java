/*
 * Mediates between the payment-methods view and PaymentMethodsInteractor. Each request turns the
 * progress indicator on when a view exists and passes this presenter as the listener. Each success
 * callback turns the indicator off and forwards the result to the view. Callbacks that arrive with
 * no view present are ignored.
 */
package com.belravik.android.activities.paymentmethods;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.PaymentMethod;

import java.util.ArrayList;

public class PaymentMethodsPresenter extends BasePresenterImpl
        implements PaymentMethodsMvp.Presenter, PaymentMethodsMvp.InteractorFinishedListener {

    private PaymentMethodsMvp.View mView;
    private PaymentMethodsMvp.Interactor mInteractor;

    public PaymentMethodsPresenter(PaymentMethodsMvp.View mView) {
        super(mView);
        this.mView = mView;
        this.mInteractor = new PaymentMethodsInteractor();
    }

    @Override
    public void getPaymentMethods() {
        if(isExistsView()) {
            mView.setProgressIndicator(true);
        }
        mInteractor.getPaymentMethods(this);
    }

    @Override
    public void changePaymentMethod(String id, String kind) {
        if(isExistsView()) {
            mView.setProgressIndicator(true);
        }
        mInteractor.changePaymentMethod(id, kind, this);
    }

    @Override
    public void onSuccessGetPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        // Errors and the interactor's own setProgressIndicator calls go through the base listener
        // methods, not through these success callbacks.
        if(!isExistsView()) { return; }
        mView.setProgressIndicator(false);
        mView.updatePaymentMethods(paymentMethods);
    }

    @Override
    public void onSuccessChangePaymentMethod() {
        if(!isExistsView()) { return; }
        mView.setProgressIndicator(false);
        mView.paymentMethodChanged();
    }
}
