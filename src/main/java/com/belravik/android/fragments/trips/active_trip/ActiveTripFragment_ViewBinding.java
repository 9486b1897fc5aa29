/*
 * Binds ActiveTripFragment's view fields and click handlers to views in the given layout, and
 * clears them again on unbind. The parent binding runs first. Then each required view is looked up
 * by id and typed fields are assigned. Each clickable view is stored in its own field and given a
 * DebouncingOnClickListener that calls the matching fragment method. unbind reverses this in the
 * same order: fields are nulled, listeners are detached, and RootFragment_ViewBinding clears its
 * own bindings last.
 */
package com.belravik.android.fragments.trips.active_trip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

public class ActiveTripFragment_ViewBinding extends RootFragment_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind call throws instead of running twice.
   */
  private ActiveTripFragment target;

  /**
   * The numbered view fields keep each clickable view, so unbind can detach its listener after the
   * fragment's fields are cleared.
   */
  private View view2131296412;

  private View view2131296380;

  private View view2131296574;

  private View view2131296575;

  private View view2131296572;

  private View view2131296573;

  @UiThread
  public ActiveTripFragment_ViewBinding(final ActiveTripFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has another type.
    target.carNameTextView = Utils.findRequiredViewAsType(source, R.id.carNameTextView, "field 'carNameTextView'", TextView.class);
    target.carNumberTextView = Utils.findRequiredViewAsType(source, R.id.carNumberTextView, "field 'carNumberTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'mTimeTextView'", TextView.class);
    target.mDistancesTextView = Utils.findRequiredViewAsType(source, R.id.distancesTextView, "field 'mDistancesTextView'", TextView.class);
    target.mRootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'mRootLinearLayout'", LinearLayout.class);
    target.mCarActionLinearLayout = Utils.findRequiredViewAsType(source, R.id.carActionLinearLayout, "field 'mCarActionLinearLayout'", LinearLayout.class);
    target.mCarConditionLinearLayout = Utils.findRequiredViewAsType(source, R.id.carConditionLinearLayout, "field 'mCarConditionLinearLayout'", LinearLayout.class);
    target.mCarConditionTextView = Utils.findRequiredViewAsType(source, R.id.carConditionTextView, "field 'mCarConditionTextView'", TextView.class);
    // listImageView is both a field and a click target, so it is looked up once, cast to
    // ImageView, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.listImageView, "field 'listImageView' and method 'openHistory'");
    target.listImageView = Utils.castView(view, R.id.listImageView, "field 'listImageView'", ImageView.class);
    view2131296412 = view;
    // The debouncing listener collapses rapid repeated taps, so one quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHistory();
      }
    });
    // The finish button has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.fragment_active_trip_finish, "method 'finishTrip'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishTrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.trinketLockImageView, "method 'lockCar'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.trinketUnlockImageView, "method 'unlockCar'");
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.trinketAlarmLightBlinkImageView, "method 'alarmLightBlink'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alarmLightBlink();
      }
    });
    view = Utils.findRequiredView(source, R.id.trinketKlaxonBeepImageView, "method 'klaxonBeep'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klaxonBeep();
      }
    });
  }

  @Override
  public void unbind() {
    ActiveTripFragment target = this.target;
    // Guards against double unbind: the target is read and cleared before any other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNameTextView = null;
    target.carNumberTextView = null;
    target.mTimeTextView = null;
    target.mDistancesTextView = null;
    target.mRootLinearLayout = null;
    target.mCarActionLinearLayout = null;
    target.mCarConditionLinearLayout = null;
    target.mCarConditionTextView = null;
    target.listImageView = null;

    // Detaching the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold through the captured target.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;

    // The parent is unbound last, mirroring the constructor, which bound it first.
    super.unbind();
  }
}
