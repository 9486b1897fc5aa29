/*
 * Binds RootFragment's optional call button. The view is looked up without a requirement, and the
 * click handler is attached only if the view exists. unbind clears the field and removes the
 * listener only when one was attached, so layouts without the button bind and unbind without
 * error. A second unbind throws.
 */
package com.belravik.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belravik.android.R;

public class RootFragment_ViewBinding implements Unbinder {
    private RootFragment target;

    /**
     * Stays null when the layout has no call button; unbind checks it before use.
     */
    private View view2131296314;

    @UiThread
    public RootFragment_ViewBinding(final RootFragment target, View source) {
        this.target = target;

        View view;
        // A plain lookup that may return null, matching the optional binding in RootFragment.
        target.callImageView = source.findViewById(R.id.callImageView);
        if (target.callImageView != null) {
            view = target.callImageView;
            view2131296314 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.callImageViewClick();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        RootFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.callImageView = null;

        if (view2131296314 != null) {
            view2131296314.setOnClickListener(null);
            view2131296314 = null;
        }
    }
}
