/*
 * Icepick state helper for SmileView. Save nests the parent view state in a Bundle and adds
 * condition; restore reads condition back and passes on the parent state.
 */
package com.belravik.android.customui;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SmileView$$Icepick<T extends SmileView> extends Injector.View<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.customui.SmileView$$Icepick.", BUNDLERS);

  @Override public Parcelable restore(T target, Parcelable state) {
    Bundle bundle = (Bundle) state;
    target.condition = H.getInt(bundle, "condition");
    // The parent state must be unwrapped from the Bundle, otherwise the superclass would receive
    // the whole Bundle instead of its own state.
    return super.restore(target, H.getParent(bundle));
  }

  @Override public Parcelable save(T target, Parcelable state) {
    Bundle bundle = H.putParent(super.save(target, state));
    H.putInt(bundle, "condition", target.condition);
    return bundle;
  }
}
