/*
 * Binds a VHItem to its row. The price text view is looked up and stored in the holder. The root
 * layout, for which the holder keeps no field, gets a debounced click listener that calls
 * rootLinearLayoutClick. unbind clears the text view field, removes the listener, and throws if
 * called again after the target is cleared.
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

public class RegionsAdapter$VHItem_ViewBinding implements Unbinder {
  private RegionsAdapter.VHItem target;

  /**
   * This is the only reference to the root layout, kept so that unbind can take the click listener
   * off it.
   */
  private View view2131296491;

  @UiThread
  public RegionsAdapter$VHItem_ViewBinding(final RegionsAdapter.VHItem target, View source) {
    this.target = target;

    View view;
    target.carTierPriceTextView = Utils.findRequiredViewAsType(source, R.id.carTierPriceTextView, "field 'carTierPriceTextView'", TextView.class);
    // The description names only the method because the holder has no field for this view. A
    // missing view still fails here with an exception.
    view = Utils.findRequiredView(source, R.id.rootLinearLayout, "method 'rootLinearLayoutClick'");
    view2131296491 = view;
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
    RegionsAdapter.VHItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carTierPriceTextView = null;

    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
