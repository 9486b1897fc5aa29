/*
 * Lists Region names in a RecyclerView, one row per entry in items, and reports the Region of a
 * tapped row to an OnItemClickListener. setItems and addItems change items and then call
 * notifyDataSetChanged, so every visible row is rebound. The list is also saved to and restored
 * from a Bundle through the @State field.
 */
package com.belravik.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.data.Region;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class RegionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = RegionsAdapter.class.getCanonicalName();
    private OnItemClickListener onItemClickListener;

    /**
     * RegionsAdapter$$Icepick reassigns this field on restore, so a list obtained earlier from
     * getItems is no longer the one shown afterwards.
     */
    @State
    ArrayList<Region> items = new ArrayList<>();

    /**
     * Clears and refills the existing list instead of replacing it, so a list taken from getItems
     * remains the adapter's list. A null argument makes addAll throw before notify runs.
     */
    public void setItems(List<Region> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<Region> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_tier_price, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VHItem viewHolder = (VHItem) holder;
        Region currentItem = getItem(position);
        // A position outside the list gives null, and the row then keeps whatever text it had
        // before.
        if (currentItem == null) return;

        viewHolder.carTierPriceTextView.setText(currentItem.getName());
    }

    /**
     * Bounds-checked lookup: with three items, positions 0 to 2 return a Region, while 3 or -1
     * return null.
     */
    private Region getItem(int position) {
        if (position < 0) return null;
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // The null check is there because restoring state assigns whatever the bundle holds to
        // items.
        return items != null ? items.size() : 0;
    }

    class VHItem extends RecyclerView.ViewHolder {
        @BindView(R.id.carTierPriceTextView)
        TextView carTierPriceTextView;

        public VHItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.rootLinearLayout)
        void rootLinearLayoutClick() {
            // Taps are skipped when the holder has no adapter position or no listener is set. The
            // listener is read at tap time, so it can be set after rows are bound.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                onItemClickListener.onItemClick(getItem(getAdapterPosition()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Region region);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<Region> getItems() {
        return items;
    }
}
