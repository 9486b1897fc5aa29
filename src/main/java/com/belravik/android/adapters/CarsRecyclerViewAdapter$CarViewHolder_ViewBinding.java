/*
 * Connects a CarViewHolder to its row layout. The root layout is looked up once, stored as a
 * LinearLayout field and given a click listener that calls the holder's click method. The three
 * text views are then looked up by id. unbind clears these fields and detaches the listener.
 */
package com.belravik.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class CarsRecyclerViewAdapter$CarViewHolder_ViewBinding implements Unbinder {
  private CarsRecyclerViewAdapter.CarViewHolder target;

  private View rootLinearLayoutView;

  @UiThread
  public CarsRecyclerViewAdapter$CarViewHolder_ViewBinding(final CarsRecyclerViewAdapter.CarViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One description names both uses of this view, so a missing view is reported for the field
    // and the method together.
    view = Utils.findRequiredView(source, R.id.rootLinearLayout, "field 'mRootLinearLayout' and method 'rootLinearLayoutClick'");
    // castView fails with that description if the view is not a LinearLayout.
    target.mRootLinearLayout = Utils.castView(view, R.id.rootLinearLayout, "field 'mRootLinearLayout'", LinearLayout.class);
    rootLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootLinearLayoutClick();
      }
    });
    target.mCarNameTextView = Utils.findRequiredViewAsType(source, R.id.carNameTextView, "field 'mCarNameTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'mAddressTextView'", TextView.class);
    target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.distanceTextView, "field 'mDistanceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsRecyclerViewAdapter.CarViewHolder target = this.target;
    // Clearing the target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLinearLayout = null;
    target.mCarNameTextView = null;
    target.mAddressTextView = null;
    target.mDistanceTextView = null;

    rootLinearLayoutView.setOnClickListener(null);
    rootLinearLayoutView = null;
  }
}
