/*
 * Binds a VHItem to its trip row. It looks up five required views by id, namely the date, car
 * name, duration and distance text views and the status image, and stores each in the holder. No
 * listeners are attached, so unbind only nulls the five fields. A second unbind throws because the
 * target is already cleared.
 */
package com.belravik.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class TripsAdapter$VHItem_ViewBinding implements Unbinder {
  private TripsAdapter.VHItem target;

  @UiThread
  public TripsAdapter$VHItem_ViewBinding(TripsAdapter.VHItem target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it has the given type, so a
    // missing or differently typed view stops binding with an exception.
    target.date = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.carNameTextView, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'time'", TextView.class);
    target.distances = Utils.findRequiredViewAsType(source, R.id.distancesTextView, "field 'distances'", TextView.class);
    // The statusImageView id must resolve to an ImageView. A view of another type fails here.
    target.status = Utils.findRequiredViewAsType(source, R.id.statusImageView, "field 'status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripsAdapter.VHItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.name = null;
    target.time = null;
    target.distances = null;
    target.status = null;
  }
}
