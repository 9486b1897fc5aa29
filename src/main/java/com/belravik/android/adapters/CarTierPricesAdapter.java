/*
 * Shows a list of CarTierPrice rows, each as its display name, and reports the tapped row's item
 * to an optional listener. The items list is kept across state saves through the Icepick state
 * annotation. Callers replace it with setItems or extend it with addItems, and each call redraws
 * the whole list.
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
import com.belravik.android.data.CarTierPrice;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class CarTierPricesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = CarTierPricesAdapter.class.getName();

    /**
     * Kept package-visible so the companion state saver can read and write it.
     */
    @State
    ArrayList<CarTierPrice> items = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void setItems(List<CarTierPrice> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<CarTierPrice> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_tier_price, parent, false);
        return new VHItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VHItem itemHolder = (VHItem) holder;

        final CarTierPrice item = getItem(position);

        // An out-of-range position yields null, and the row then keeps whatever it was bound to
        // before.
        if (item == null) {
            return;
        }

        itemHolder.carTierPriceTextView.setText(item.getDisplayName());
    }

    private CarTierPrice getItem(int position) {
        // Example: with 3 items, positions 0 to 2 return items, while -1 or 3 return null.
        if (position < 0) {
            return null;
        }
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<CarTierPrice> getItems() {
        return items;
    }

    public interface OnItemClickListener {
        void onItemClick(CarTierPrice item);
    }

    class VHItem extends RecyclerView.ViewHolder {
        @BindView(R.id.carTierPriceTextView) TextView carTierPriceTextView;

        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rootLinearLayout)
        void rootLinearLayoutClick() {
            int position = getAdapterPosition();
            // Taps are ignored when there is no listener or when the holder no longer maps to an
            // adapter position, for instance during removal.
            if (onItemClickListener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            onItemClickListener.onItemClick(getItem(getAdapterPosition()));
        }
    }
}
