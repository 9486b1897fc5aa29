/*
 * Saves PinCodeFragment's partly entered PIN into a Bundle and reads it back after re-creation.
 * Keys are scoped by the prefix string passed to the helper, so they do not collide with other
 * entries in the same bundle. save runs the parent first and then writes mPinCode; restore reads
 * mPinCode and then hands over to the parent.
 */
package com.belravik.android.fragments.login;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PinCodeFragment$$Icepick<T extends PinCodeFragment> extends Injector.Object<T> {
  /**
   * Stays empty: the only saved field is a plain String, which the helper writes directly.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.fragments.login.PinCodeFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved bundle the field keeps its initial value, an empty string.
    if (state == null) return;
    target.mPinCode = H.getString(state, "mPinCode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mPinCode", target.mPinCode);
  }
}
