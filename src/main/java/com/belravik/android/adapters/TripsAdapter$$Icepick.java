/*
 * Keeps the adapter's trips across a Bundle. save lets the superclass write first and then stores
 * items as a Serializable under "items". restore returns at once for a null bundle; otherwise it
 * replaces items with the stored list before the superclass restores.
 */
package com.belravik.android.adapters;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TripsAdapter$$Icepick<T extends TripsAdapter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.adapters.TripsAdapter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.items = (ArrayList) H.getSerializable(state, "items");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    // Every Trip in the list must be Serializable for the bundle to be written out.
    H.putSerializable(state, "items", target.items);
  }
}
