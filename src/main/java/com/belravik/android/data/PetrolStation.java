/*
 * Gson fills a station's name, address and coordinates from JSON. The map marker is kept beside
 * them so that code holding the station can reach the marker that shows it.
 */
package com.belravik.android.data;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A petrol station, and its marker while the map shows it.
 */
public class PetrolStation implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    /**
     * Transient, so neither Gson nor Java serialization carries the marker. A parsed or
     * deserialized station has a null marker until setMarker is called.
     */
    private transient Marker marker;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Builds a new LatLng from the two coordinate fields on each call.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
