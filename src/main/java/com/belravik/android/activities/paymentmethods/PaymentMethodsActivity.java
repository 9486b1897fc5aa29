/*
 * Shows the user's payment methods as a tappable list and reports a change. onCreate asks the
 * presenter to fetch the methods, and updatePaymentMethods either closes the screen at once or
 * builds one row per method. Tapping a row sends that method's id and kind to the presenter. The
 * presenter's success callback posts a PaymentMethodEvent and finishes the activity. Row building
 * and click lookup share the mPaymentMethods list.
 */
package com.belravik.android.activities.paymentmethods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.data.PaymentMethod;
import com.belravik.android.eventbus.PaymentMethodEvent;
import com.belravik.android.utility.Utility;

import icepick.State;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PaymentMethodsActivity extends RootActivity implements PaymentMethodsMvp.View, View.OnClickListener {

    @BindView(R.id.paymentMethodLinearLayout) LinearLayout paymentMethodLinearLayout;

    private PaymentMethodsPresenter mPresenter;

    @State ArrayList<PaymentMethod> mPaymentMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_payment_methods);

        super.onCreate(savedInstanceState);

        mPresenter = new PaymentMethodsPresenter(this);
        mPresenter.getPaymentMethods();
    }

    @Override
    public void updatePaymentMethods(ArrayList<PaymentMethod> list) {
        // With one method or none there is nothing to choose, so the screen reports success and
        // closes without building rows.
        if(list.size() <= 1) {
            successFinish();
            return;
        }
        mPaymentMethods = list;
        generatePaymentMethods();
    }

    @Override
    public void paymentMethodChanged() {
        successFinish();
    }

    private void successFinish() {
        EventBus.getDefault().post(new PaymentMethodEvent(true));
        finish();
    }

    private void generatePaymentMethods() {
        LayoutInflater mInflater = getLayoutInflater();
        // The 30dp side margin for dividers is converted to pixels once, for this screen's
        // density.
        int leftMarginInPixels = (int) Utility.convertDpToPixel(30f, this);

        paymentMethodLinearLayout.removeAllViews();
        for (int i=0; i<mPaymentMethods.size(); i++) {
            PaymentMethod method = mPaymentMethods.get(i);

            TextView textView = (TextView) mInflater.inflate(R.layout.payment_method_item, null);
            textView.setTag(method.getId());
            textView.setText(method.getName());
            textView.setOnClickListener(this);
            paymentMethodLinearLayout.addView(textView);

            // Dividers go only between rows: three methods give three rows and two dividers.
            if(i < mPaymentMethods.size() - 1) {
                View divider = mInflater.inflate(R.layout.gray_light2_divider, null);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = leftMarginInPixels;
                layoutParams.rightMargin = leftMarginInPixels;
                divider.setLayoutParams(layoutParams);

                paymentMethodLinearLayout.addView(divider);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the method id set while building rows. The first case-insensitive match
        // triggers the change, and an unmatched tag does nothing.
        String tag = (String) v.getTag();
        for(PaymentMethod method : mPaymentMethods) {
            if(method.getId().equalsIgnoreCase(tag)) {
                mPresenter.changePaymentMethod(method.getId(), method.getKind());
                return;
            }
        }
    }
}
