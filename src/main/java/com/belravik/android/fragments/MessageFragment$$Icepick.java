/*
 * Saves and restores MessageFragment's mMessage in a Bundle as a Serializable under the key
 * "mMessage". restore does nothing when the Bundle is null, so on a first launch mMessage keeps
 * its current value. In restore the superclass step runs after the field is read; in save it runs
 * before the field is written.
 */
package com.belravik.android.fragments;

import android.os.Bundle;

import com.belravik.android.data.Message;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MessageFragment$$Icepick<T extends com.belravik.android.fragments.MessageFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.fragments.MessageFragment$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mMessage = (com.belravik.android.data.Message) H.getSerializable(state, "mMessage");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mMessage", target.mMessage);
  }
}
