/*
 * Shows past Trip entries in a RecyclerView. Each row gets the end date, the car's name beside a
 * shape drawable tinted with the car's colour, the duration, the distance and a status icon.
 * onBindViewHolder takes the Trip at the row's position through the bounds-checked getItem and
 * formats its values with Utility helpers. setItems and addItems change items and rebind every
 * row, and items is also saved to and restored from a Bundle through its @State field.
 */
package com.belravik.android.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravik.android.BelravikApplication;
import com.belravik.android.R;
import com.belravik.android.data.Trip;
import com.belravik.android.enums.TRIP_STATUS_TYPE;
import com.belravik.android.utility.Utility;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class TripsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = TripsAdapter.class.getCanonicalName();
    private OnItemClickListener onItemClickListener;

    /**
     * Replaced by a new list when TripsAdapter$$Icepick restores state. References obtained
     * earlier from getItems then point to the old list.
     */
    @State
    ArrayList<Trip> items = new ArrayList<>();

    /**
     * Refills the existing list instead of replacing it, so a list returned by getItems stays
     * current. A null argument makes addAll throw before notify runs.
     */
    public void setItems(List<Trip> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list. Every row is still rebound, not just the new ones.
     */
    public void addItems(List<Trip> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_history_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VHItem viewHolder = (VHItem) holder;
        Trip currentItem = getItem(position);
        // A position beyond the list makes getItem return null, and the row then keeps its
        // previous contents.
        if (currentItem == null) return;

        BelravikApplication app = BelravikApplication.getInstance();
        viewHolder.date.setText(Utility.formatDateFromServer(currentItem.getEndAt()));
        // getCar(), getDuration() and getDistance() are dereferenced without checks, so each must
        // be non-null for the row to bind.
        viewHolder.name.setText(currentItem.getCar().getName());
        // Requires the name view's first compound drawable to be a GradientDrawable. If none is
        // set, the call throws. Any other drawable type fails the cast. mutate() gives each row
        // its own colour instead of one shared by every drawable of that resource.
        GradientDrawable shape = (GradientDrawable) viewHolder.name.getCompoundDrawables()[0].mutate();
        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot read, so the car colour value must use one of
        // them.
        shape.setColor(Color.parseColor(currentItem.getCar().getColor().getValue()));
        // intValue drops any fractional part of the duration and of the distance before they are
        // formatted.
        viewHolder.time.setText(Utility.formatSecondsToHourMinute(currentItem.getDuration().intValue()));
        viewHolder.distances.setText(Utility.getDistanceString(app, currentItem.getDistance().intValue()));
        TRIP_STATUS_TYPE status = TRIP_STATUS_TYPE.fromValue(currentItem.getStatus());

        // Only COMPLETED shows the fine icon, and every other constant shows problem. A null from
        // fromValue would make this switch throw NullPointerException, so every stored status must
        // map to a constant.
        switch (status) {
            case COMPLETED:
                viewHolder.status.setImageResource(R.drawable.fine);
                break;
            default:
                viewHolder.status.setImageResource(R.drawable.problem);
        }
    }

    /**
     * Returns null instead of throwing for a negative position or one at or past the list size.
     */
    private Trip getItem(int position) {
        if (position < 0) return null;
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // The null check is needed because restoring state assigns whatever the bundle holds to
        // items.
        return items != null ? items.size() : 0;
    }

    class VHItem extends RecyclerView.ViewHolder {
        @BindView(R.id.dateTextView)
        TextView date;
        @BindView(R.id.carNameTextView)
        TextView name;
        @BindView(R.id.timeTextView)
        TextView time;
        @BindView(R.id.distancesTextView)
        TextView distances;
        @BindView(R.id.statusImageView)
        ImageView status;

        public VHItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Trip trip);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<Trip> getItems() {
        return items;
    }
}
