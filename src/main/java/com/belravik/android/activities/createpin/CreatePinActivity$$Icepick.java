/*
 * Saves and restores CreatePinActivity's partly entered PIN under the key "mPinCode", so the
 * digits already tapped survive recreation.
 */
package com.belravik.android.activities.createpin;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CreatePinActivity$$Icepick<T extends CreatePinActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.activities.createpin.CreatePinActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mPinCode = H.getString(state, "mPinCode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent's state is written first, while restore reads this class's field before calling
    // super.
    super.save(target, state);
    H.putString(state, "mPinCode", target.mPinCode);
  }
}
