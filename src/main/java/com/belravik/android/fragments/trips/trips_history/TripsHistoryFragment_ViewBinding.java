/*
 * Binds the fragment's RecyclerView and back ImageView from the inflated layout. Clicks on the
 * back view go through a debouncing listener to the fragment's back method. unbind clears those
 * fields and the listener, then calls the parent unbind; a second unbind throws
 * IllegalStateException.
 */
package com.belravik.android.fragments.trips.trips_history;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

public class TripsHistoryFragment_ViewBinding extends RootFragment_ViewBinding {
  private TripsHistoryFragment target;

  private View backImageViewView;

  @UiThread
  public TripsHistoryFragment_ViewBinding(final TripsHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups throw if the id is missing from the layout; the quoted text names the field in
    // that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'back'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
    // Kept so unbind can detach the click listener from the same view.
    backImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TripsHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.backImageView = null;

    backImageViewView.setOnClickListener(null);
    backImageViewView = null;

    super.unbind();
  }
}
