/*
 * Binds AddFundsActivity's amount and card-name fields and wires four clickable views to its
 * payLinkedCardClick, payCardAndLinkClick, payCardClick and rootLinearLayoutClick handlers. The
 * one-argument constructor searches the window's decor view, and the two-argument one does the
 * lookups, failing if an id is missing. Each clickable view is kept in its own field so that
 * unbind, allowed once, can detach every listener and release the references along with the
 * target's fields.
 */
package com.belravik.android.activities.addfunds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class AddFundsActivity_ViewBinding implements Unbinder {
  private AddFundsActivity target;

  private View view2131296455;

  private View view2131296453;

  private View view2131296454;

  private View view2131296491;

  @UiThread
  public AddFundsActivity_ViewBinding(AddFundsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFundsActivity_ViewBinding(final AddFundsActivity target, View source) {
    this.target = target;

    // view is reused for all four lookups. Each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.countEditText = Utils.findRequiredViewAsType(source, R.id.countEditText, "field 'countEditText'", EditText.class);
    target.cardNameEditText = Utils.findRequiredViewAsType(source, R.id.cardNameEditText, "field 'cardNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.payLinkedCardTextView, "method 'payLinkedCardClick'");
    view2131296455 = view;
    // Each debouncing listener captures target and drops rapid repeated taps, so one burst of taps
    // starts at most one payment action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payLinkedCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.payCardAndLinkTextView, "method 'payCardAndLinkClick'");
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCardAndLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.payCardTextView, "method 'payCardClick'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rootLinearLayout, "method 'rootLinearLayoutClick'");
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootLinearLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFundsActivity target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countEditText = null;
    target.cardNameEditText = null;

    // Listeners are removed before the fields are nulled so the views stop holding the anonymous
    // listeners that capture the activity.
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
