/*
 * Provides two RxJava 1 transformers for ApiService observables. applySchedulers runs the request
 * on the io scheduler and delivers results on the Android main thread. applyHTTPErrorCheck either
 * turns a failure into an ApiErrorInterface callback followed by an empty completion, or passes
 * the throwable downstream. The error function runs on whichever thread delivers the error, so the
 * callbacks run on the main thread only when this transformer is composed after applySchedulers.
 */
package com.belravik.android.utility_api;

import com.belravik.android.BelravikApplication;
import com.belravik.android.base_mvp.ApiErrorInterface;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.utility.DebugUtility;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  Класс-помощник для работы с Rx - обработка ошибок при запросах к серверу через обсервабл
 */

public class RxUtils {
    public static final String TAG = RxUtils.class.getName();


    /**
     * subscribeOn moves the blocking HTTP call off the main thread. observeOn sends emissions to
     * the main thread so subscribers can touch UI.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Checks connectivity first. When offline, every error, HTTP or not, becomes onNetworkDisable
     * plus an empty completion. With a null apiErrorInterface, errors that carry meta errors are
     * still swallowed into an empty stream.
     */
    public static <T> Observable.Transformer<T, T> applyHTTPErrorCheck(ApiErrorInterface apiErrorInterface) {
        return observable -> observable.onErrorResumeNext(throwable -> {
            if (!BelravikApplication.hasNetwork()) {
                if (apiErrorInterface != null) {
                    apiErrorInterface.onNetworkDisable();
                }
                // Empty means the subscriber gets onCompleted with no onNext, so its onError
                // handler never runs for this failure.
                return Observable.empty();
            }
            if (throwable instanceof HttpException) {

                try {
                    throwable.printStackTrace();
                    HttpException restError = (HttpException) throwable;
                    // An OkHttp error body can be consumed only once, so it is read into a string
                    // here and then parsed from that string.
                    String bodyString = restError.response().errorBody().string();
                    DebugUtility.logTest(TAG, "bodyString = " + bodyString);
                    BaseResponse errorBody = new GsonBuilder()
                            .create()
                            .fromJson(bodyString, BaseResponse.class);

                    // Without a body or any meta errors the original exception is passed on
                    // unchanged.
                    if (errorBody != null && errorBody.getMeta() != null && errorBody.getMeta().getErrors() != null && !errorBody.getMeta().getErrors().isEmpty()) {
                        DebugUtility.logTest(TAG, "error = " + errorBody.getMeta().getErrors().get(0).getMessage());
                        if (apiErrorInterface != null) {
                            // Only the first error's type is checked, case-insensitively, so
                            // "UNAUTHORIZED" also matches. Any other type, such as not_found,
                            // passes the whole list to onApiError.
                            if (errorBody.getMeta().getErrors().get(0).getErrorType().equalsIgnoreCase(ApiConstants.DEPRECATED_TOKEN_TYPE)) {
                                apiErrorInterface.onDeprecatedToken();
                            }
                            else
                            if (errorBody.getMeta().getErrors().get(0).getErrorType().equalsIgnoreCase(ApiConstants.RULES_CHANGED)) {
                                apiErrorInterface.onRulesChanged();
                            }
                            else
                            if (errorBody.getMeta().getErrors().get(0).getErrorType().equalsIgnoreCase(ApiConstants.SECOND_FACTOR_REQUIRED)) {
                                apiErrorInterface.secondFactorRequired();
                            }
                            else {
                                apiErrorInterface.onApiError(errorBody.getMeta().getErrors());
                            }
                        }
                        return Observable.empty();
                    } else {
                        return Observable.error(throwable);
                    }
                } catch (IOException | JsonParseException e) {
                    // If the error body cannot be read or is not JSON, control falls through and
                    // the original exception propagates.
                    e.printStackTrace();
                }
            }
            // Reached for non-HTTP failures while the network is up, such as timeouts, and for
            // error bodies that could not be read or parsed.
            return Observable.error(throwable);
        });
    }
}
