/*
 * Screen for topping up a balance. It reads a whole-unit amount from countEditText and passes it
 * to AddFundsPresenter multiplied by 100. The presenter calls back addFundsSuccess, which closes
 * the screen, or showUrlPayCard, which hands a payment URL to WebViewActivity. Three handlers
 * choose among paying with the linked card after a confirmation dialog, paying by card and linking
 * it once a card name is entered, or paying by card without linking. Tapping the root layout
 * closes the screen.
 */
package com.belravik.android.activities.addfunds;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.activities.WebViewActivity;
import com.belravik.android.data.PayUrl;
import com.belravik.android.data.PaymentMethod;
import com.belravik.android.utility.Utility;
import com.google.common.base.Strings;

import icepick.State;

import java.util.ArrayList;

public class AddFundsActivity extends RootActivity implements AddFundsMvp.View {

    private AddFundsPresenter mPresenter;
    @BindView(R.id.countEditText)
    EditText countEditText;
    @BindView(R.id.cardNameEditText)
    EditText cardNameEditText;

    @State
    ArrayList<PaymentMethod> mPaymentMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_funds);
        super.onCreate(savedInstanceState);

        mPresenter = new AddFundsPresenter(this);
    }

    @OnClick(R.id.payLinkedCardTextView)
    void payLinkedCardClick() {
        // A result of 0 means getSumFromView may already have called finish, so nothing is
        // started.
        int sum = getSumFromView();
        if (sum > 0) {
            new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                    .setTitle(R.string.are_you_sure)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        dialog.dismiss();
                        // The entered amount is sent in hundredths, e.g. 25 is passed as 2500.
                        mPresenter.addFunds(sum * 100);
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    @OnClick(R.id.payCardAndLinkTextView)
    void payCardAndLinkClick() {
        // The first tap only reveals the card-name field. A later tap with a positive amount and a
        // non-empty name starts payment with add=true; otherwise it does nothing.
        if (cardNameEditText.getVisibility() != android.view.View.VISIBLE) {
            cardNameEditText.setVisibility(android.view.View.VISIBLE);
        } else {
            int sum = getSumFromView();
            if (sum > 0 && !TextUtils.isEmpty(cardNameEditText.getText().toString())) {
                mPresenter.payCard(sum * 100, true, cardNameEditText.getText().toString());
            }
        }
    }

    @OnClick(R.id.payCardTextView)
    void payCardClick() {
        int sum = getSumFromView();
        if (sum > 0) {
            // add=false with no card name requests a payment URL without linking the card.
            mPresenter.payCard(sum * 100, false, null);
        }
    }

    @OnClick(R.id.rootLinearLayout)
    void rootLinearLayoutClick() {
        finish();
    }

    /**
     * Returns the entered amount, or finishes the activity and returns 0 when the field is empty
     * or below 1. An amount too long for an int shows an error and returns 0. Callers treat 0 as
     * "do nothing".
     */
    private int getSumFromView() {
        String count = countEditText.getText().toString();
        if (Strings.isNullOrEmpty(count)) {
            finish();
            return 0;
        }

        int sum;
        try {
            // Text such as "12.5" or digits beyond int range fail here and show the toast without
            // closing the screen.
            sum = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            Utility.showToast(this, R.string.error_add_funds);
            return 0;
        }
        if (sum < 1) {
            finish();
            return 0;
        }
        return sum;
    }

    @Override
    public void addFundsSuccess() {
        finish();
    }

    @Override
    public void showUrlPayCard(PayUrl payUrl) {
        // Passes only the URL string to WebViewActivity.newInstance; this activity is not finished
        // here.
        WebViewActivity.newInstance(this, payUrl.getPaymentUrl());
    }
}
