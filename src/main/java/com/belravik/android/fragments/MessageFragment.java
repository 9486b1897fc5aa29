/*
 * Displays one message's topic, date and text. It marks the message read both locally and in the
 * message list fragment, and reports the reading through a MessageListPresenter. The message comes
 * from the arguments set by getInstance, unless state restore has already filled mMessage, so a
 * recreated fragment keeps the restored copy. Of the presenter's view callbacks, only
 * updateOnlyMeta acts, passing the unread flag on to MainActivity's new-message icon.
 */
package com.belravik.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.Attachment;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Message;
import com.belravik.android.data.Meta;
import com.belravik.android.data.Pagination;
import com.belravik.android.fragments.messages.MessageListFragment;
import com.belravik.android.fragments.messages.MessageListMvp;
import com.belravik.android.fragments.messages.MessageListPresenter;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.Utility;

import icepick.State;

import java.util.ArrayList;

public class MessageFragment extends RootFragment implements MessageListMvp.View {
	public final static String TAG = MessageFragment.class.getName();

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_message;
	}

	@BindView(R.id.titleTextView)
	TextView mTitleTextView;

	@BindView(R.id.dateTextView)
	TextView mDateTextView;

	@BindView(R.id.textTextView)
	TextView mTextTextView;

	private MessageListMvp.Presenter mPresenter;

	private static final String MESSAGE = "message";

	/**
	 * Filled by Icepick in RootFragment.onCreate, before onViewCreated checks it for null.
	 */
	@State
	Message mMessage;

	public MessageFragment() { }

	/**
	 * Stores the message in the arguments under MESSAGE; onViewCreated reads it back from there.
	 */
	public static MessageFragment getInstance(Message message) {
		MessageFragment fragment = new MessageFragment();

		Bundle args = new Bundle();
		args.putSerializable(MESSAGE, message);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The arguments are only a fallback for when saved state did not fill mMessage.
		if(mMessage == null) {
			mMessage = (Message) getArguments().getSerializable(MESSAGE);
		}

		mPresenter = new MessageListPresenter(this);

		// Only an unread message is flipped and pushed to the list fragment, so the list's copy
		// shows as read without a reload; messageReaded is still sent on every view.
		if(!mMessage.isRead()) {
			mMessage.setRead(true);

			// The list fragment is looked up by its TAG in MainActivity's current fragment
			// manager; if it is not there, only the local copy changes.
			MessageListFragment messageListFragment = (MessageListFragment) ((MainActivity)getActivity()).getCurrentFragmentManager().findFragmentByTag(MessageListFragment.TAG);
			if(messageListFragment != null) {
				messageListFragment.updateMessageState(mMessage);
			}
		}

		mPresenter.messageReaded(mMessage);

		updateUI();
	}

	private void updateUI() {
		// A null topic shows the generic notification string instead.
		if(mMessage.getTopic() != null) {
			mTitleTextView.setText(mMessage.getTopic());
		} else {
			mTitleTextView.setText(R.string.notification);
		}

		// The date is taken from getCreatedAt() and formatted with Utility.ONLY_DATE_FORMAT.
		mDateTextView.setText(Utility.ONLY_DATE_FORMAT.format(mMessage.getCreatedAt().getTime()));

		mTextTextView.setText(mMessage.getContent());
	}

	@OnClick(R.id.backImageView)
	void backImageViewClick() {
		getActivity().onBackPressed();
	}

	@Override
	public void onSuccessMessageReaded(Message message) {}

	@Override
	public void fileAttached(Attachment attachment) {}

	@Override
	public void messageSended(Message message) {}

	@Override
	public void addToList(BaseResponse<ArrayList<Message>> children, Pagination pagination) {}

	@Override
	public void updateOnlyMeta(Meta meta) {
		// A null meta leaves the new-message icon unchanged.
		if(meta != null) {
			DebugUtility.logTest(TAG, "haveUnreadMessages " + meta.haveUnreadMessages());
			((MainActivity)getActivity()).updateNewMessageIcon(meta.haveUnreadMessages());
		}
	}
}
