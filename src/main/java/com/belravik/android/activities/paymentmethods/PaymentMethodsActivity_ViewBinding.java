/*
 * Binds PaymentMethodsActivity's paymentMethodLinearLayout field to its view by id and clears it
 * on unbind. The one-argument constructor searches the window's decor view, and binding fails with
 * the given description if the view is missing.
 */
package com.belravik.android.activities.paymentmethods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class PaymentMethodsActivity_ViewBinding implements Unbinder {
  private PaymentMethodsActivity target;

  @UiThread
  public PaymentMethodsActivity_ViewBinding(PaymentMethodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentMethodsActivity_ViewBinding(PaymentMethodsActivity target, View source) {
    this.target = target;

    target.paymentMethodLinearLayout = Utils.findRequiredViewAsType(source, R.id.paymentMethodLinearLayout, "field 'paymentMethodLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodLinearLayout = null;
  }
}
