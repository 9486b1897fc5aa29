/*
 * Connects RentPinCodeActivity to its layout. Every field marked for binding is looked up by id
 * under a given root view, and the clear and back buttons get click listeners that call the
 * activity's handlers. The two button views are kept so unbind can remove their listeners, and
 * unbind also nulls every bound field on the activity. The digit list is built from the same ten
 * ids as the single digit fields, in order 0 to 9.
 */
package com.belravik.android.fragments.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.customui.IndicatorDots;

public class RentPinCodeActivity_ViewBinding implements Unbinder {
  private RentPinCodeActivity target;

  /**
   * Holds the clear button, kept only so unbind can detach its listener.
   */
  private View view2131296471;

  /**
   * Holds the back button, for the same reason.
   */
  private View view2131296299;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity.
   */
  @UiThread
  public RentPinCodeActivity_ViewBinding(RentPinCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentPinCodeActivity_ViewBinding(final RentPinCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, so a layout change surfaces at bind
    // time.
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
    view2131296471 = view;
    // The debouncing listener drops clicks that follow too quickly after one still being handled,
    // so a fast double tap clears once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pincodeClearTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'closeClick'");
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    // Order matters here, because the activity uses each view's position in this list as its
    // digit.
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

  /**
   * Meant to be called once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    RentPinCodeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listeners stops the buttons from calling into a released activity.
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
  }
}
