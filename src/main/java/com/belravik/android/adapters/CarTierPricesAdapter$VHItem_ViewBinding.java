/*
 * Connects a VHItem to its row layout: it looks up the price TextView and the root layout, routes
 * root clicks to the holder's click method, and undoes all of this in unbind.
 */
package com.belravik.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class CarTierPricesAdapter$VHItem_ViewBinding implements Unbinder {
  private CarTierPricesAdapter.VHItem target;

  private View rootLinearLayoutView;

  @UiThread
  public CarTierPricesAdapter$VHItem_ViewBinding(final CarTierPricesAdapter.VHItem target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error thrown when the view is missing or has the wrong
    // type.
    target.carTierPriceTextView = Utils.findRequiredViewAsType(source, R.id.carTierPriceTextView, "field 'carTierPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rootLinearLayout, "method 'rootLinearLayoutClick'");
    rootLinearLayoutView = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootLinearLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTierPricesAdapter.VHItem target = this.target;
    // Because the target is cleared below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carTierPriceTextView = null;

    rootLinearLayoutView.setOnClickListener(null);
    rootLinearLayoutView = null;
  }
}
