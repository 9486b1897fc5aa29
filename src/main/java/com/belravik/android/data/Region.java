/*
 * Gson fills a region that the service works in: its id, its name and the corners of its bounding
 * box. The getters only return the stored values.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A region that the service works in, with its bounding box.
 */
public class Region implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The four bounds span a box from the minimum to the maximum latitude and longitude. They are
     * primitives, so a missing key leaves its bound at 0.0.
     */
    @SerializedName("min_latitude")
    @Expose
    private double minLatitude;
    @SerializedName("min_longitude")
    @Expose
    private double minLongitude;
    @SerializedName("max_latitude")
    @Expose
    private double maxLatitude;
    @SerializedName("max_longitude")
    @Expose
    private double maxLongitude;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getMinLatitude() {
        return minLatitude;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public double getMaxLatitude() {
        return maxLatitude;
    }

    public double getMaxLongitude() {
        return maxLongitude;
    }
}
