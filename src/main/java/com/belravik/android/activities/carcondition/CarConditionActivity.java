/*
 * Screen where the user rates body and interior condition with two smile views and an optional
 * comment, then sends them through CarConditionPresenter. On success the presenter calls
 * conditionSended, which posts a CarConditionEvent(true) on the default EventBus and closes the
 * screen. The comment text survives recreation through its @State field.
 */
package com.belravik.android.activities.carcondition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.customui.SmileView;
import com.belravik.android.eventbus.CarConditionEvent;

import icepick.State;

import org.greenrobot.eventbus.EventBus;

public class CarConditionActivity extends RootActivity implements CarConditionMvp.View {

    @State
    String comment;

    @BindView(R.id.bodyConditionSmileView)
    SmileView bodyConditionSmileView;

    @BindView(R.id.salonConditionSmileView)
    SmileView salonConditionSmileView;

    @BindView(R.id.commentEditText)
    EditText commentEditText;

    private CarConditionPresenter mPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_condition);

        // The layout is set before super.onCreate, and the views and the restored comment are read
        // only after that call returns.
        super.onCreate(savedInstanceState);

        mPresenter = new CarConditionPresenter(this);

        if (!TextUtils.isEmpty(comment)) {
            commentEditText.setText(comment);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @OnClick(R.id.sendCondition)
    void sendConditionImageViewClick() {
        mPresenter.sendCondition(bodyConditionSmileView.getCondition(), salonConditionSmileView.getCondition(), commentEditText.getText().toString());
    }

    @Override
    public void conditionSended() {
        EventBus.getDefault().post(new CarConditionEvent(true));

        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The text is copied before the super call so that the saved state holds what is on screen
        // now, not the value from the last restore.
        comment = commentEditText.getText().toString();

        super.onSaveInstanceState(outState);
    }
}
