/*
 * Keeps AddFundsActivity's mPaymentMethods list in a Bundle as a Serializable and reads it back on
 * restore. The key is "mPaymentMethods" combined with the helper's class-name prefix. A null
 * bundle leaves the field untouched.
 */
package com.belravik.android.activities.addfunds;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddFundsActivity$$Icepick<T extends AddFundsActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.activities.addfunds.AddFundsActivity$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // Raw ArrayList cast, so the element type is not checked when the list is read back.
    target.mPaymentMethods = (ArrayList) H.getSerializable(state, "mPaymentMethods");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mPaymentMethods", target.mPaymentMethods);
  }
}
