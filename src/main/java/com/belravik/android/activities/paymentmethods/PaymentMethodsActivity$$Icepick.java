/*
 * Saves and restores PaymentMethodsActivity's mPaymentMethods list through a Bundle, so the list
 * survives the activity being recreated.
 */
package com.belravik.android.activities.paymentmethods;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentMethodsActivity$$Icepick<T extends PaymentMethodsActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.activities.paymentmethods.PaymentMethodsActivity$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null state means nothing was saved, so the target keeps its current values and the
    // superclass restore is skipped.
    if (state == null) {
      return;
    }
    target.mPaymentMethods = (ArrayList) H.getSerializable(state, "mPaymentMethods");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mPaymentMethods", target.mPaymentMethods);
  }
}
