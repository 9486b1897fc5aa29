/*
 * Persists MessageListFragment's message list across state saves. save writes mMessages into the
 * Bundle as a Serializable, and restore reads it back under the same "mMessages" key. Each one
 * also calls the parent injector.
 */
package com.belravik.android.fragments.messages;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MessageListFragment$$Icepick<T extends MessageListFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.fragments.messages.MessageListFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle leaves mMessages untouched, so onViewCreated then creates an empty list.
    if (state == null) {
      return;
    }
    target.mMessages = (java.util.ArrayList<com.belravik.android.data.Message>) H.getSerializable(state, "mMessages");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    // The parent's values are written first, and restore reads this field before calling the
    // parent.
    H.putSerializable(state, "mMessages", target.mMessages);
  }
}
