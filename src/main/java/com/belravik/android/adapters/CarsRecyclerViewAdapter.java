/*
 * Displays cars, each row with its name, a colour dot, its address and a formatted distance, and
 * passes the tapped car to a click callback. The adapter holds the list passed to its constructor
 * by reference, so later changes to that list appear only after the caller notifies the adapter.
 */
package com.belravik.android.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravik.android.BelravikApplication;
import com.belravik.android.R;
import com.belravik.android.data.Car;
import com.belravik.android.utility.Utility;

import java.util.ArrayList;

public class CarsRecyclerViewAdapter extends RecyclerView.Adapter<CarsRecyclerViewAdapter.CarViewHolder> {
    private static final String TAG = CarsRecyclerViewAdapter.class.getName();

    private ArrayList<Car> mCars;
    private OnCarClick mOnCarClick;

    public interface OnCarClick {
        void onClick(Car car);
    }

    public CarsRecyclerViewAdapter(ArrayList<Car> cars, OnCarClick onCarClick) {
        mCars = cars;
        mOnCarClick = onCarClick;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.car_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        final Car car = mCars.get(position);
        holder.mCarNameTextView.setText(car.getName());
        ((GradientDrawable) holder.mCarNameTextView.getCompoundDrawables()[0].mutate()).setColor(Color.parseColor(car.getColor().getValue()));
        holder.mAddressTextView.setText(car.getAddress());
        // The distance is formatted with the application context, not the row's own context.
        holder.mDistanceTextView.setText(Utility.getDistanceString(BelravikApplication.getInstance().getApplicationContext(), car.getDistance()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mCars != null
                ? mCars.size()
                : 0;
    }

    class CarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootLinearLayout) LinearLayout mRootLinearLayout;
        @BindView(R.id.carNameTextView) TextView mCarNameTextView;
        @BindView(R.id.addressTextView) TextView mAddressTextView;
        @BindView(R.id.distanceTextView) TextView mDistanceTextView;

        CarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rootLinearLayout)
        void rootLinearLayoutClick() {
            int position = getAdapterPosition();
            // NO_POSITION means the holder no longer maps to an item, so there is no car to
            // report.
            if (mOnCarClick == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            mOnCarClick.onClick(mCars.get(getAdapterPosition()));
        }
    }
}
