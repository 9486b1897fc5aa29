/*
 * Declares the payment-method screen's MVP contract. The presenter starts fetches and changes, the
 * interactor performs them and answers through InteractorFinishedListener, and the View receives
 * the method list or a change confirmation.
 */
package com.belravik.android.activities.paymentmethods;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.PaymentMethod;

import java.util.ArrayList;

public interface PaymentMethodsMvp {

    interface View extends BaseMvp.View {

        void updatePaymentMethods(ArrayList<PaymentMethod> paymentMethods);

        void paymentMethodChanged();

    }

    interface Presenter extends BaseMvp.Presenter {

        void getPaymentMethods();

        void changePaymentMethod(String id, String kind);

    }

    interface Interactor {

        void getPaymentMethods(InteractorFinishedListener interactorFinishedListener);

        /**
         * id and kind are the values taken from a chosen PaymentMethod.
         */
        void changePaymentMethod(String id, String kind, InteractorFinishedListener interactorFinishedListener);

    }

    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {

        void onSuccessGetPaymentMethods(ArrayList<PaymentMethod> paymentMethods);

        void onSuccessChangePaymentMethod();

    }

}
