/*
 * Binds MessageFragment's three text views and the back button's click, after
 * RootFragment_ViewBinding has bound the inherited call button. unbind clears this class's fields
 * and listener first and then calls super.unbind, so the base bindings are released last. Calling
 * unbind twice throws.
 */
package com.belravik.android.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class MessageFragment_ViewBinding extends RootFragment_ViewBinding {
    private MessageFragment target;

    /**
     * Kept so unbind can detach the back button's click listener.
     */
    private View view2131296299;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        // The base constructor binds callImageView, which this class does not handle itself.
        super(target, source);

        this.target = target;

        View view;
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
        target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'mDateTextView'", TextView.class);
        target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'mTextTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backImageView, "method 'backImageViewClick'");
        view2131296299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backImageViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mTitleTextView = null;
        target.mDateTextView = null;
        target.mTextTextView = null;

        view2131296299.setOnClickListener(null);
        view2131296299 = null;

        // Runs after this class's own cleanup, so the base fields are cleared last.
        super.unbind();
    }
}
