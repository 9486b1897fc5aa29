package com.belravik.android.fragments.messages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.adapters.ChatAdapter;
import com.belravik.android.customui.DividerItemDecoration;
import com.belravik.android.data.Attachment;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Message;
import com.belravik.android.data.Meta;
import com.belravik.android.data.Pagination;
import com.belravik.android.data.PushMessage;
import com.belravik.android.eventbus.PushMessageEvent;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility_api.ApiConstants;
import com.rockerhieu.rvadapter.endless.EndlessRecyclerViewAdapter;

import icepick.State;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListOldFragment extends RootFragment implements EndlessRecyclerViewAdapter.RequestToLoadMoreListener, MessageListMvp.View
{
    public static final String TAG = MessageListOldFragment.class.getName();

    @State
    ArrayList<Message> mMessages;
    /**
     * Created with the fragment rather than the view, so the same adapter survives view
     * recreation. setItems gives it the current list each time.
     */
    private ChatAdapter chatAdapter = new ChatAdapter();
    private MessageListMvp.Presenter mPresenter;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private EventBus mEventBus = EventBus.getDefault();

    @BindView(R.id.messageRecyclerView)
    RecyclerView mMessageRecyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        DebugUtility.logTest(TAG, "onViewCreated");
        DebugUtility.logTest(TAG, "mMessages == null " + (mMessages == null));
        if(mMessages != null) DebugUtility.logTest(TAG, "mItems size " + mMessages.size());

        mPresenter = new MessageListPresenter(this);

        if(mMessages == null) mMessages = new ArrayList<>();

        mMessageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.message_list_divider, getResources().getDimensionPixelSize(R.dimen.message_list_divider_margin_left), 0));

        // The updates below change mMessages and then notify chatAdapter.
        chatAdapter.setItems(mMessages);

        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getActivity(), chatAdapter, this, R.layout.list_item_loading, true);
        mMessageRecyclerView.setAdapter(endlessRecyclerViewAdapter);

        mEventBus.register(this);
    }

    public void updateMessageState(Message message)
    {
        DebugUtility.logTest(TAG, "updateMessageState");

        for(int i = 0; i < mMessages.size(); i++)
        {
            if(message.getId() == mMessages.get(i).getId())
            {
                mMessages.get(i).setRead(message.isRead());
                final int position = i;
                // Posted to the UI thread because this may be called off it.
                getActivity().runOnUiThread(() -> chatAdapter.notifyItemChanged(position));
                checkIfAllReaded();
                break;
            }
        }
    }

    @OnClick(R.id.newMessageImageView)
    void newMessageImageViewClick()
    {
        if(!(getActivity() instanceof RootActivity)) return;

        ((RootActivity) getActivity()).showNewMessageFragment();
    }

    @Override
    public void addToList(BaseResponse<ArrayList<Message>> response, Pagination pagination)
    {
        ArrayList<Message> messageArrayList = response.getData();
        DebugUtility.logTest(TAG, "addToList " + messageArrayList.size());
        DebugUtility.logTest(TAG, "haveUnreadMessages " + response.getMeta().haveUnreadMessages());

        ((MainActivity)getActivity()).updateNewMessageIcon(response.getMeta().haveUnreadMessages());

        // An empty page passes false, which ends further load-more requests.
        if(messageArrayList.size() > 0)
            endlessRecyclerViewAdapter.onDataReady(true);
        else
            endlessRecyclerViewAdapter.onDataReady(false);

        mMessages.addAll(messageArrayList);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void messageSended(Message message)
    {
    }

    @Override
    public void fileAttached(Attachment attachment)
    {
    }

    @Override
    public void updateOnlyMeta(Meta meta)
    {
        if(meta != null)
            ((MainActivity)getActivity()).updateNewMessageIcon(meta.haveUnreadMessages());
    }

    @Override
    public void onSuccessMessageReaded(Message message)
    {
    }

    @Override
    public void onLoadMoreRequested()
    {
        DebugUtility.logTest(TAG, "onLoadMoreRequested " + chatAdapter.getItemCount());
        // The offset is the current item count. With 40 loaded, the request is limit 20, offset
        // 40.
        mPresenter.loadMessages(ApiConstants.MESSAGE_PER_PAGE, chatAdapter.getItemCount());
    }

    @Override
    public void onDestroyView()
    {
        if (mPresenter != null)
            mPresenter.onDestroy();

        // Paired with the register in onViewCreated.
        mEventBus.unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newPushMessage(PushMessageEvent pushMessageEvent)
    {
        PushMessage pushMessage = pushMessageEvent.getPushMessage();

        boolean found = false;
        for(Message message : mMessages)
        {
            if(message.getId() == pushMessage.getId().intValue())
            {
                found = true;
                break;
            }
        }
        // A message with the same id is already listed, so a repeated push is ignored.
        if(found) return;

        mMessages.add(0, new Message(pushMessage.getId().intValue(), pushMessage.getCreatedAt(), pushMessage.getTopic(), pushMessage.getContent(), false));
        chatAdapter.notifyItemInserted(0);
        mMessageRecyclerView.post(() -> mMessageRecyclerView.scrollToPosition(0));
    }

    /**
     * The icon is cleared only when no message is unread, including the empty list case.
     */
    private void checkIfAllReaded()
    {
        for (Message listedMessage : mMessages)
        {
            if(!listedMessage.isRead())
            {
                ((MainActivity)getActivity()).updateNewMessageIcon(true);

                return;
            }

        }

        ((MainActivity)getActivity()).updateNewMessageIcon(false);
    }
}
