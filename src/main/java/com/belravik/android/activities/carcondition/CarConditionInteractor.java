/*
 * Sends the two condition ratings and the comment text to the server through the Retrofit
 * ApiService and reports the outcome to the listener. Before subscribing, the call passes through
 * RxUtils' HTTP error check, which is handed the listener, and then through the shared scheduler
 * setup.
 */
package com.belravik.android.activities.carcondition;

import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Meta;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CarConditionInteractor implements CarConditionMvp.Interactor {

    public final static String TAG = CarConditionInteractor.class.getName();

    @Override
    public void sendCondition(int body_condition, int salon_condition, String body_info, CarConditionMvp.InteractorFinishedListener listener) {
        RetrofitUtils.createService(ApiService.class)
                .sendCarCondition(body_condition, salon_condition, body_info)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(listener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                        // Every callback checks the listener for null, since the method accepts a
                        // call without one.
                        if (listener != null) {
                            listener.setProgressIndicator(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener receives the throwable's message, which may be null.
                        e.printStackTrace();

                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<Meta> baseResponse) {
                        // Success is reported for any non-null response item; hiding the progress
                        // indicator is left to onCompleted and to the presenter's success handler.
                        if (baseResponse != null && listener != null) {
                            listener.onSuccessSendCondition();
                        }
                    }
                });
    }
}
