/*
 * The view half of the settings screen. onViewCreated creates a SettingsPresenter, shows any
 * UserInfo passed in the arguments, then asks the presenter to load fresh data. The
 * SettingsMvp.View methods here are the callbacks that show what comes back. Taps and the bonus
 * switch go to the presenter, except add funds and payment methods, which start their activities
 * directly. mUserSettings holds the last settings shown and gates the price tier dialog.
 */
package com.belravik.android.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belravik.android.R;
import com.belravik.android.activities.WebViewActivity;
import com.belravik.android.activities.addfunds.AddFundsActivity;
import com.belravik.android.activities.paymentmethods.PaymentMethodsActivity;
import com.belravik.android.data.CarTierPrice;
import com.belravik.android.data.MoneyObject;
import com.belravik.android.data.PayUrl;
import com.belravik.android.data.UserInfo;
import com.belravik.android.data.UserSettings;
import com.belravik.android.dialogs.SelectCarTierPriceDialog;
import com.belravik.android.dialogs.SelectCarTierPriceDialogWarning;
import com.belravik.android.fragments.RootFragment;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

/**
 * The settings tab: the user and the balance, the bonus switch, the RFID card, the price tier,
 * binding a card, adding funds and the payment methods.
 */
public class SettingsFragment extends RootFragment implements SettingsMvp.View {
    public static final String TAG = SettingsFragment.class.getName();
    /**
     * getInstance stores the UserInfo under this key, and onViewCreated reads it back from there.
     */
    private static final String ARG_USER_INFO = "user_info";

    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.balanceTextView)
    TextView balanceTextView;
    @BindView(R.id.bonusTextView)
    TextView bonusTextView;
    @BindView(R.id.useBonusSwitch)
    CompoundButton useBonusSwitch;
    @BindView(R.id.lockCardTextView)
    TextView lockCardTextView;
    @BindView(R.id.unlockCardTextView)
    TextView unlockCardTextView;
    @BindView(R.id.carPriceTierTextView)
    TextView carPriceTierTextView;

    private SettingsMvp.Presenter mPresenter;
    /**
     * Null until the first updateUI(UserSettings). Until then a price tier tap does nothing and
     * updateUseBonus has nothing to change.
     */
    private UserSettings mUserSettings;

    /**
     * Shows the given user at once, before the fresh data arrives.
     */
    public static SettingsFragment getInstance(UserInfo userInfo) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // UserInfo is Serializable, so it can travel in the arguments bundle, which the fragment
        // keeps when it is recreated.
        args.putSerializable(ARG_USER_INFO, userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made each time the view is created, and onDestroyView releases it
        // with onDestroy.
        mPresenter = new SettingsPresenter(this);
        // Only fragments made by getInstance carry the argument. Without it the fields stay as the
        // layout sets them until the presenter answers.
        if (getArguments() != null && getArguments().getSerializable(ARG_USER_INFO) != null) {
            updateUI((UserInfo) getArguments().getSerializable(ARG_USER_INFO));
        }
        // This runs even when a cached user was shown, so that user stands in only until the
        // presenter delivers fresh data.
        mPresenter.loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while this fragment's view still exists.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void updateUI(UserInfo userInfo) {
        nameTextView.setText(userInfo.getFullName());
        // A null balance or bonus does not throw here: amount puts "-" into the formatted string
        // instead.
        balanceTextView.setText(getString(R.string.balance, amount(userInfo.getBalance())));
        bonusTextView.setText(getString(R.string.bonus, amount(userInfo.getBonus())));
        if (userInfo.isRfidCardLocked()) {
            onCardLocked();
        } else {
            onCardUnlocked();
        }
    }

    private static String amount(MoneyObject money) {
        // For example, a user whose bonus key was absent gets the bonus string filled with "-".
        return money != null ? money.getStringAmount() : "-";
    }

    @Override
    public void updateUI(UserSettings userSettings) {
        mUserSettings = userSettings;
        // setChecked calls the checked listener at once, and only when the state actually changes.
        // Setting the tag before and clearing it after marks just that one call, so a later tap by
        // the user is still sent to the presenter.
        useBonusSwitch.setTag(userSettings);
        // A null useBonus value counts as off.
        useBonusSwitch.setChecked(Boolean.TRUE.equals(userSettings.getUseBonus()));
        useBonusSwitch.setTag(null);
        carPriceTierTextView.setText(userSettings.getCarPriceTierKindName());
    }

    @OnCheckedChanged(R.id.useBonusSwitch)
    void useBonusChanged(boolean checked) {
        // Checks set by updateUI carry a tag and are not sent back.
        if (useBonusSwitch.getTag() == null) {
            mPresenter.useBonus(checked);
        }
    }

    @Override
    public void updateUseBonus() {
        // Keeps the cached settings in line with what the switch now shows. It is skipped when no
        // settings have been loaded yet.
        if (mUserSettings != null) {
            mUserSettings.setUseBonus(useBonusSwitch.isChecked());
        }
    }

    @OnClick(R.id.lockCardTextView)
    void lockCardClick() {
        mPresenter.lockCard();
    }

    @OnClick(R.id.unlockCardTextView)
    void unlockCardClick() {
        mPresenter.unlockCard();
    }

    @Override
    public void onCardLocked() {
        // Exactly one of the two texts is visible: a locked card offers unlock, an unlocked card
        // offers lock.
        lockCardTextView.setVisibility(View.GONE);
        unlockCardTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCardUnlocked() {
        lockCardTextView.setVisibility(View.VISIBLE);
        unlockCardTextView.setVisibility(View.GONE);
    }

    @OnClick(R.id.carPriceTierTextView)
    void carPriceTierClick() {
        // The tap is ignored until settings have loaded, because the list dialog is handed
        // mUserSettings.
        if (mUserSettings != null) {
            mPresenter.getPriceTierKindList();
        }
    }

    /**
     * The list of tiers first; a tier other than the current one is confirmed in the warning
     * dialog, and only then changed.
     */
    @Override
    public void showCarPriceTierKindDialog(ArrayList<CarTierPrice> carTierPrices) {
        SelectCarTierPriceDialog dialog = new SelectCarTierPriceDialog();
        dialog.setData(carTierPrices, mUserSettings);
        // Each pick builds a new warning for that tier. Only the warning's listener calls the
        // presenter, and it passes the tier's value string, not its display name.
        dialog.setListener(carTierPrice -> {
            SelectCarTierPriceDialogWarning warning = new SelectCarTierPriceDialogWarning();
            warning.setData(carTierPrice);
            warning.setListener(model -> mPresenter.changeCarPriceTierKind(model.getValue()));
            warning.show(getFragmentManager(), SelectCarTierPriceDialogWarning.TAG);
        });
        dialog.show(getFragmentManager(), SelectCarTierPriceDialog.TAG);
    }

    @OnClick(R.id.bindCardTextView)
    void bindCardClick() {
        mPresenter.bindCard();
    }

    @Override
    public void showUrlBindCard(PayUrl payUrl) {
        // The presenter supplies the PayUrl after bindCard, and its payment address opens in
        // WebViewActivity.
        WebViewActivity.newInstance(getActivity(), payUrl.getPaymentUrl());
    }

    @OnClick(R.id.addFundsTextView)
    void addFundsClick() {
        // Adding funds involves no presenter call, so the activity starts straight away.
        startActivity(new Intent(getActivity(), AddFundsActivity.class));
    }

    @OnClick(R.id.paymentMethodsTextView)
    void paymentMethodsClick() {
        startActivity(new Intent(getActivity(), PaymentMethodsActivity.class));
    }
}
