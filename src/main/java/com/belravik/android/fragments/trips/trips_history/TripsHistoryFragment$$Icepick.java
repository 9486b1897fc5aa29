/*
 * Saves and restores the fragment's @State field mItems in a Bundle as a Serializable under the
 * key "mItems". restore returns at once for a null Bundle, otherwise sets mItems before the parent
 * restore. save runs the parent first and then writes mItems.
 */
package com.belravik.android.fragments.trips.trips_history;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TripsHistoryFragment$$Icepick<T extends TripsHistoryFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.fragments.trips.trips_history.TripsHistoryFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mItems = (ArrayList) H.getSerializable(state, "mItems");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mItems", target.mItems);
  }
}
