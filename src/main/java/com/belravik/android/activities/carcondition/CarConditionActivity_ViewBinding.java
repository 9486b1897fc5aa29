/*
 * Binds CarConditionActivity's three views from a layout root, and routes clicks on the send view
 * to sendConditionImageViewClick; unbind undoes both. The activity-only constructor uses the
 * window's decor view as the root.
 */
package com.belravik.android.activities.carcondition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.customui.SmileView;

public class CarConditionActivity_ViewBinding implements Unbinder {
  private CarConditionActivity target;

  private View sendConditionView;

  @UiThread
  public CarConditionActivity_ViewBinding(CarConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarConditionActivity_ViewBinding(final CarConditionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type; the quoted text names the field
    // in the failure message.
    target.bodyConditionSmileView = Utils.findRequiredViewAsType(source, R.id.bodyConditionSmileView, "field 'bodyConditionSmileView'", SmileView.class);
    target.salonConditionSmileView = Utils.findRequiredViewAsType(source, R.id.salonConditionSmileView, "field 'salonConditionSmileView'", SmileView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'commentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCondition, "method 'sendConditionImageViewClick'");
    sendConditionView = view;
    // The debouncing listener ignores a click that follows too closely on one just handled, so a
    // quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendConditionImageViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConditionActivity target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyConditionSmileView = null;
    target.salonConditionSmileView = null;
    target.commentEditText = null;

    sendConditionView.setOnClickListener(null);
    sendConditionView = null;
  }
}
