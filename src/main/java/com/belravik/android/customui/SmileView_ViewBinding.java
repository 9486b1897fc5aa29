/*
 * ButterKnife binding that fills SmileView's image list with the negative, neutral and positive
 * views, found by id in that order, and clears the list again on unbind.
 */
package com.belravik.android.customui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class SmileView_ViewBinding implements Unbinder {
  private SmileView target;

  @UiThread
  public SmileView_ViewBinding(SmileView target) {
    this(target, target);
  }

  @UiThread
  public SmileView_ViewBinding(SmileView target, View source) {
    this.target = target;

    // The list order fixes the indexes SmileView uses on restore: negative 0, neutral 1, positive
    // 2. The lookup fails if any of the three views is missing.
    target.mSmileImageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.negativeImageView, "field 'mSmileImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.neutralImageView, "field 'mSmileImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.positiveImageView, "field 'mSmileImageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SmileView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmileImageViews = null;
  }
}
