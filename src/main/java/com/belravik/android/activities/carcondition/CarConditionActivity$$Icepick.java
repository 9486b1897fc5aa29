/*
 * Saves and restores CarConditionActivity's comment field in a Bundle under the key "comment", so
 * text typed before the activity is recreated comes back.
 */
package com.belravik.android.activities.carcondition;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CarConditionActivity$$Icepick<T extends CarConditionActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.activities.carcondition.CarConditionActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the field keeps its current value.
    if (state == null) return;
    target.comment = H.getString(state, "comment");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "comment", target.comment);
  }
}
