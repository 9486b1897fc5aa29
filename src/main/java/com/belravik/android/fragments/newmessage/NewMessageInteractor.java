/*
 * Runs the two network calls behind the new message screen: one creates a message from a title,
 * text and type, and the other uploads a file as a multipart attachment to an existing message id.
 * Each call builds a service through RetrofitUtils and passes the observable through RxUtils' HTTP
 * error check and scheduler transformers. It reports to the given listener: the returned message
 * or a bare success signal, the error text on failure, and progress off on completion. Every
 * listener call is skipped when the listener is null, so passing null only fires the request.
 */
package com.belravik.android.fragments.newmessage;

import com.belravik.android.data.Attachment;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Message;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class NewMessageInteractor implements NewMessageMvp.Interactor {

    @Override
    public void sendMessage(String title, String text, String type, NewMessageMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .sendMessage(title, text, type)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Message>>() {
                    @Override
                    public void onCompleted() {
                        // This completion path turns progress off. On success the presenter also
                        // turns it off, and the error path goes only to onError.
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.setProgressIndicator(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if (interactorFinishedListener != null) {
                            // e.getMessage() can be null for exceptions created without a message,
                            // so the listener may receive null text.
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<Message> messageBaseResponse) {
                        // A null response is dropped, so the listener gets neither success nor an
                        // error for it, only the progress reset from onCompleted.
                        if (messageBaseResponse != null && interactorFinishedListener != null) {
                            interactorFinishedListener.onSuccessSendMessage(messageBaseResponse.getData());
                        }
                    }
                });
    }

    @Override
    public void sendFile(int messageId, String path, NewMessageMvp.InteractorFinishedListener interactorFinishedListener) {
        File file = new File(path);
        // OkHttp reads the file's bytes only when it writes the request body, not at this line.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as form field "file", with the part's filename set to the last path segment, e.g.
        // "/sdcard/a/b.jpg" becomes "b.jpg", and attached to the message with messageId.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        RetrofitUtils.createService(ApiService.class)
                .attachFileToMessage(messageId, body)
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Attachment>>() {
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
                    public void onNext(BaseResponse<Attachment> attachmentBaseResponse) {
                        // The returned attachment data is not used; a non-null response alone
                        // counts as success.
                        if (attachmentBaseResponse != null && interactorFinishedListener != null) {
                            interactorFinishedListener.onSuccessFileAttached();
                        }
                    }
                });
    }
}
