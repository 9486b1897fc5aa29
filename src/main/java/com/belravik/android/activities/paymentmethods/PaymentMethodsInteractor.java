/*
 * Performs the payment-method network calls and reports results through the listener passed in.
 * Each method builds an ApiService with RetrofitUtils, applies the shared HTTP error check and
 * scheduler transformers from RxUtils, and subscribes. onNext forwards a success callback, onError
 * forwards the exception message, and onCompleted turns off the progress indicator. Nothing is
 * kept between calls, because every request creates its own service and subscriber.
 */
package com.belravik.android.activities.paymentmethods;

import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Meta;
import com.belravik.android.data.PaymentMethod;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PaymentMethodsInteractor implements PaymentMethodsMvp.Interactor {

    @Override
    public void getPaymentMethods(PaymentMethodsMvp.InteractorFinishedListener interactorFinishedListener) {
        ApiService apiService = RetrofitUtils.createService(ApiService.class);
        Observable<BaseResponse<ArrayList<PaymentMethod>>> observable = apiService.getPaymentMethods();
        observable.observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<ArrayList<PaymentMethod>>>() {
            @Override
            public void onCompleted() {
                // Turning progress off here also covers a response dropped by the null checks in
                // onNext, where no success callback would hide the indicator.
                if(interactorFinishedListener != null) {
                    interactorFinishedListener.setProgressIndicator(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if(interactorFinishedListener != null) {
                    // getMessage may return null, so the listener must accept a null message.
                    interactorFinishedListener.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<ArrayList<PaymentMethod>> response) {
                // A response without data is dropped silently, and the listener then only sees
                // onCompleted.
                if(response != null && response.getData() != null && interactorFinishedListener != null) {
                    interactorFinishedListener.onSuccessGetPaymentMethods(response.getData());
                }
            }
        });
    }

    @Override
    public void changePaymentMethod(String id, String kind, PaymentMethodsMvp.InteractorFinishedListener interactorFinishedListener) {
        // The listener may be null: every subscriber callback checks it, so the request still runs
        // but its result is discarded.
        ApiService apiService = RetrofitUtils.createService(ApiService.class);
        Observable<BaseResponse<Meta>> observable = apiService.changePaymentMethod(id, kind);
        observable.observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
            @Override
            public void onCompleted() {
                if(interactorFinishedListener != null) {
                    interactorFinishedListener.setProgressIndicator(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if(interactorFinishedListener != null) {
                    interactorFinishedListener.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<Meta> response) {
                // The returned Meta is not read; any non-null response counts as a successful
                // change.
                if(response != null && interactorFinishedListener != null) {
                    interactorFinishedListener.onSuccessChangePaymentMethod();
                }
            }
        });
    }

}
