package com.belravik.android.fragments.messages;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.Attachment;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Message;
import com.belravik.android.data.Meta;
import com.belravik.android.data.Pagination;

import java.util.ArrayList;

/**
 * Contract between the message list fragments, their presenter and the interactor.
 */
public interface MessageListMvp
{
    interface View extends BaseMvp.View
    {
        void addToList(BaseResponse<ArrayList<Message>> response, Pagination pagination);
        void messageSended(Message message);
        void fileAttached(Attachment attachment);
        void updateOnlyMeta(Meta meta);
        void onSuccessMessageReaded(Message message);
    }

    interface Presenter extends BaseMvp.Presenter
    {
        /**
         * limit is the page size and offset is the count of items already loaded. The fragments
         * pass 20 and their adapter's item count.
         */
        void loadMessages(int limit, int offset);
        void sendMessage(String topic, String message, String kind);
        void sendFile(String fileUri);
        void messageReaded(Message message);
        /**
         * pos is the inclusive index of the last position to process. Items 0 to pos are
         * candidates for marking read.
         */
        void onViewUpdated(ArrayList<Message> messageArrayList, int pos);
    }

    interface Interactor
    {
        void loadMessages(int limit, int offset, InteractorFinishedListener listener);
        void sendMessage(String topic, String message, String kind, InteractorFinishedListener listener);
        void sendFile(String fileUri, InteractorFinishedListener listener);
        void messageReaded(Message message, InteractorFinishedListener listener);
    }

    /**
     * The interactor reports results here. The presenter forwards them to the View only while the
     * view still exists.
     */
    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener
    {
        void onSuccessLoadMessages(BaseResponse<ArrayList<Message>> response, Pagination pagination);
        void onSuccessMessageReaded(Message message);
        void onSuccessSendMessage(Message message);
        void onSuccessFileAttached(Attachment attachment);
        void onUpdateOnlyMeta(Meta meta);
    }
}
