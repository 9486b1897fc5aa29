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
import com.belravik.android.adapters.OldMessageListRecyclerViewAdapter;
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

/**
 * Paginated message list backed by mMessages. The fragment is the presenter's View and also the
 * endless adapter's load-more listener.
 */
public class MessageListMegaOldFragment extends RootFragment implements EndlessRecyclerViewAdapter.RequestToLoadMoreListener, MessageListMvp.View
{
    public static final String TAG = MessageListMegaOldFragment.class.getName();

    /**
     * Saved and restored through Icepick, so on recreation the already loaded messages come back
     * and are reused instead of refetched.
     */
    @State
    ArrayList<Message> mMessages;
    private OldMessageListRecyclerViewAdapter mMessageListRecyclerViewAdapter;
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

        // mMessages is null only on a fresh start with no saved state. It is never null after this
        // line.
        if(mMessages == null) mMessages = new ArrayList<>();

        mMessageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.message_list_divider, getResources().getDimensionPixelSize(R.dimen.message_list_divider_margin_left), 0));

        // On a click, an unread item is flagged read locally and redrawn first. Then the presenter
        // is told and the unread icon is recomputed from the whole list.
        mMessageListRecyclerViewAdapter = new OldMessageListRecyclerViewAdapter(mMessages, (item, position) -> {
            if (getActivity() instanceof RootActivity)
                ((RootActivity) getActivity()).showMessageFragment(item);

            if(!item.isRead())
            {
                item.setRead(true);
                mMessageListRecyclerViewAdapter.notifyItemChanged(position);
                mPresenter.messageReaded(item);
                checkIfAllReaded();
            }
        });

        if(!mMessages.isEmpty())
            mMessageListRecyclerViewAdapter.notifyDataSetChanged();

        // Wraps the list adapter with a loading row. Load-more requests come back to
        // onLoadMoreRequested on this fragment.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getActivity(), mMessageListRecyclerViewAdapter, this, R.layout.list_item_loading, true);
        mMessageRecyclerView.setAdapter(endlessRecyclerViewAdapter);

        // Registered only after the adapter and RecyclerView exist, because newPushMessage touches
        // both. This is paired with the unregister in onDestroyView.
        mEventBus.register(this);
    }

    public void updateMessageState(Message message)
    {
        DebugUtility.logTest(TAG, "updateMessageState");

        // Matching is by id, and only the first match is updated. The redraw is posted to the UI
        // thread because this may be called from another thread.
        for(int i = 0; i < mMessages.size(); i++)
        {
            if(message.getId() == mMessages.get(i).getId())
            {
                mMessages.get(i).setRead(message.isRead());
                final int position = i;
                getActivity().runOnUiThread(() -> mMessageListRecyclerViewAdapter.notifyItemChanged(position));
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

        // A non-empty page keeps load-more enabled. An empty page passes false, which stops
        // further load-more requests.
        if(messageArrayList.size() > 0)
            endlessRecyclerViewAdapter.onDataReady(true);
        else
            endlessRecyclerViewAdapter.onDataReady(false);

        mMessages.addAll(messageArrayList);
        mMessageListRecyclerViewAdapter.notifyDataSetChanged();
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
        DebugUtility.logTest(TAG, "onLoadMoreRequested " + mMessageListRecyclerViewAdapter.getItemCount());
        // The offset is the number of items already shown. After two full pages, getItemCount is
        // 40, so the next call asks for limit 20, offset 40. Pushed messages inserted at the top
        // also raise this count.
        mPresenter.loadMessages(ApiConstants.MESSAGE_PER_PAGE, mMessageListRecyclerViewAdapter.getItemCount());
    }

    @Override
    public void onDestroyView()
    {
        // mPresenter is null if onViewCreated never ran.
        if (mPresenter != null)
            mPresenter.onDestroy();

        mEventBus.unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newPushMessage(PushMessageEvent pushMessageEvent)
    {
        PushMessage pushMessage = pushMessageEvent.getPushMessage();

        // Checking by id means a repeated push event for the same message adds it only once.
        boolean found = false;
        for(Message message : mMessages)
        {
            if(message.getId() == pushMessage.getId().intValue())
            {
                found = true;
                break;
            }
        }
        if(found) return;

        // A new push goes to the top as unread. The event is delivered on the UI thread, so the
        // list changes there before the adapter is notified.
        mMessages.add(0, new Message(pushMessage.getId().intValue(), pushMessage.getCreatedAt(), pushMessage.getTopic(), pushMessage.getContent(), false));
        mMessageListRecyclerViewAdapter.notifyItemInserted(0);
        mMessageRecyclerView.post(() -> mMessageRecyclerView.scrollToPosition(0));
    }

    /**
     * The icon is shown if any message is unread. With every message read, or with an empty list,
     * it is cleared.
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
