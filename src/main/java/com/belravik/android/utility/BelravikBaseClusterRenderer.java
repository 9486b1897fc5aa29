/*
 * Passes the context, map and cluster manager straight to the maps library's default renderer and
 * adds nothing of its own, so every T draws with the library's defaults.
 */
package com.belravik.android.utility;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * The base of the app's cluster renderers: android-maps-utils' default rendering.
 */
public class BelravikBaseClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    public BelravikBaseClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }
}
