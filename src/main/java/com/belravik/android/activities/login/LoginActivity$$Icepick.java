/*
 * Keeps the activity's @State push message across recreation through a Bundle, built on Icepick's
 * Injector base class. restore reads the field and then calls the superclass; save calls the
 * superclass first and then writes the field.
 */
package com.belravik.android.activities.login;

import android.os.Bundle;

import com.belravik.android.data.PushMessage;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked") public class LoginActivity$$Icepick<T extends LoginActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.activities.login.LoginActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so the field keeps whatever value it already
    // holds.
    if (state == null) {
      return;
    }
    target.mPushMessage = (PushMessage) H.getSerializable(state, "mPushMessage");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mPushMessage", target.mPushMessage);
  }
}
