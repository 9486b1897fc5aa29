/*
 * Connects MainActivity's widget fields and click handlers to views in its layout, and later
 * disconnects them. The constructor looks up each required view by id and casts it into the
 * matching field on the target. For the four clickable text views it also stores the view and
 * attaches a listener that calls an activity method. unbind clears those fields and listeners, and
 * it may run only once.
 */
package com.belravik.android.activities.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The view2131296506 through view2131296520 fields hold the clickable views only so unbind can
   * detach their listeners; the two image views get no listener and so no such field.
   */
  private View view2131296506;

  private View view2131296576;

  private View view2131296429;

  private View view2131296520;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these views stops binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.searchTextView, "field 'searchTextView' and method 'openMap'");
    target.searchTextView = Utils.castView(view, R.id.searchTextView, "field 'searchTextView'", TextView.class);
    view2131296506 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls openMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.tripsTextView, "field 'tripsTextView' and method 'openTrips'");
    target.tripsTextView = Utils.castView(view, R.id.tripsTextView, "field 'tripsTextView'", TextView.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTrips();
      }
    });
    view = Utils.findRequiredView(source, R.id.messagesTextView, "field 'messagesTextView' and method 'openMessages'");
    target.messagesTextView = Utils.castView(view, R.id.messagesTextView, "field 'messagesTextView'", TextView.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMessages();
      }
    });
    target.newMessageImageView = Utils.findRequiredViewAsType(source, R.id.newMessageImageView, "field 'newMessageImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settingsTextView, "field 'settingsTextView' and method 'openSettings'");
    target.settingsTextView = Utils.castView(view, R.id.settingsTextView, "field 'settingsTextView'", TextView.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    target.warningSettingsImageView = Utils.findRequiredViewAsType(source, R.id.warningSettingsImageView, "field 'warningSettingsImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTextView = null;
    target.tripsTextView = null;
    target.messagesTextView = null;
    target.newMessageImageView = null;
    target.settingsTextView = null;
    target.warningSettingsImageView = null;

    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}
