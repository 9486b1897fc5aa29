/*
 * PIN entry screen. Each of the ten digit buttons appends its digit to mPinCode, and the indicator
 * dots track how many digits have been entered. When the length reaches Constants.PINCODE_LENGTH,
 * the PIN goes to the LoginActivity presenter's pinCodeAuthorization and the buffer is emptied.
 * The client name from the arguments is shown, and when it is absent a stored profile that is not
 * a media client triggers a logout. Media-client profiles get the change-user link hidden and the
 * digit buttons restyled. mPinCode survives re-creation through the state helper.
 */
package com.belravik.android.fragments.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.customui.IndicatorDots;
import com.belravik.android.data.Client;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.Constants;

import icepick.State;

import java.util.List;

public class PinCodeFragment extends RootFragment {

    public static final String TAG = PinCodeFragment.class.getName();

    private static final String EXTRA_CLIENT_NAME = "clientName";

    @BindView(R.id.indicatorDots)
    IndicatorDots mIndicatorDots;

    /**
     * List order matters: each view's index is used as its digit, so pincode0TextView at index 0
     * types "0" and pincode9TextView types "9".
     */
    @BindViews({R.id.pincode0TextView, R.id.pincode1TextView,
            R.id.pincode2TextView, R.id.pincode3TextView,
            R.id.pincode4TextView, R.id.pincode5TextView,
            R.id.pincode6TextView, R.id.pincode7TextView,
            R.id.pincode8TextView, R.id.pincode9TextView
    })
    List<TextView> mPincodeNumbersViews;

    @BindView(R.id.nameTextView)
    TextView mUserNameTextView;

    @BindView(R.id.changeUserTextView)
    TextView changeUserTextView;

    /**
     * The same ten buttons are also bound one by one so that the media-client branch can restyle
     * each of them.
     */
    @BindView(R.id.pincode0TextView)
    TextView pincode0TextView;
    @BindView(R.id.pincode1TextView)
    TextView pincode1TextView;
    @BindView(R.id.pincode2TextView)
    TextView pincode2TextView;
    @BindView(R.id.pincode3TextView)
    TextView pincode3TextView;
    @BindView(R.id.pincode4TextView)
    TextView pincode4TextView;
    @BindView(R.id.pincode5TextView)
    TextView pincode5TextView;
    @BindView(R.id.pincode6TextView)
    TextView pincode6TextView;
    @BindView(R.id.pincode7TextView)
    TextView pincode7TextView;
    @BindView(R.id.pincode8TextView)
    TextView pincode8TextView;
    @BindView(R.id.pincode9TextView)
    TextView pincode9TextView;

    boolean success = false;

    /**
     * Saved and restored through the state helper, so a partly typed PIN survives re-creation, for
     * example on rotation.
     */
    @State
    String mPinCode = "";

    public static PinCodeFragment newInstance(String clientName) {
        PinCodeFragment fragment = new PinCodeFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CLIENT_NAME, clientName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getExtra runs first and can already trigger a logout before the styling below is
        // applied.
        getExtra();
        Client profile = PreferencesData.getProfile();
        // Only media-client profiles lose the change-user link and get the blue text on the button
        // background; every other profile keeps the layout's styling.
        if (profile != null && profile.isMediaClient()) {
            changeUserTextView.setVisibility(View.GONE);

            pincode0TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode0TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode1TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode1TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode2TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode2TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode3TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode3TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode4TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode4TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode5TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode5TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode6TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode6TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode7TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode7TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode8TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode8TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            pincode9TextView.setBackgroundResource(R.drawable.pincode_button_bg);
            pincode9TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        }

        mIndicatorDots.setPinLength(Constants.PINCODE_LENGTH);
        // The dots are redrawn from the current PIN length, so a restored partial PIN such as "12"
        // passes 2 rather than starting again from zero.
        mIndicatorDots.updateDot(mPinCode.length());

        ButterKnife.apply(mPincodeNumbersViews, new ButterKnife.Action<TextView>() {
            @Override
            public void apply(@NonNull TextView view, int index) {
                // The tag holds the list index, which becomes the digit this button types.
                view.setTag(index);

                view.setOnClickListener(v -> {
                    // The tag comes back as an Integer, is unboxed to int, and string
                    // concatenation appends it as one decimal digit; "12" followed by a tap on
                    // button 5 becomes "125".
                    mPinCode += (int) v.getTag();
                    mIndicatorDots.updateDot(mPinCode.length());
                    // Since the check runs after every single digit, the string is sent the moment
                    // it reaches the required length and never grows past it.
                    if (mPinCode.length() == Constants.PINCODE_LENGTH) {
                        ((LoginActivity) getActivity()).getPresenter().pinCodeAuthorization(mPinCode);
                        // Emptied right after sending, so the next tap starts a fresh PIN.
                        mPinCode = "";
                    }

                });
            }


        });
    }

    /**
     * setText with a null name simply shows empty text. When the name is null or empty, a stored
     * profile that is not a media client forces a logout, while a missing profile or a media
     * client stays on this screen.
     */
    private void getExtra() {
        if (getArguments() != null) {
            String clientName = getArguments().getString(EXTRA_CLIENT_NAME);

            mUserNameTextView.setText(clientName);
            if (clientName == null || clientName.isEmpty()) {
                Client profile = PreferencesData.getProfile();
                if (profile != null && !profile.isMediaClient()) {
                    logOut();
                }
            }

        }
    }

    /**
     * The logout itself is handled by LoginActivity; this method is used both by the link and by
     * getExtra.
     */
    @OnClick(R.id.logOutTextView)
    void logOut() {
        ((LoginActivity) getActivity()).logOut();
    }

    /**
     * Throws away a partial entry and resets the dots to zero filled.
     */
    @OnClick(R.id.pincodeClearTextView)
    public void pincodeClearTextViewClick() {
        mPinCode = "";
        mIndicatorDots.updateDot(mPinCode.length());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pin_code;
    }
}
