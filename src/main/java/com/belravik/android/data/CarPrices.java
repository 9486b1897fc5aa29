/*
 * Holds a flat set of rates for a car model from JSON: per kilometer, day and night per minute,
 * day and night waiting per minute, and a daily rate, each as a MoneyObject. CarModel keeps one
 * instance under "car_prices". It has the same rate fields as CarPriceTier but no kind or distance
 * discounts. Car.getPriceString reads the tiers, not this object.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarPrices implements Serializable {

    @SerializedName("object")
    @Expose
    private String object;
    /**
     * Each rate is an object reference, so any of them may be null when the JSON omits it.
     */
    @SerializedName("per_kilometer")
    @Expose
    private MoneyObject perKilometer;
    @SerializedName("day_per_minute")
    @Expose
    private MoneyObject dayPerMinute;
    @SerializedName("day_per_minute_wait")
    @Expose
    private MoneyObject dayPerMinuteWait;
    @SerializedName("night_per_minute")
    @Expose
    private MoneyObject nightPerMinute;
    @SerializedName("night_per_minute_wait")
    @Expose
    private MoneyObject nightPerMinuteWait;
    /**
     * Daily rate, matching the "daily_rate" key used by CarPriceTier as well.
     */
    @SerializedName("daily_rate")
    @Expose
    private MoneyObject dailyRate;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public MoneyObject getPerKilometer() {
        return perKilometer;
    }

    public void setPerKilometer(MoneyObject perKilometer) {
        this.perKilometer = perKilometer;
    }

    public MoneyObject getDayPerMinute() {
        return dayPerMinute;
    }

    public void setDayPerMinute(MoneyObject dayPerMinute) {
        this.dayPerMinute = dayPerMinute;
    }

    public MoneyObject getDayPerMinuteWait() {
        return dayPerMinuteWait;
    }

    public void setDayPerMinuteWait(MoneyObject dayPerMinuteWait) {
        this.dayPerMinuteWait = dayPerMinuteWait;
    }

    public MoneyObject getNightPerMinute() {
        return nightPerMinute;
    }

    public void setNightPerMinute(MoneyObject nightPerMinute) {
        this.nightPerMinute = nightPerMinute;
    }

    public MoneyObject getNightPerMinuteWait() {
        return nightPerMinuteWait;
    }

    public void setNightPerMinuteWait(MoneyObject nightPerMinuteWait) {
        this.nightPerMinuteWait = nightPerMinuteWait;
    }

    public MoneyObject getDailyRate() {
        return dailyRate;
    }

    public void setDailyRate(MoneyObject dailyRate) {
        this.dailyRate = dailyRate;
    }

}
