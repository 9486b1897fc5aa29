/*
 * Sits between the fragment and NewMessageInteractor: it shows progress, forwards each send
 * request with itself as the listener, and on success hides progress and hands the result to the
 * view. Callbacks are ignored whenever isExistsView returns false.
 */
package com.belravik.android.fragments.newmessage;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.Message;

public class NewMessagePresenter extends BasePresenterImpl implements NewMessageMvp.Presenter, NewMessageMvp.InteractorFinishedListener {

    private static final String TAG = NewMessagePresenter.class.getName();

    private NewMessageMvp.View mView;
    private NewMessageMvp.Interactor mInteractor;

    public NewMessagePresenter(NewMessageMvp.View baseView) {
        super(baseView);

        mView = baseView;
        mInteractor = new NewMessageInteractor();
    }

    @Override
    public void onSuccessSendMessage(Message message) {
        // A reply that arrives when isExistsView is false does nothing, so mView is not touched.
        if (!isExistsView()) return;

        mView.setProgressIndicator(false);
        mView.messageSended(message);
    }

    @Override
    public void onSuccessFileAttached() {
        if (!isExistsView()) return;

        mView.setProgressIndicator(false);
        mView.fileAttached();
    }

    @Override
    public void sendMessage(String title, String text, String type) {
        if (isExistsView()) {
            mView.setProgressIndicator(true);
        }

        // The request goes out even without a view; only the progress display depends on one.
        mInteractor.sendMessage(title, text, type, this);
    }

    @Override
    public void sendFile(int messageId, String path) {
        if (isExistsView()) {
            mView.setProgressIndicator(true);
        }

        mInteractor.sendFile(messageId, path, this);
    }
}
