/*
 * Holds a map camera's centre and zoom as plain fields, so Gson can write them out and read them
 * back under the latitude, longitude and zoom keys.
 */
package com.belravik.android.data;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A camera position of the map that the app keeps between starts.
 */
public class MapPosition {
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("zoom")
    @Expose
    private float zoom;

    public MapPosition(double latitude, double longitude, float zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }

    /**
     * Only the camera's target and zoom are copied, so tilt and bearing are dropped.
     */
    public MapPosition(CameraPosition cameraPosition) {
        this(cameraPosition.target.latitude, cameraPosition.target.longitude, cameraPosition.zoom);
    }

    /**
     * Builds a new LatLng from the stored doubles on each call.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public float getZoom() {
        return zoom;
    }
}
