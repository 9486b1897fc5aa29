/*
 * Asks the user to confirm one chosen car tier price, shows its display name in a formatted title,
 * and passes the tier to the listener when the user accepts. onCreateDialog reads the stored tier
 * only once, so setData must be called before the dialog is created for the name to appear. The
 * dialog's OK and Cancel buttons and the bound accept and cancel views all lead to accept() or
 * cancel(), and both of these dismiss the dialog. Only accept notifies the listener, and only when
 * both a listener and a tier are set.
 */
package com.belravik.android.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.data.CarTierPrice;
import com.belravik.android.utility.Utility;

public class SelectCarTierPriceDialogWarning extends DialogFragment {
	public final static String TAG = SelectCarTierPriceDialogWarning.class.getName();

	@BindView(R.id.priceTitle)
	TextView priceTitle;

	private Listener mListener;

	private CarTierPrice mSelectCarTierPrice = null;

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		@SuppressLint("InflateParams")
        View rootView = inflater
				.inflate(R.layout.dialog_car_tier_prices_warning, null);
		ButterKnife.bind(this, rootView);

		// Without a tier, the title keeps the text from the layout.
		if(mSelectCarTierPrice != null) {
			// The string resource is formatted with the display name and then converted from HTML
			// to styled text, so markup in the string shows as formatting.
			priceTitle.setText(Utility.getSpannedFromHtml(
					priceTitle.getContext().getString(R.string.alert_car_tier_price_title_2,
							mSelectCarTierPrice.getDisplayName()))
			);
		}

		builder.setView(rootView);
		// The dialog buttons call the same methods as the bound views, so both paths behave the
		// same.
		builder.setPositiveButton(R.string.ok, (dialog, id) -> accept());
		builder.setNegativeButton(R.string.cancel, (dialog, id) -> cancel());

		return builder.create();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	public void setData(CarTierPrice selectCarTierPrice) {
		if(selectCarTierPrice == null) {
			this.dismiss();
		}

		mSelectCarTierPrice = selectCarTierPrice;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume; getDialog() is available here because onCreateDialog has already
		// built the dialog.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	@OnClick(R.id.accept)
	void accept() {
		if(mListener != null && mSelectCarTierPrice != null) {
			mListener.onOkClick(mSelectCarTierPrice);
		}
		dismiss();
	}

	@OnClick(R.id.cancel)
	void cancel() {
		dismiss();
	}

	public void setListener(Listener listener) {
		this.mListener = listener;
	}

	public interface Listener {
		void onOkClick(final CarTierPrice model);
	}
}
