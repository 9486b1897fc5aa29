/*
 * Collects a numeric pin for renting a car and returns it to the calling fragment as an activity
 * result. The fragment starts it with a car id. Each of the ten digit views appends its digit to
 * mPinCode and the dot indicator tracks the length; once the length reaches
 * Constants.PINCODE_LENGTH the pin is returned with RESULT_OK. Clear empties the pin, back returns
 * RESULT_CANCELED, and mPinCode survives recreation through the saved-state helper.
 */
package com.belravik.android.fragments.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.customui.IndicatorDots;
import com.belravik.android.utility.Constants;

import icepick.State;

import java.util.List;

public class RentPinCodeActivity extends RootActivity {

    public static final String TAG = RentPinCodeActivity.class.getName();
    private static final String EXTRA_CAR_ID = "car_id";
    public static final String EXTRA_PIN_CODE = "pin_code";
    @BindView(R.id.indicatorDots)
    IndicatorDots mIndicatorDots;
    /**
     * Starts empty and is restored from saved state, so a half-typed pin survives recreation.
     */
    @State
    String mPinCode = "";

    private int carId;

    @BindViews({R.id.pincode0TextView,
            R.id.pincode1TextView,
            R.id.pincode2TextView,
            R.id.pincode3TextView,
            R.id.pincode4TextView,
            R.id.pincode5TextView,
            R.id.pincode6TextView,
            R.id.pincode7TextView,
            R.id.pincode8TextView,
            R.id.pincode9TextView,})
    List<TextView> mPincodeNumbersViews;

    /**
     * The result reaches the fragment's onActivityResult under requestCode, and on success it
     * carries the pin in EXTRA_PIN_CODE.
     */
    public static void startThisActivity(Fragment fragment, int carId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RentPinCodeActivity.class);
        intent.putExtra(EXTRA_CAR_ID, carId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.pincode0TextView) TextView pincode0TextView;
    @BindView(R.id.pincode1TextView) TextView pincode1TextView;
    @BindView(R.id.pincode2TextView) TextView pincode2TextView;
    @BindView(R.id.pincode3TextView) TextView pincode3TextView;
    @BindView(R.id.pincode4TextView) TextView pincode4TextView;
    @BindView(R.id.pincode5TextView) TextView pincode5TextView;
    @BindView(R.id.pincode6TextView) TextView pincode6TextView;
    @BindView(R.id.pincode7TextView) TextView pincode7TextView;
    @BindView(R.id.pincode8TextView) TextView pincode8TextView;
    @BindView(R.id.pincode9TextView) TextView pincode9TextView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_rent_pin_code);
        super.onCreate(savedInstanceState);
        carId = getIntent().getIntExtra(EXTRA_CAR_ID, -1);
        // Without a car id the method stops here, leaving the dots unset and the digit views
        // without listeners.
        if (carId == -1) {
            return;
        }
        mIndicatorDots.setPinLength(Constants.PINCODE_LENGTH);
        // Uses the restored length, so the dots match a pin kept across recreation.
        mIndicatorDots.updateDot(mPinCode.length());

        // each digit view appends its index to the pin; a full pin is returned as the result
        ButterKnife.apply(mPincodeNumbersViews, new ButterKnife.Action<TextView>() {
            @Override
            public void apply(@NonNull TextView view, int index) {
                // The list is ordered 0 to 9, so the index stored as the tag is the digit that
                // gets appended.
                view.setTag(index);
                view.setOnClickListener(digitView -> {
                    // Appends the tag as a decimal digit; for example, pin "12" plus the view at
                    // index 7 gives "127".
                    mPinCode = mPinCode + ((int) digitView.getTag());
                    mIndicatorDots.updateDot(mPinCode.length());
                    // Checked after every tap, so the result is sent as soon as the last digit
                    // lands.
                    if (mPinCode.length() == Constants.PINCODE_LENGTH) {
                        Intent data = new Intent();
                        data.putExtra(EXTRA_PIN_CODE, mPinCode);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        });
    }

    @OnClick(R.id.pincodeClearTextView)
    public void pincodeClearTextViewClick() {
        // Only the pin and the dots reset, and no result is set.
        mPinCode = "";
        mIndicatorDots.updateDot(mPinCode.length());
    }

    @OnClick(R.id.backImageView)
    public void closeClick() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
