/*
 * Wires a MessageViewHolder to its row layout. Four required views are found by id and written
 * into the holder. The root layout gets a debounced click listener that forwards to
 * rootLinearLayoutClick. unbind nulls those fields and removes the listener again, and it throws
 * if the bindings were already cleared, so each instance can be unbound once.
 */
package com.belravik.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class OldMessageListRecyclerViewAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    private OldMessageListRecyclerViewAdapter.MessageViewHolder target;

    /**
     * The root layout is held here as well, because unbind nulls the holder's own field before it
     * has to remove the listener from this view.
     */
    private View view2131296491;

    @UiThread
    public OldMessageListRecyclerViewAdapter$MessageViewHolder_ViewBinding(OldMessageListRecyclerViewAdapter.MessageViewHolder target, View source) {
        this.target = target;

        View view;
        // A view missing from the layout fails here with this description in the exception. The
        // following castView rejects a view that is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.rootLinearLayout, "field 'mRootLinearLayout' and method 'rootLinearLayoutClick'");
        target.mRootLinearLayout = Utils.castView(view, R.id.rootLinearLayout, "field 'mRootLinearLayout'", LinearLayout.class);
        view2131296491 = view;
        // Clicks are debounced: one arriving before the previous click's posted re-enable step has
        // run on the main thread is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rootLinearLayoutClick();
            }
        });
        target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'mDateTextView'", TextView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
        target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'mTextTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OldMessageListRecyclerViewAdapter.MessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLinearLayout = null;
        target.mDateTextView = null;
        target.mTitleTextView = null;
        target.mTextTextView = null;

        view2131296491.setOnClickListener(null);
        view2131296491 = null;
    }
}
