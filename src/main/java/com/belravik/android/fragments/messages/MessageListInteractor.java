/*
 * Makes the REST calls for the message screen and reports their results to a
 * MessageListMvp.InteractorFinishedListener. Each method creates an ApiService, applies the HTTP
 * error check tied to the listener and the shared schedulers, and then subscribes. In each
 * subscriber onCompleted turns the progress indicator off, onError prints the stack trace and
 * forwards the error text, and onNext hands the payload to the matching success callback. A null
 * listener is tolerated everywhere, and the results are then dropped.
 */
package com.belravik.android.fragments.messages;

import com.belravik.android.data.Attachment;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Message;
import com.belravik.android.data.Meta;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MessageListInteractor implements MessageListMvp.Interactor {


    /**
     * Delegates to the four-argument form with returnOnlyMeta false, so callers get the full page.
     */
    @Override
    public void loadMessages(int limit, final int offset, MessageListMvp.InteractorFinishedListener interactorFinishedListener) {
        loadMessages(limit, offset, false, interactorFinishedListener);
    }

    /**
     * With returnOnlyMeta true, the same request only delivers the response meta to
     * onUpdateOnlyMeta, which lets the caller refresh unread state without adding rows.
     */
    public void loadMessages(int limit, final int offset, boolean returnOnlyMeta, MessageListMvp.InteractorFinishedListener interactorFinishedListener) {
        //Create the request
        ApiService apiService = RetrofitUtils.createService(ApiService.class);

        //Fire the call
        apiService.getMessages(limit, offset)
                .observeOn(Schedulers.io())

                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<ArrayList<Message>>>() {
                    @Override
                    public void onCompleted() {
                        // Rx calls either onCompleted or onError, so on error the progress
                        // indicator is not cleared here.
                        if (interactorFinishedListener != null) interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // e.getMessage() may be null, and it is passed on as it is.
                        if (interactorFinishedListener != null) interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<Message>> response) {
                        // A response without data is dropped even in meta-only mode, so no meta
                        // update happens in that case.
                        if (response == null || response.getData() == null || interactorFinishedListener == null) return;

                        if(!returnOnlyMeta)
                            interactorFinishedListener.onSuccessLoadMessages(response, response.getMeta().getPagination());
                        else
                            interactorFinishedListener.onUpdateOnlyMeta(response.getMeta());
                    }
                });
    }

    /**
     * On success, the callback receives the original message object and not the response data, so
     * the caller updates its row from that object.
     */
    @Override
    public void messageReaded(final Message message, MessageListMvp.InteractorFinishedListener interactorFinishedListener) {
        //Create the request
        ApiService apiService = RetrofitUtils.createService(ApiService.class);

        //Fire the call
        apiService.messageReaded(message.getId())
                .observeOn(Schedulers.io())

                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null) interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null) interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Meta> response) {
                        // Only the listener is checked, so a null response still counts as
                        // success.
                        if (interactorFinishedListener == null) return;

                        interactorFinishedListener.onSuccessMessageReaded(message);
                    }
                });
    }

    /**
     * A null response is dropped. Otherwise the response data, possibly null, goes to
     * onSuccessSendMessage.
     */
    @Override
    public void sendMessage(String topic, String content, String kind, MessageListMvp.InteractorFinishedListener interactorFinishedListener) {
        //Create the request
        ApiService apiService = RetrofitUtils.createService(ApiService.class);

        //Fire the call
        apiService.sendMessage(topic, content, kind)
                .observeOn(Schedulers.io())

                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Message>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null) interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null) interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Message> response) {
                        if (response == null || interactorFinishedListener == null) return;
                        interactorFinishedListener.onSuccessSendMessage(response.getData());
                    }
                });
    }

    @Override
    public void sendFile(String path, MessageListMvp.InteractorFinishedListener interactorFinishedListener) {
        // The file is read from path when the request body is written, and a missing file shows up
        // through onError.
        File file = new File(path);

        // The body is labelled multipart/form-data and sent under the form field name "file".
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        //Create the request
        ApiService apiService = RetrofitUtils.createService(ApiService.class);

        //Fire the call
        apiService.attachFileToMessage(body)
                .observeOn(Schedulers.io())

                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Attachment>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null) interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null) interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Attachment> response) {
                        if (response == null || interactorFinishedListener == null) return;

                        interactorFinishedListener.onSuccessFileAttached(response.getData());
                    }
                });
    }

}
