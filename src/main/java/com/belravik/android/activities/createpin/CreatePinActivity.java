/*
 * Lets the user set a new PIN by tapping ten digit views, then confirms it with a code sent to the
 * phone. When the entered digits reach Constants.PINCODE_LENGTH, sendCode asks the server to send
 * the code; on success a dialog collects it and setNewPin sends PIN and code together, closing the
 * screen when that succeeds. A failed setNewPin shows an error and requests a fresh code, which
 * reopens the dialog. Both requests stay in mSubscriptions until onDestroy, and the partly typed
 * PIN is kept across recreation through @State.
 */
package com.belravik.android.activities.createpin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.customui.IndicatorDots;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.ErrorModel;
import com.belravik.android.data.Meta;
import com.belravik.android.utility.Constants;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import icepick.State;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreatePinActivity extends RootActivity {

    public final static String TAG = CreatePinActivity.class.getName();

    public static void startThisActivity(final AppCompatActivity from) {
        from.startActivity(new Intent(from, CreatePinActivity.class));
    }

    @BindView(R.id.indicatorDots)
    IndicatorDots mIndicatorDots;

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

    /**
     * The same ten views as the fields above, ordered 0 to 9; onCreate uses each view's position
     * in this list as the digit it types.
     */
    @BindViews({
            R.id.pincode0TextView, R.id.pincode1TextView, R.id.pincode2TextView, R.id.pincode3TextView,
            R.id.pincode4TextView, R.id.pincode5TextView, R.id.pincode6TextView, R.id.pincode7TextView,
            R.id.pincode8TextView, R.id.pincode9TextView
    })
    List<TextView> mPincodeNumbersViews;

    /**
     * Digits tapped so far, as a string; it starts empty and its length drives the indicator dots.
     */
    @State
    String mPinCode = "";
    private BasePresenterImpl mBasePresenter;
    private int carId;
    /** The code and PIN requests, dropped when the screen is destroyed. */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Built in the constructor because sendCode passes it to RxUtils' HTTP error check as the
     * listener for failed responses.
     */
    public CreatePinActivity() {
        mBasePresenter = new BasePresenterImpl(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_pin);

        super.onCreate(savedInstanceState);

        // The dots are sized before updateDot, so a PIN restored after recreation shows its digits
        // at once.
        mIndicatorDots.setPinLength(Constants.PINCODE_LENGTH);
        mIndicatorDots.updateDot(mPinCode.length());

        // Each view's tag is set to its list index, so tapping the view at index 3 and then the
        // one at index 7 turns "" into "37".
        ButterKnife.apply(mPincodeNumbersViews, (numberView, index) -> {
            numberView.setTag(index);

            numberView.setOnClickListener(view -> {
                mPinCode += (Integer) view.getTag();
                mIndicatorDots.updateDot(mPinCode.length());

                // The check is for equality, so the request starts on the tap that brings the
                // length to the constant.
                if (mPinCode.length() == Constants.PINCODE_LENGTH) {
                    sendCode();
                }
            });
        });
    }

    /**
     * Asks the server to send a code to the phone, shows progress while it runs, and opens the
     * code dialog when a response arrives.
     */
    final void sendCode() {
        setProgressIndicator(true);
        
        mSubscriptions.add(RetrofitUtils.createService(ApiService.class)
                .sendCodeToPhone()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(mBasePresenter))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                        setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        setProgressIndicator(false);
                        showError(new ErrorModel(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<Meta> metaBaseResponse) {
                        showAlertCode();
                    }
                }));
    }

    /**
     * Builds a dialog with one numeric input; OK submits the stored PIN with the typed code, and
     * Cancel clears the PIN so entry starts over.
     */
    private void showAlertCode() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        alert.setTitle(R.string.warning);
        alert.setMessage(R.string.enter_code_message);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText editText = new EditText(this);
        // mutate gives this EditText its own background state, so the black tint does not spill
        // onto other views sharing the drawable.
        editText.getBackground().mutate().setColorFilter(getResources().getColor((R.color.black)), PorterDuff.Mode.SRC_ATOP);
        editText.setTextColor(Color.BLACK);

        // Converts 16 dp to pixels with rounding: at density 2.625, 16 * 2.625 + 0.5 = 42.5, which
        // truncates to 42.
        int margin = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setMaxLines(1);
        editText.setLayoutParams(params);

        layout.addView(editText, params);

        alert.setView(layout);

        alert.setPositiveButton(R.string.ok, (dialog, which) -> {
            setProgressIndicator(true);

            // mPinCode is left unchanged here, so a retry after a failure sends the same digits
            // with the new code.
            mSubscriptions.add(RetrofitUtils.createService(ApiService.class)
                    .setNewPin(mPinCode, editText.getText().toString())
                    .observeOn(Schedulers.io())
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Subscriber<BaseResponse<Meta>>() {
                        @Override
                        public void onCompleted() {
                            setProgressIndicator(false);                            
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                            setProgressIndicator(false);
                            // After the error, sendCode requests a new code, and its success
                            // reopens this dialog.
                            showError(new ErrorModel(getString(R.string.error_try_again)));

                            sendCode();
                        }

                        @Override
                        public void onNext(BaseResponse<Meta> metaBaseResponse) {
                            // Only a response item closes the screen; onCompleted just hides the
                            // progress.
                            finish();
                        }
                    }));
        });

        alert.setNegativeButton(R.string.cancel, (dialog, whichButton) -> pincodeClearTextViewClick());

        alert.show();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops pending callbacks from reaching dialogs or views of a
        // destroyed activity.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.pincodeClearTextView)
    public void pincodeClearTextViewClick() {
        // Clearing resets the dots to zero and lets the next full entry trigger sendCode again.
        mPinCode = "";
        mIndicatorDots.updateDot(mPinCode.length());
    }

    @OnClick(R.id.backImageView)
    public void closeClick() {
        this.finish();
    }
}
