/*
 * Connects SelectCarTierPriceDialogWarning to its inflated view. It fills priceTitle and routes
 * clicks on the accept and cancel views to the dialog's accept() and cancel(). Each lookup is
 * required, so a layout missing any of the three ids fails at binding time rather than later.
 * unbind reverses this work once, clearing the field and both click listeners.
 */
package com.belravik.android.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class SelectCarTierPriceDialogWarning_ViewBinding implements Unbinder {
    private SelectCarTierPriceDialogWarning target;

    /**
     * Kept so unbind can remove the click listener from the accept view.
     */
    private View view2131296262;
    /**
     * Kept so unbind can remove the click listener from the cancel view.
     */
    private View view2131296316;

    @UiThread
    public SelectCarTierPriceDialogWarning_ViewBinding(final SelectCarTierPriceDialogWarning target, View source) {
        this.target = target;

        View view;
        target.priceTitle = Utils.findRequiredViewAsType(source, R.id.priceTitle, "field 'priceTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.accept, "method 'accept'");
        view2131296262 = view;
        // A debouncing listener filters out rapid repeat clicks, so accept() is not triggered
        // twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accept();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view2131296316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCarTierPriceDialogWarning target = this.target;
        // target is cleared on the first call, so a second unbind throws here instead of touching
        // null fields.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.priceTitle = null;

        view2131296262.setOnClickListener(null);
        view2131296262 = null;
        view2131296316.setOnClickListener(null);
        view2131296316 = null;
    }
}
