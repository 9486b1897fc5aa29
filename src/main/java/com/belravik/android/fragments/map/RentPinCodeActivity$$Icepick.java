/*
 * Saves and restores the activity's mPinCode in a Bundle, under a key the helper prefixes with
 * this class name. Restore does nothing for a null bundle, and both methods chain to the
 * superclass so that parent-class state goes along.
 */
package com.belravik.android.fragments.map;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class RentPinCodeActivity$$Icepick<T extends RentPinCodeActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.fragments.map.RentPinCodeActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mPinCode = H.getString(state, "mPinCode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mPinCode", target.mPinCode);
  }
}
