/*
 * Connects PinCodeFragment's fields to views inside a source view and sends two debounced clicks
 * to it: the change-user text calls logOut and the clear key calls pincodeClearTextViewClick. The
 * constructor runs on the UI thread. It lets RootFragment_ViewBinding bind the base fields first,
 * then fills this class's fields. unbind() reverses this once and hands off to the base class
 * last.
 */
package com.belravik.android.fragments.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.customui.IndicatorDots;
import com.belravik.android.fragments.RootFragment_ViewBinding;

public class PinCodeFragment_ViewBinding extends RootFragment_ViewBinding {
  /**
   * Null once unbind() has run, which marks this binding as used up.
   */
  private PinCodeFragment target;

  /**
   * Holds a view that gets a click listener in the constructor, so unbind() can remove that
   * listener without looking the view up again.
   */
  private View view2131296347;

  private View view2131296532;

  @UiThread
  public PinCodeFragment_ViewBinding(final PinCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is missing from
    // the layout or the view has the wrong type, so a layout mismatch shows up at bind time.
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'mUserNameTextView'", TextView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicatorDots, "field 'mIndicatorDots'", IndicatorDots.class);
    // One lookup as a plain View serves two uses: the changeUserTextView field and the click
    // source for logOut. The description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.changeUserTextView, "field 'changeUserTextView' and method 'logOut'");
    target.changeUserTextView = Utils.castView(view, R.id.changeUserTextView, "field 'changeUserTextView'", TextView.class);
    view2131296347 = view;
    // The anonymous listener holds target, so unbind() clears it to stop the view from referencing
    // the fragment. The debouncing base drops taps that arrive while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    // The ten digit keys are bound to single fields here and again into mPincodeNumbersViews
    // below, and both refer to the same view objects.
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
    // The clear key gets only a click handler. The fragment has no field for it, so view2131296532
    // is the only reference kept.
    view = Utils.findRequiredView(source, R.id.pincodeClearTextView, "method 'pincodeClearTextViewClick'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pincodeClearTextViewClick();
      }
    });
    // List positions match the digits: index 0 is pincode0TextView and index 9 is
    // pincode9TextView, so list index d gives the key for digit d.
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
  public void unbind() {
    PinCodeFragment target = this.target;
    // target is nulled before anything is cleared, so a second unbind() fails here instead of
    // detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTextView = null;
    target.mIndicatorDots = null;
    target.changeUserTextView = null;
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

    // Listeners are removed through the binder's stored views, because the clear key has no
    // fragment field to reach it by.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
