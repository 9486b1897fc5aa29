/*
 * Saves and restores MainActivity's selected tab, mViewType, in the state Bundle under the key
 * "mViewType", alongside what the superclass injector handles. restore does nothing for a null
 * Bundle, so a fresh start keeps the field's default.
 */
package com.belravik.android.activities.main_activity;

import android.os.Bundle;

import com.belravik.android.enums.MAIN_ACTIVITY_VIEW_TYPE;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MainActivity$$Icepick<T extends MainActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.activities.main_activity.MainActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mViewType = (MAIN_ACTIVITY_VIEW_TYPE) H.getSerializable(state, "mViewType");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mViewType", target.mViewType);
  }
}
