/*
 * Shows the user's messages as a chat list in which index 0 is the newest row, drawn at the
 * bottom. Older pages come through the presenter whenever the endless adapter asks for more, and
 * those pages are appended to mMessages. Sent texts, attached images and push events are inserted
 * at index 0. EventBus delivers gallery results and pushes between onViewCreated, which registers
 * the fragment, and onDestroyView, which unregisters it. Changes to read state and to server meta
 * update the unread icon in MainActivity. mMessages is handed to chatAdapter, and each change is
 * followed by a notify call on the adapter.
 */
package com.belravik.android.fragments.messages;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.adapters.ChatAdapter;
import com.belravik.android.data.Attachment;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Message;
import com.belravik.android.data.Meta;
import com.belravik.android.data.Pagination;
import com.belravik.android.data.PushMessage;
import com.belravik.android.eventbus.ActivityResultEvent;
import com.belravik.android.eventbus.PushMessageEvent;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.Utility;
import com.belravik.android.utility_api.ApiConstants;
import com.rockerhieu.rvadapter.endless.EndlessRecyclerViewAdapter;

import icepick.State;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListFragment extends RootFragment implements EndlessRecyclerViewAdapter.RequestToLoadMoreListener, MessageListMvp.View {

    public static final String TAG = MessageListFragment.class.getName();

    @BindView(R.id.messageRecyclerView)
    RecyclerView mMessageRecyclerView;
    @BindView(R.id.messageEditText)
    EditText messageEditText;

    /**
     * Registered at the end of onViewCreated and unregistered in onDestroyView, so events only
     * arrive while the view exists.
     */
    private EventBus mEventBus = EventBus.getDefault();
    MessageListMvp.Presenter mPresenter;

    private static final int PERMISSIONS_REQUEST_CODE = 1457;
    private static final int IMAGE_REQUEST_CODE = 2518;

    //Adapters
    private ChatAdapter chatAdapter = new ChatAdapter();
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;

    LinearLayoutManager messagesLayoutManager;

    /**
     * Saved and restored by the Icepick injector, so a list restored before onViewCreated is shown
     * again instead of being replaced by an empty one.
     */
    @State
    ArrayList<Message> mMessages;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedState) {
        super.onViewCreated(v, savedState);
        DebugUtility.logTest(TAG, "onViewCreated");
        DebugUtility.logTest(TAG, "mMessages == null " + (mMessages == null));
        if(mMessages != null) {
            DebugUtility.logTest(TAG, "mItems size " + mMessages.size());
        }

        // A new presenter is made for each view; onDestroyView calls onDestroy on it.
        mPresenter = new MessageListPresenter(this);

        if(mMessages == null) {
            mMessages = new ArrayList<>();
        }

        messagesLayoutManager = new LinearLayoutManager(getContext());
        // Together with stackFromEnd, reverse layout draws position 0 at the bottom, so add(0, …)
        // followed by scrollToPosition(0) puts the newest row in view.
        messagesLayoutManager.setReverseLayout(true);
        messagesLayoutManager.setStackFromEnd(true);
        mMessageRecyclerView.setLayoutManager(messagesLayoutManager);
        mMessageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls with a positive dy report. The post defers the presenter call until
                // after the current scroll callback, and passes the list and the last visible
                // position.
                if(dy > 0) {
                    mMessageRecyclerView.post(() -> mPresenter.onViewUpdated(mMessages, messagesLayoutManager.findLastVisibleItemPosition()));
                }
            }
        });

        chatAdapter.setItems(mMessages);
        // The endless adapter wraps chatAdapter, shows list_item_loading as its extra row and
        // calls onLoadMoreRequested on this fragment to fetch the next page.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getActivity(), chatAdapter, this, R.layout.list_item_loading, true);
        mMessageRecyclerView.setAdapter(endlessRecyclerViewAdapter);
        // Registering last means that events are handled only after the list and the adapters are
        // in place.
        mEventBus.register(this);
    }

    @OnClick(R.id.sendImageView)
    void sendImageViewClick() {
        // Empty input sends nothing; a text message goes out with a null topic and a null kind.
        if(!TextUtils.isEmpty(messageEditText.getText().toString())) {
            mPresenter.sendMessage(null, messageEditText.getText().toString(), null);
        }
    }

    @OnClick(R.id.newMessageImageView)
    void newMessageImageViewClick() {
        ((RootActivity) getActivity()).showNewMessageFragment();
    }

    @OnClick(R.id.addFileImageView)
    void addFileImageViewClick() {
        // On API 16 and above a missing storage permission only triggers the request, and the
        // gallery does not open in this call; older versions, or a granted permission, go straight
        // to the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, PERMISSIONS_REQUEST_CODE);
        } else {
            Utility.startChooseImageFromGallery(getActivity(), IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Runs on the thread that posted the event. It turns the picked image's Uri into a file path,
     * and a null path shows a toast instead of uploading.
     */
    @Subscribe
    public void activityResult(ActivityResultEvent e) {
        Intent invokeIntent = e.getData();
        String realPath = Utility.getPathFromUri(getActivity(), invokeIntent.getData());
        if(realPath == null) {
            Utility.showToast(getActivity(), R.string.error_getpathfromuri);
            return;
        }
        mPresenter.sendFile(realPath);
    }


    /**
     * Finds the first row whose id equals message's id by a linear scan, copies its read flag,
     * refreshes that row on the UI thread and recomputes the unread icon. For example, with ids
     * [9, 7, 5] and message id 7, index ends at 1. No match changes nothing.
     */
    public void updateMessageState(Message message) {
        DebugUtility.logTest(TAG, "updateMessageState");
        int index = 0;
        for(Message listedMessage : mMessages) {
            if(message.getId() != listedMessage.getId()) {
                index++;
                continue;
            }
            mMessages.get(index).setRead(message.isRead());
            // The lambda needs an effectively final copy, because index keeps changing in the
            // loop.
            int finalIndex = index;
            getActivity().runOnUiThread(() -> chatAdapter.notifyItemChanged(finalIndex));
            checkIfAllReaded();
            break;
        }
    }

    @Override
    public void addToList(BaseResponse<ArrayList<Message>> response, Pagination pagination) {
        ArrayList<Message> items = response.getData();
        DebugUtility.logTest(TAG, "addToList " + items.size());
        DebugUtility.logTest(TAG, "haveUnreadMessages " + response.getMeta().haveUnreadMessages());
        ((MainActivity) getActivity()).updateNewMessageIcon(response.getMeta().haveUnreadMessages());
        // A non-empty page keeps the loading row for further requests, and an empty page tells the
        // endless adapter that there is no more data.
        if(items.size() > 0)
            endlessRecyclerViewAdapter.onDataReady(true);
        else
            endlessRecyclerViewAdapter.onDataReady(false);
        mMessages.addAll(items);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateOnlyMeta(Meta meta) {
        // A null meta leaves the icon as it is.
        if(meta != null) {
            ((MainActivity) getActivity()).updateNewMessageIcon(meta.haveUnreadMessages());
        }
    }

    @Override
    public void messageSended(Message message) {
        Utility.showToast(getActivity(), R.string.message_sended);
        messageEditText.setText("");
        mMessages.add(0, message);
        chatAdapter.notifyItemInserted(0);
        mMessageRecyclerView.post(() -> mMessageRecyclerView.scrollToPosition(0));
    }

    @Override
    public void fileAttached(Attachment attachment) {
        // A null attachment adds no row.
        if(attachment == null) {
            return;
        }

        // The local row carries only the attachment and no text, made now.
        Message message = new Message();
        message.setCreatedAt(Calendar.getInstance());
        message.addAttachments(attachment);
        // The list and the adapter are changed on the UI thread, whatever thread called this
        // method.
        getActivity().runOnUiThread(() -> {
            mMessages.add(0, message);
            chatAdapter.notifyItemInserted(0);
            mMessageRecyclerView.post(() -> mMessageRecyclerView.scrollToPosition(0));
        });
    }

    @Override
    public void onSuccessMessageReaded(Message message) {
        updateMessageState(message);
    }

    @Override
    public void onLoadMoreRequested() {
        DebugUtility.logTest(TAG, "onLoadMoreRequested " + chatAdapter.getItemCount());
        mPresenter.loadMessages(ApiConstants.MESSAGE_PER_PAGE, chatAdapter.getItemCount());
    }

    @Override
    public void onDestroyView() {
        // onDestroy is skipped if no presenter was ever created.
        if(mPresenter != null) mPresenter.onDestroy();
        mEventBus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newPushMessage(PushMessageEvent event) {
        PushMessage pushMessage = event.getPushMessage();
        boolean messageExists = false;
        for(Message m : mMessages) {
            if(m.getId() == pushMessage.getId().intValue()) {
                messageExists = true;
                break;
            }
        }
        if(messageExists) return;
        // The event is delivered on the UI thread, so the list changes there before the notify.
        mMessages.add(0, new Message(pushMessage.getId().intValue(), pushMessage.getCreatedAt(), pushMessage.getTopic(), pushMessage.getContent(), false));
        chatAdapter.notifyItemInserted(0);
        mMessageRecyclerView.post(() -> mMessageRecyclerView.scrollToPosition(0));
    }

    /**
     * Any unread row sets the icon on and stops the scan, while a list that is empty or fully read
     * sets it off.
     */
    private void checkIfAllReaded() {
        for (Message listedMessage : mMessages) {
            if (!listedMessage.isRead()) {
                ((MainActivity) getActivity()).updateNewMessageIcon(true);
                return;
            }
        }
        ((MainActivity) getActivity()).updateNewMessageIcon(false);
    }
}
