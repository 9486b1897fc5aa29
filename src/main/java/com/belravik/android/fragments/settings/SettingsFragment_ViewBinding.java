/*
 * Looks up the settings screen's views in the inflated source, stores them in the fragment's
 * fields, and routes switch changes and taps to the fragment's handler methods. The parent binding
 * is set up first, then this screen's views. unbind undoes everything in reverse: it clears the
 * target, detaches the listeners, nulls the fields and only then releases the parent's bindings.
 */
package com.belravik.android.fragments.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

/**
 * Binds the settings screen's views and listeners to SettingsFragment, as ButterKnife's generated
 * bindings do.
 */
public class SettingsFragment_ViewBinding extends RootFragment_ViewBinding {
  /**
   * Set while bound and nulled by unbind; a null here is what makes a second unbind throw.
   */
  private SettingsFragment target;

  /**
   * All six views that share the one click listener, kept so that unbind can detach exactly these.
   */
  private View[] clickViews;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.balanceTextView, "field 'balanceTextView'", TextView.class);
    target.bonusTextView = Utils.findRequiredViewAsType(source, R.id.bonusTextView, "field 'bonusTextView'", TextView.class);
    // The quoted description names the field and method in the error raised when the view is
    // absent or of another type.
    target.useBonusSwitch = Utils.findRequiredViewAsType(source, R.id.useBonusSwitch, "field 'useBonusSwitch' and method 'useBonusChanged'", CompoundButton.class);
    target.useBonusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the button itself is dropped.
        target.useBonusChanged(p1);
      }
    });
    target.lockCardTextView = Utils.findRequiredViewAsType(source, R.id.lockCardTextView, "field 'lockCardTextView' and method 'lockCardClick'", TextView.class);
    target.unlockCardTextView = Utils.findRequiredViewAsType(source, R.id.unlockCardTextView, "field 'unlockCardTextView' and method 'unlockCardClick'", TextView.class);
    target.carPriceTierTextView = Utils.findRequiredViewAsType(source, R.id.carPriceTierTextView, "field 'carPriceTierTextView' and method 'carPriceTierClick'", TextView.class);
    // The last three views go only into this array and are never stored on the fragment.
    clickViews = new View[] {target.lockCardTextView, target.unlockCardTextView, target.carPriceTierTextView,
        Utils.findRequiredView(source, R.id.bindCardTextView, "method 'bindCardClick'"),
        Utils.findRequiredView(source, R.id.addFundsTextView, "method 'addFundsClick'"),
        Utils.findRequiredView(source, R.id.paymentMethodsTextView, "method 'paymentMethodsClick'")};
    // One debouncing listener serves all six views: after a tap, further taps on any of them are
    // ignored until the listener re-enables itself.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is dispatched by view id; an id outside the six cases does nothing.
        switch (p0.getId()) {
          case R.id.lockCardTextView: target.lockCardClick(); break;
          case R.id.unlockCardTextView: target.unlockCardClick(); break;
          case R.id.carPriceTierTextView: target.carPriceTierClick(); break;
          case R.id.bindCardTextView: target.bindCardClick(); break;
          case R.id.addFundsTextView: target.addFundsClick(); break;
          case R.id.paymentMethodsTextView: target.paymentMethodsClick(); break;
        }
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything is detached, so later unbind calls fail at the check
    // above.
    this.target = null;

    // With its listeners removed, no view can call into the fragment after unbind.
    target.useBonusSwitch.setOnCheckedChangeListener(null);
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.nameTextView = null;
    target.balanceTextView = null;
    target.bonusTextView = null;
    target.useBonusSwitch = null;
    target.lockCardTextView = null;
    target.unlockCardTextView = null;
    target.carPriceTierTextView = null;

    // The parent's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
