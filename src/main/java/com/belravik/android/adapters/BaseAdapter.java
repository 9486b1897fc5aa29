package com.belravik.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * An adapter over a list of items. setItems keeps the caller's list itself, so the caller may
 * change it and then call a notify method. Row clicks reach onViewHolderClick.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH>
        implements BaseViewHolder.OnViewHolderEventListener {

    protected ArrayList<T> items = new ArrayList<>();

    /**
     * The layout of the rows of the given view type.
     */
    protected abstract int getItemLayout(int viewType);

    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rows do nothing on a click unless a subclass says otherwise.
     */
    @Override
    public void onViewHolderClick(View v, int position) {
    }
}
