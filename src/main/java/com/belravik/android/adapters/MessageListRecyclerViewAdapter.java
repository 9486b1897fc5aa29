/*
 * Shows a list of Message objects in a RecyclerView, with one inflated row per message holding a
 * date, a title and body text. onBindViewHolder fills each row from the message at its position
 * and colours the title and body by read state. A tap on the row goes through the holder's
 * rootLinearLayoutClick to the OnMessageClick callback, together with the message and its
 * position. The list is held by reference and never edited here, so whoever changes it must notify
 * the adapter.
 */
package com.belravik.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravik.android.BelravikApplication;
import com.belravik.android.R;
import com.belravik.android.data.Message;
import com.belravik.android.utility.Utility;

import java.util.ArrayList;

public class MessageListRecyclerViewAdapter extends RecyclerView.Adapter<MessageListRecyclerViewAdapter.MessageViewHolder> {

    private static final String TAG = MessageListRecyclerViewAdapter.class.getCanonicalName();

    /**
     * Shared with the caller, not copied. It may be null, in which case getItemCount reports zero
     * rows and no row is bound.
     */
    private ArrayList<Message> mMessages;
    private OnMessageClick mOnMessageClick;

    public MessageListRecyclerViewAdapter(ArrayList<Message> messages, OnMessageClick onMessageClick) {
        mMessages = messages;
        mOnMessageClick = onMessageClick;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_recyclerview_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {

        Message message = mMessages.get(position);
        // Without a creation time the date is cleared, so a recycled row keeps no earlier date.
        if (message.getCreatedAt() != null) {
            holder.mDateTextView.setText(Utility.ONLY_DATE_FORMAT.format(message.getCreatedAt().getTime()));
        } else {
            holder.mDateTextView.setText(null);
        }
        // A null topic falls back to the notification string resource, while an empty topic is
        // shown as an empty title.
        if (message.getTopic() != null) {
            holder.mTitleTextView.setText(message.getTopic());
        } else {
            holder.mTitleTextView.setText(R.string.notification);
        }
        if (TextUtils.isEmpty(message.getContent())) {
            holder.mTextTextView.setText("");
        } else {
            // Line breaks become spaces so the body stays on one line. For example, "Hi\r\nthere"
            // becomes "Hi  there", with two spaces.
            holder.mTextTextView.setText(message.getContent()
                    .replaceAll("\n", " ")
                    .replaceAll("\r", " "));
        }
        // Both branches set the colour, so a recycled row never keeps the previous message's read
        // state: read messages get blackLight and unread ones get blue.
        if (message.isRead()) {
            int color = BelravikApplication.getInstance().getApplicationContext().getResources().getColor(R.color.blackLight);
            holder.mTitleTextView.setTextColor(color);
            holder.mTextTextView.setTextColor(color);
        } else {
            int color = BelravikApplication.getInstance().getApplicationContext().getResources().getColor(R.color.blue);
            holder.mTitleTextView.setTextColor(color);
            holder.mTextTextView.setTextColor(color);
        }

    }

    @Override
    public int getItemCount() {
        if (mMessages != null) {
            return mMessages.size();
        }
        return 0;
    }

    /**
     * Declared as an inner, non-static class so the click handler can reach the adapter's list and
     * callback.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootLinearLayout)
        LinearLayout mRootLinearLayout;
        @BindView(R.id.dateTextView)
        TextView mDateTextView;
        @BindView(R.id.titleTextView)
        TextView mTitleTextView;
        @BindView(R.id.textTextView)
        TextView mTextTextView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @OnClick(R.id.rootLinearLayout)
        void rootLinearLayoutClick() {
            // getAdapterPosition returns NO_POSITION while the adapter does not know the holder's
            // position. Such taps are dropped, as are all taps when no callback is set.
            int pos = getAdapterPosition();
            if (mOnMessageClick != null && pos != RecyclerView.NO_POSITION) {
                mOnMessageClick.onClick(mMessages.get(pos), pos);
            }
        }

    }


    public interface OnMessageClick {
        void onClick(Message message, int position);
    }
}
