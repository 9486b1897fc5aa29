/*
 * Fills SelectCarTierPriceDialog's list and title fields from its inflated view, and clears them
 * again in unbind. Both lookups are required and typed, so a missing id or a view of the wrong
 * type fails at binding time. No click handlers are bound here.
 */
package com.belravik.android.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravik.android.R;

public class SelectCarTierPriceDialog_ViewBinding implements Unbinder {
    private SelectCarTierPriceDialog target;

    @UiThread
    public SelectCarTierPriceDialog_ViewBinding(SelectCarTierPriceDialog target, View source) {
        this.target = target;

        target.carTierPricesListView = Utils.findRequiredViewAsType(source, R.id.carTierPricesList, "field 'carTierPricesListView'", RecyclerView.class);
        target.changeTitle = Utils.findRequiredViewAsType(source, R.id.changeTitle, "field 'changeTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCarTierPriceDialog target = this.target;
        // The first unbind clears target, so any later call throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.carTierPricesListView = null;
        target.changeTitle = null;
    }
}
