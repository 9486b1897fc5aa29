/*
 * Wraps a push message together with an open-message-list flag. Both values are set in the
 * constructor and can be replaced later through setters. The event does nothing with them itself;
 * it only passes them along.
 */
package com.belravik.android.eventbus;

import com.belravik.android.data.PushMessage;

public class PushMessageEvent {
	private PushMessage mPushMessage;
	private boolean mOpenMessageList;

	public PushMessageEvent(PushMessage pushMessage, boolean openMessageList) {
		mPushMessage = pushMessage;
		mOpenMessageList = openMessageList;
	}

	public PushMessage getPushMessage() {
		return mPushMessage;
	}

	public void setPushMessage(PushMessage pushMessage) {
		mPushMessage = pushMessage;
	}

	public boolean isOpenMessageList() {
		return mOpenMessageList;
	}

	public void setOpenMessageList(boolean openMessageList) {
		mOpenMessageList = openMessageList;
	}
}
