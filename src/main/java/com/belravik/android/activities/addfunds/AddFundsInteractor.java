/*
 * Performs the two top-up network calls through the Retrofit ApiService and RxJava, reporting
 * outcomes to an AddFundsMvp.InteractorFinishedListener that may be null. addFunds charges the
 * linked card; payCard asks for a payment URL and can link the card under a given name. Each call
 * passes through RxUtils' HTTP error check and scheduler transformer before subscription. Normal
 * completion turns the listener's progress indicator off, and stream errors are passed on as their
 * message text. With a null listener, results are dropped.
 */
package com.belravik.android.activities.addfunds;

import com.belravik.android.R;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.PaidInfo;
import com.belravik.android.data.PayUrl;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AddFundsInteractor implements AddFundsMvp.Interactor {

    @Override
    public void addFunds(int sum, AddFundsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .addFunds(sum)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<PaidInfo>>() {

                    // Called after onNext on normal completion but not after onError, so this
                    // clears progress only when the stream ends without error.
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.setProgressIndicator(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null for some exceptions and is forwarded unchanged.
                        e.printStackTrace();
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PaidInfo> paidInfoBaseResponse) {
                        // A null response, null data and status "not_paid" all report the
                        // error_add_funds string resource through the int overload of onError.
                        if (paidInfoBaseResponse != null) {
                            if (paidInfoBaseResponse.getData() != null) {
                                // Any status other than "not_paid" counts as success, e.g. "paid"
                                // leads to onSuccessAddFunds.
                                if (!paidInfoBaseResponse.getData().getStatus().equals("not_paid")) {
                                    if (interactorFinishedListener != null) {
                                        interactorFinishedListener.onSuccessAddFunds();
                                    }
                                } else {
                                    if (interactorFinishedListener != null) {
                                        interactorFinishedListener.onError(R.string.error_add_funds);
                                    }
                                }
                            } else {
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.onError(R.string.error_add_funds);
                                }
                            }
                        } else {
                            if (interactorFinishedListener != null) {
                                interactorFinishedListener.onError(R.string.error_add_funds);
                            }
                        }
                    }
                });
    }

    @Override
    public void payCard(int sum, boolean add, String cardName, AddFundsMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .payCard(cardName, sum, add)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<PayUrl>>() {

                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.setProgressIndicator(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PayUrl> payUrlBaseResponse) {
                        // A null response produces no callback here. The listener then only hears
                        // completion, which turns the progress indicator off. Null data reports
                        // error_add_funds.
                        if (payUrlBaseResponse != null) {
                            if (payUrlBaseResponse.getData() != null) {
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.onSuccessGetUrlPayCard(payUrlBaseResponse.getData());
                                }
                            } else if (interactorFinishedListener != null) {
                                interactorFinishedListener.onError(R.string.error_add_funds);
                            }
                        }
                    }
                });
    }
}
