/*
 * Shows the user's current rental trip (car name, plate colour, duration and distance) and passes
 * car-fob commands and finish or cancel actions to an ActiveTripPresenter. The trip comes from
 * fragment arguments or saved state and is drawn in onViewCreated. Each onResume asks the
 * presenter to load the trip again, and the result is redrawn through showActiveTrip. Finishing a
 * rented trip goes through CarConditionActivity and, when allowed, PaymentMethodsActivity. Their
 * results come back as EventBus events, so the fragment registers with the bus in onViewCreated
 * and unregisters in onDestroyView.
 */
package com.belravik.android.fragments.trips.active_trip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.activities.carcondition.CarConditionActivity;
import com.belravik.android.activities.paymentmethods.PaymentMethodsActivity;
import com.belravik.android.data.Client;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.data.Trip;
import com.belravik.android.enums.TRIP_STATUS_TYPE;
import com.belravik.android.eventbus.CarConditionEvent;
import com.belravik.android.eventbus.PaymentMethodEvent;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.Utility;

import icepick.State;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActiveTripFragment extends RootFragment implements ActiveTripMvp.View {

    public static final String TAG = ActiveTripFragment.class.getName();

    /**
     * Argument key: getInstance writes the trip under it and onViewCreated reads it back.
     */
    private static final String TRIP = "trip";

    @BindView(R.id.listImageView)
    ImageView listImageView;

    @BindView(R.id.carNameTextView)
    TextView carNameTextView;

    @BindView(R.id.carNumberTextView)
    TextView carNumberTextView;

    @BindView(R.id.timeTextView)
    TextView mTimeTextView;

    @BindView(R.id.distancesTextView)
    TextView mDistancesTextView;

    @BindView(R.id.rootLinearLayout)
    LinearLayout mRootLinearLayout;

    @BindView(R.id.carActionLinearLayout)
    LinearLayout mCarActionLinearLayout;

    @BindView(R.id.carConditionLinearLayout)
    LinearLayout mCarConditionLinearLayout;

    @BindView(R.id.carConditionTextView)
    TextView mCarConditionTextView;

    private ActiveTripPresenter mPresenter;
    private MediaPlayer mMediaPlayer;

    /**
     * Saved and restored by ActiveTripFragment$$Icepick, so a trip replaced by showActiveTrip
     * survives recreation instead of falling back to the creation argument.
     */
    @State Trip mTrip;

    public ActiveTripFragment() {
    }

    /**
     * Passes the trip through fragment arguments, so a fragment recreated by the framework still
     * receives it.
     */
    public static ActiveTripFragment getInstance(Trip trip) {
        ActiveTripFragment fragment = new ActiveTripFragment();
        Bundle args = new Bundle();
        args.putSerializable(TRIP, trip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutResId() {
        return R.layout.fragment_active_trip;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created per fragment instance rather than per view, so it survives view
        // recreation; onDestroyView only calls its onDestroy.
        mPresenter = new ActiveTripPresenter(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // The argument is read only when no trip was restored, so a saved mTrip takes precedence
        // over the one passed at creation.
        if (args != null && mTrip == null) {
            mTrip = (Trip) args.getSerializable(TRIP);
        }

        if (mTrip != null) {
            showActiveTrip(mTrip);
        }

        // Paired with unregister in onDestroyView; CarConditionEvent and PaymentMethodEvent arrive
        // while this view exists.
        EventBus.getDefault().register(this);
    }

    @Override public void onResume() {
        super.onResume();
        // The presenter is handed the view before the load starts, so load results have a view to
        // report to.
        if (mPresenter != null) {
            mPresenter.onResume(this);
            mPresenter.loadActiveTrip();
        }
    }

    @Override public void onDestroyView() {
        // The bus is unregistered and the player is released and nulled, so the next
        // playButtonSound builds a new MediaPlayer.
        if (mPresenter != null) mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroyView();
    }

    /**
     * Keeps one MediaPlayer. The first tap creates and starts it; a tap while it is still playing
     * stops, releases and recreates it so the sound restarts; a later tap starts the existing
     * player again. Exceptions are printed and swallowed, so the car command that follows in each
     * caller still runs.
     */
    private void playButtonSound() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.button_sound);
            } else {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.button_sound);
                }
            }
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.listImageView) void openHistory() {
        ((RootActivity) getActivity()).showTripsHistoryFragment(true);
    }

    /**
     * The action depends on the trip status. A booked trip is cancelled through the presenter. A
     * rented or completion-pending trip opens CarConditionActivity, whose outcome returns as a
     * CarConditionEvent. Other statuses do nothing.
     */
    @OnClick(R.id.fragment_active_trip_finish) void finishTrip() {
        if (mTrip != null) {

            TRIP_STATUS_TYPE tripStatusType = TRIP_STATUS_TYPE.fromValue(mTrip.getStatus());
            switch (tripStatusType) {
                case BOOKED:
                    mPresenter.cancelRentClick(mTrip.getId());
                    break;
                case RENTED:
                case COMPLETE_PENDING:
                    startActivity(new Intent(getActivity(), CarConditionActivity.class));
                    break;
            }
        } else {
            Utility.showToast(getContext(), "empty active trip");
        }
    }

    /**
     * Each fob button plays the click sound and then sends one command through the presenter;
     * success ends in successTrinketClick's toast.
     */
    @OnClick(R.id.trinketLockImageView) void lockCar() {
        playButtonSound();
        mPresenter.closeCarClick();
    }

    @OnClick(R.id.trinketUnlockImageView) void unlockCar() {
        playButtonSound();
        mPresenter.openCarClick();
    }

    @OnClick(R.id.trinketAlarmLightBlinkImageView) void alarmLightBlink() {
        playButtonSound();
        mPresenter.alarmLightBlinkClick();
    }

    @OnClick(R.id.trinketKlaxonBeepImageView) void klaxonBeep() {
        playButtonSound();
        mPresenter.klaxonBeepClick();
    }

    /**
     * A null trip means none is active, so the activity switches to trips history. Otherwise mTrip
     * is replaced, so the saved state and the finish actions use the latest trip.
     */
    @Override public void showActiveTrip(Trip trip) {
        if (trip == null) {
            ((RootActivity) getActivity()).showTripsHistoryFragment(false);
        } else {

            // hide trinket buttons and history for media user
            Client client = PreferencesData.getProfile();
            // Media clients lose the command row and history icon; this method never sets them
            // visible again.
            if (client != null && client.isMediaClient()) {
                mCarActionLinearLayout.setVisibility(View.GONE);
                listImageView.setVisibility(View.GONE);
            }

            mRootLinearLayout.setVisibility(View.VISIBLE);
            mTrip = trip;
            carNameTextView.setText(trip.getCar().getName());
            carNumberTextView.setText(trip.getCar().getNumber());
            // The end-side (index 2) compound drawable of the plate text is cast to
            // GradientDrawable and filled with the car's colour string, as parsed by
            // Color.parseColor.
            GradientDrawable drawable =
                (GradientDrawable) carNumberTextView.getCompoundDrawables()[2];
            drawable.setColor(Color.parseColor(trip.getCar().getColor().getValue()));
            mTimeTextView.setText(Utility.formatSecondsToHourMinute(trip.getDuration().intValue()));
            // The distance is divided by 1000 and rounded up. For example, 1500 becomes 1.5 and
            // shows 2, 1000 shows 1, and 0 shows 0.
            mDistancesTextView.setText(String.format(Locale.getDefault(), "%d",
                (int) Math.ceil((float) trip.getDistance().intValue() / 1000)));
        }
    }

    @Override public void successTrinketClick() {
        Utility.showToast(getContext(), R.string.command_sended);
    }

    /**
     * Both cancel and complete success leave for trips history; the returned trip is not used.
     */
    @Override public void successCancelRent(Trip trip) {
        ((RootActivity) getActivity()).showTripsHistoryFragment(false);
    }

    @Override public void successCompleteRent(Trip trip) {
        ((RootActivity) getActivity()).showTripsHistoryFragment(false);
    }

    /**
     * After a successful condition report, a trip that allows a payment change opens
     * PaymentMethodsActivity first, and completion then follows in onPaymentMethod. Other trips
     * are completed at once. Unsuccessful events are ignored.
     */
    @Subscribe public void onCarCondition(CarConditionEvent event) {
        if (event.isSuccess()) {

            if (mTrip != null && mTrip.isPaymentMethodChangeAvailable()) {
                startActivity(new Intent(getActivity(), PaymentMethodsActivity.class));
            } else {
                mPresenter.completeRentClick(mTrip.getId());
            }
        }
    }

    /**
     * Completes the rent for the current trip once a payment method was chosen successfully.
     */
    @Subscribe public void onPaymentMethod(PaymentMethodEvent event) {
        if (event.isSuccess()) {
            mPresenter.completeRentClick(mTrip.getId());
        }
    }
}
