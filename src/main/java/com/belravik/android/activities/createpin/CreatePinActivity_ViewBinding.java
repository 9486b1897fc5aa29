/*
 * Binds CreatePinActivity's indicator, ten digit views, digit list and clear and back controls
 * from a layout root, and removes those links in unbind. Clicks on the clear view call
 * pincodeClearTextViewClick, and clicks on the back view call closeClick. Digit views get no
 * listener here; onCreate sets theirs after binding. The activity-only constructor takes the
 * window's decor view as the root.
 */
package com.belravik.android.activities.createpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.customui.IndicatorDots;

public class CreatePinActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which makes a second unbind throw.
   */
  private CreatePinActivity target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View pincodeClearView;

  private View closeView;

  @UiThread
  public CreatePinActivity_ViewBinding(CreatePinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePinActivity_ViewBinding(final CreatePinActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the stated type; the quoted text names the field
    // or method in any failure message.
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicatorDots, "field 'mIndicatorDots'", IndicatorDots.class);
    target.pincode0TextView = Utils.findRequiredViewAsType(source, R.id.pincode0TextView, "field 'pincode0TextView'", TextView.class);
    target.pincode1TextView = Utils.findRequiredViewAsType(source, R.id.pincode1TextView, "field 'pincode1TextView'", TextView.class);
    target.pincode2TextView = Utils.findRequiredViewAsType(source, R.id.pincode2TextView, "field 'pincode2TextView'", TextView.class);
    target.pincode3TextView = Utils.findRequiredViewAsType(source, R.id.pincode3TextView, "field 'pincode3TextView'", TextView.class);
    target.pincode4TextView = Utils.findRequiredViewAsType(source, R.id.pincode4TextView, "field 'pincode4TextView'", TextView.class);
    target.pincode5TextView = Utils.findRequiredViewAsType(source, R.id.pincode5TextView, "field 'pincode5TextView'", TextView.class);
    target.pincode6TextView = Utils.findRequiredViewAsType(source, R.id.pincode6TextView, "field 'pincode6TextView'", TextView.class);
    target.pincode7TextView = Utils.findRequiredViewAsType(source, R.id.pincode7TextView, "field 'pincode7TextView'", TextView.class);
    target.pincode8TextView = Utils.findRequiredViewAsType(source, R.id.pincode8TextView, "field 'pincode8TextView'", TextView.class);
    target.pincode9TextView = Utils.findRequiredViewAsType(source, R.id.pincode9TextView, "field 'pincode9TextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pincodeClearTextView, "method 'pincodeClearTextViewClick'");
    pincodeClearView = view;
    // The debouncing listener ignores a click that follows too closely on one just handled, so a
    // quick double tap clears once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pincodeClearTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'closeClick'");
    closeView = view;
    // Back uses the same debouncing, so a quick double tap reaches closeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    // The same ten views are looked up again, in 0 to 9 order; that order is what makes list
    // position equal the digit, so pincode7TextView sits at index 7 and types 7.
    target.mPincodeNumbersViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pincode0TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode1TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode2TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode3TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode4TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode5TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode6TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode7TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode8TextView, "field 'mPincodeNumbersViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pincode9TextView, "field 'mPincodeNumbersViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first so its fields can still be cleared after this.target
    // is nulled.
    CreatePinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.mIndicatorDots = null;
    target.pincode0TextView = null;
    target.pincode1TextView = null;
    target.pincode2TextView = null;
    target.pincode3TextView = null;
    target.pincode4TextView = null;
    target.pincode5TextView = null;
    target.pincode6TextView = null;
    target.pincode7TextView = null;
    target.pincode8TextView = null;
    target.pincode9TextView = null;
    target.mPincodeNumbersViews = null;

    // Only the two listeners set in the constructor are removed; the digit listeners belong to the
    // activity.
    pincodeClearView.setOnClickListener(null);
    pincodeClearView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
