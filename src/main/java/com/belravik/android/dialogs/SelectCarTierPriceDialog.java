/*
 * Shows a list of car tier prices in a dialog and reports the tier the user taps, unless it
 * matches the tier already stored in the user settings. setData supplies both the items and the
 * settings, and a tap relies on the settings being present. A tap on a different tier calls the
 * listener's onOkClick and then closes the dialog. A tap on the current tier only closes it.
 */
package com.belravik.android.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravik.android.R;
import com.belravik.android.adapters.CarTierPricesAdapter;
import com.belravik.android.data.CarTierPrice;
import com.belravik.android.data.UserSettings;

import java.util.ArrayList;

public class SelectCarTierPriceDialog extends DialogFragment {
	public final static String TAG = SelectCarTierPriceDialog.class.getName();

	@BindView(R.id.carTierPricesList)
	RecyclerView carTierPricesListView;

	@BindView(R.id.changeTitle)
	TextView changeTitle;

	private Listener mListener;

	private UserSettings mUserSettings = null;
	/**
	 * Created together with the fragment rather than in onCreateDialog, so setData can fill it
	 * before the dialog view is built.
	 */
	private CarTierPricesAdapter mCarTierPricesAdapter = new CarTierPricesAdapter();

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		@SuppressLint("InflateParams")
        View rootView = inflater
				.inflate(R.layout.dialog_car_tier_prices, null);
		// Fills carTierPricesListView and changeTitle from the inflated layout; both fields stay
		// null until this runs.
		ButterKnife.bind(this, rootView);

		carTierPricesListView.setAdapter(mCarTierPricesAdapter);

		// Compares the stored settings' tier kind with the tapped item's value, so setData must
		// have supplied the settings first. When the two values are equal, the listener is skipped
		// and the dialog just closes.
		mCarTierPricesAdapter.setOnItemClickListener(item -> {
			if(item != null) {
				if(!mUserSettings.getCarPriceTierKind().equals(item.getValue())) {
					if(mListener != null) {
						mListener.onOkClick(item);
					}
					dismiss();
				} else {
					dismiss();
				}
			}
		});

		builder.setView(rootView);

		return builder.create();
	}

	public void setData(ArrayList<CarTierPrice> items, UserSettings userSettings) {
		if(items == null) {
			this.dismiss();
		}

		mCarTierPricesAdapter.setItems(items);
		mUserSettings = userSettings;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * If no listener is set, a tap on a different tier only closes the dialog.
	 */
	public void setListener(Listener listener) {
		this.mListener = listener;
	}

	public interface Listener {
		void onOkClick(final CarTierPrice model);
	}
}
