/*
 * Saves the fragment's mTrip field into a Bundle as a Serializable, under a key prefixed with this
 * class's name, and reads it back on restore. On save the parent injector runs first; on restore
 * mTrip is read first, and a null bundle skips restore entirely.
 */
package com.belravik.android.fragments.trips.active_trip;

import android.os.Bundle;

// Generated code from Icepick. Do not modify!
public class ActiveTripFragment$$Icepick<T extends com.belravik.android.fragments.trips.active_trip.ActiveTripFragment> extends icepick.Injector.Object<T> {
  private static final java.util.Map<String, icepick.Bundler<?>> BUNDLERS = new java.util.HashMap<>();
  private static final icepick.Injector.Helper H = new icepick.Injector.Helper("com.belravik.android.fragments.trips.active_trip.ActiveTripFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mTrip = H.getSerializable(state, "mTrip");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mTrip", target.mTrip);
  }
}
