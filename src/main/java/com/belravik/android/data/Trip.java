/*
 * Gson fills a rent from the server's JSON: its id, status and car, how long and how far it went,
 * its start and end times, and whether its payment method can still be changed.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A rent of a car. status holds a TRIP_STATUS_TYPE value; duration is in seconds and distance in metres.
 */
public class Trip implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("car")
    @Expose
    private Car car;
    /**
     * A Long rather than a long, so a missing duration or distance stays null, and a caller must
     * check for it before unboxing.
     */
    @SerializedName("duration")
    @Expose
    private Long duration;
    @SerializedName("distance")
    @Expose
    private Long distance;
    /**
     * Both times are kept as the server's text, and nothing in this class parses them.
     */
    @SerializedName("started_at")
    @Expose
    private String startedAt;
    @SerializedName("end_at")
    @Expose
    private String endAt;
    /**
     * A primitive, so an absent key reads as false.
     */
    @SerializedName("payment_method_change_available")
    @Expose
    private boolean paymentMethodChangeAvailable;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public Car getCar() {
        return car;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getDistance() {
        return distance;
    }

    public String getEndAt() {
        return endAt;
    }

    public boolean isPaymentMethodChangeAvailable() {
        return paymentMethodChangeAvailable;
    }
}
