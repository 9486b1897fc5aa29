/*
 * Saves and restores a CarTierPricesAdapter's items list through a Bundle as a Serializable value,
 * and chains to the parent injector for any inherited state.
 */
package com.belravik.android.adapters;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarTierPricesAdapter$$Icepick<T extends CarTierPricesAdapter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.adapters.CarTierPricesAdapter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the target keeps its current items.
    if (state == null) return;
    target.items = (ArrayList) H.getSerializable(state, "items");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "items", target.items);
  }
}
