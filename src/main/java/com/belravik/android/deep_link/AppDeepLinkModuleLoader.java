/*
 * Builds a fixed table of deep-link URI patterns once, in the static initializer, and answers
 * lookups against it. Every one of the fifteen entries routes to MainActivity as a class target.
 * Together they cover the car, map, messages, rents and settings paths under the belravik scheme
 * and under the http and https web host. parseUri checks the entries in the order they were added
 * and returns the first whose pattern matches, or null.
 */
package com.belravik.android.deep_link;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.belravik.android.activities.main_activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AppDeepLinkModuleLoader implements Parser {

  /**
   * Public but unmodifiable once built, so adding or removing entries throws
   * UnsupportedOperationException.
   */
  public static final List<DeepLinkEntry> REGISTRY;

  static {
    // One variable is reused for each entry, which is added to the list right after it is
    // constructed.
    DeepLinkEntry entry;
    List<DeepLinkEntry> list = new ArrayList<>();
    // Module: AppDeepLinkModule
    entry = new DeepLinkEntry("http://rental.example/cars/{id}"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    // The {id} segment is a placeholder, so one entry covers any car identifier in that position.
    list.add(entry);
    entry = new DeepLinkEntry("https://rental.example/cars/{id}"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("belravik:/map"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("belravik:/messages"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("belravik:/rents"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("belravik:/settings"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("http://rental.example/map"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("http://rental.example/messages"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("http://rental.example/rents"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("http://rental.example/settings"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("https://rental.example/map"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("https://rental.example/messages"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("https://rental.example/rents"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    entry = new DeepLinkEntry("https://rental.example/settings"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);
    // Added last, so it is checked after all other entries; order decides the winner only if two
    // patterns accept the same URI.
    entry = new DeepLinkEntry("belravik:/cars/{id}"
            , DeepLinkEntry.Type.CLASS
            , MainActivity.class
            , null);
    list.add(entry);

    REGISTRY = Collections.unmodifiableList(list);
  }

  /**
   * Instances hold no state; all of them share the static REGISTRY.
   */
  public AppDeepLinkModuleLoader() {
  }

  @Override
  public DeepLinkEntry parseUri(final String uriString) {
    for (DeepLinkEntry entry : REGISTRY) {
      if (entry.matches(uriString)) {
        return entry;
      }
    }
    // No entry matched, so callers must handle null.
    return null;
  }
}
