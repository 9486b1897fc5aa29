/*
 * Contract for the layers of the new message screen: the view receives the created message and the
 * attach confirmation, the presenter takes send requests, and the interactor runs them and answers
 * through InteractorFinishedListener, which the presenter implements.
 */
package com.belravik.android.fragments.newmessage;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.Message;

public interface NewMessageMvp {

    interface View extends BaseMvp.View {
        void messageSended(Message message);

        void fileAttached();
    }

    interface Presenter extends BaseMvp.Presenter {
        void sendMessage(String title, String text, String type);

        /**
         * messageId is the id of a message that an earlier sendMessage has already returned.
         */
        void sendFile(int messageId, String path);
    }

    interface Interactor {
        void sendMessage(String title, String text, String type, InteractorFinishedListener interactorFinishedListener);

        void sendFile(int messageId, String path, InteractorFinishedListener interactorFinishedListener);
    }

    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {
        void onSuccessSendMessage(Message message);

        void onSuccessFileAttached();
    }
}
