package com.belravik.android.fragments.messages;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

/**
 * Saves and restores mMessages under the key "mMessages". Both methods must use the same key, or
 * the restore yields null.
 */
public class MessageListMegaOldFragment$$Icepick<T extends MessageListMegaOldFragment> extends Injector.Object<T> {
  private static final java.util.Map<String, Bundler<?>> BUNDLERS = new java.util.HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.fragments.messages.MessageListMegaOldFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state, mMessages is left untouched, and onViewCreated then creates an empty
    // list.
    if (state == null) {
      return;
    }
    target.mMessages = (java.util.ArrayList<com.belravik.android.data.Message>) H.getSerializable(state, "mMessages");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    // Stored as Serializable, so every Message in the list must itself be serializable.
    H.putSerializable(state, "mMessages", target.mMessages);
  }
}
