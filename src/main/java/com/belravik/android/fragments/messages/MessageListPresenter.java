package com.belravik.android.fragments.messages;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.Attachment;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Message;
import com.belravik.android.data.Meta;
import com.belravik.android.data.Pagination;

import java.util.ArrayList;

/**
 * Sends requests to MessageListInteractor and routes its results back to the view. Each result
 * callback first checks isExistsView, so results arriving after the view is gone are dropped.
 */
public class MessageListPresenter extends BasePresenterImpl implements MessageListMvp.Presenter, MessageListMvp.InteractorFinishedListener {
    private static final String TAG = MessageListPresenter.class.getName();

    private MessageListMvp.View mView;
    private MessageListMvp.Interactor mInteractor;

    public MessageListPresenter(MessageListMvp.View view)
    {
        super(view);
        mView = view;

        mInteractor = new MessageListInteractor();
    }

    @Override
    public void onSuccessLoadMessages(BaseResponse<ArrayList<Message>> response, Pagination pagination)
    {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.addToList(response, pagination);
    }

    @Override
    public void onUpdateOnlyMeta(Meta meta)
    {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updateOnlyMeta(meta);
    }

    @Override
    public void loadMessages(int limit, int offset) {
        mInteractor.loadMessages(limit, offset, this);
    }

    @Override
    public void messageReaded(Message message) {
        mInteractor.messageReaded(message, this);
    }

    /**
     * A null or empty list, or a pos outside 0 to size-1, does nothing.
     */
    @Override
    public void onViewUpdated(ArrayList<Message> messageArrayList, int pos)
    {
        if(messageArrayList == null) return;
        if(messageArrayList.size() == 0) return;
        if(pos < 0) return;
        if(pos >= messageArrayList.size()) return;

        // The loop includes pos, so pos 3 checks items 0 to 3. Only incoming, unread items are
        // sent. The waiting flag is set before the request so that repeated calls during an
        // in-flight request don't send it twice.
        for(int i = 0; i <= pos; i++)
        {
            if(messageArrayList.get(i).isIncoming() && !messageArrayList.get(i).isRead() && !messageArrayList.get(i).isWaitingToBeMarkedAsRead())
            {
                messageArrayList.get(i).setWaitingToBeMarkedAsRead(true);
                mInteractor.messageReaded(messageArrayList.get(i), this);
            }
        }

    }

    @Override
    public void onSuccessSendMessage(Message message) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.messageSended(message);
    }

    @Override
    public void onSuccessFileAttached(Attachment attachment) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.fileAttached(attachment);
    }

    @Override
    public void onSuccessMessageReaded(Message message)
    {
        // Unlike the other callbacks, this one leaves the progress indicator alone.
        if (!isExistsView()) return;
        mView.onSuccessMessageReaded(message);
    }

    @Override
    public void sendMessage(String topic, String message, String kind) {
        // The progress indicator is shown only if the view exists, but the request is sent either
        // way.
        if (isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.sendMessage(topic, message, kind, this);
    }

    @Override
    public void sendFile(String fileUri) {
        if (isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.sendFile(fileUri, this);
    }
}
