/*
 * Saves the adapter's items list into a Bundle as a Serializable under the "items" key, after the
 * superclass saves its own state. Restoring does nothing for a null bundle; otherwise it reads the
 * list back into items, replacing the old list, and then lets the superclass restore.
 */
package com.belravik.android.adapters;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegionsAdapter$$Icepick<T extends RegionsAdapter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.belravik.android.adapters.RegionsAdapter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.items = (ArrayList) H.getSerializable(state, "items");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    // ArrayList is Serializable, but its Region elements must be too by the time the bundle is
    // actually written out.
    H.putSerializable(state, "items", target.items);
  }
}
