package com.belravik.android.fragments.messages;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

public class MessageListOldFragment$$Icepick<T extends MessageListOldFragment> extends Injector.Object<T> {
  private static final java.util.Map<String, Bundler<?>> BUNDLERS = new java.util.HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.fragments.messages.MessageListOldFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mMessages = (java.util.ArrayList<com.belravik.android.data.Message>) H.getSerializable(state, "mMessages");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mMessages", target.mMessages);
  }
}
