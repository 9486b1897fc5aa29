/*
 * Shows chat messages in three layouts: the user's own messages, incoming messages and notices.
 * getItemViewType picks the layout for each position, and onCreateViewHolder inflates it. Each row
 * shows the message text, its time and, when there is one, a preview of the first attachment
 * loaded with Glide and given rounded corners. addNewMessage appends new messages at the end, and
 * row taps go to the adapter itself as the holder's listener.
 */
package com.belravik.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belravik.android.R;
import com.belravik.android.data.Attachment;
import com.belravik.android.data.FileUrl;
import com.belravik.android.data.Message;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.Utility;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatAdapter extends BaseAdapter<Message, ChatAdapter.ViewHolder> {
    private static final String TAG = ChatAdapter.class.getName();

    private static final int LAYOUT_MY_MESSAGE = 0;
    private static final int LAYOUT_INCOMING_MESSAGE = 1;
    private static final int LAYOUT_NOTICE_MESSAGE = 2;

    @Override
    public int getItemViewType(int position) {
        Message message = items.get(position);

        // Own messages use the own-message layout even when flagged as notices; only incoming
        // notices get the notice layout.
        if (!message.isIncoming()) {
            return LAYOUT_MY_MESSAGE;
        } else if (!message.isIsNotice()) {
            return LAYOUT_INCOMING_MESSAGE;
        }
        return LAYOUT_NOTICE_MESSAGE;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LAYOUT_MY_MESSAGE:
                view = inflater.inflate(R.layout.list_item_my_message, parent, false);
                break;
            case LAYOUT_INCOMING_MESSAGE:
                view = inflater.inflate(R.layout.list_item_incoming_message, parent, false);
                break;
            // Notices and any unknown view type fall through to the notice layout.
            default:
                view = inflater.inflate(R.layout.list_item_notice, parent, false);
                break;
        }
        // The adapter itself is passed as the click listener, so it must implement
        // OnViewHolderEventListener.
        return new ViewHolder(this, view);
    }

    public void addNewMessage(Message message) {
        items.add(message);
        // Only the new last row is announced; with 4 messages before the call, position 4 is
        // inserted.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = items.get(position);
        // A null content hides the text view so that it takes no space.
        holder.messageBody.setVisibility(message.getContent() != null ? View.VISIBLE : View.GONE);
        holder.messageBody.setText(message.getContent());
        // A null creation time shows no time.
        holder.messageTime.setText(message.getCreatedAt() != null ? Utility.CHAT_DATE_FORMAT.format(message.getCreatedAt().getTime()) : null);
        // Only the first attachment is shown. If it or its file URL is null, the image area is
        // hidden as for a message without attachments.
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            // The container is shown first because a recycled holder may have hidden it for an
            // earlier message.
            holder.imageListItem.setVisibility(View.VISIBLE);
            Attachment attachment = message.getAttachments().get(0);
            FileUrl fileUrl = attachment == null ? null : attachment.getFileUrl();
            if (fileUrl == null) {
                holder.imageListItem.setVisibility(View.GONE);
                // Returning here skips loading any image into this row.
                return;
            }
            DebugUtility.logTest(TAG, "--- " + fileUrl.getPreview());
            // The corners get radius 60 and no margin; optionalTransform skips the transformation
            // for resource types it does not apply to, rather than failing.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(60, 0);
            // Glide loads the preview asynchronously into imageView, tied to the item view's
            // context.
            Glide.with(holder.itemView.getContext())
                    .load(fileUrl.getPreview())
                    .apply(new RequestOptions().optionalTransform(transformation))
                    .into(holder.imageView);
        } else holder.imageListItem.setVisibility(View.GONE);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.messageBody) TextView messageBody;
        @BindView(R.id.messageTime) TextView messageTime;
        @BindView(R.id.imageView) ImageView imageView;
        @BindView(R.id.progressBarCircular) CircularProgressView progressBarCircular;
        @BindView(R.id.imageListItem) View imageListItem;

        public ViewHolder(OnViewHolderEventListener onViewHolderEventListener, View itemView) {
            super(onViewHolderEventListener, itemView);
        }
    }
}
