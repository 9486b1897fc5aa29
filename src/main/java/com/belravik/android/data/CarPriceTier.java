/*
 * Holds one pricing tier of a car model from JSON: a kind string with its display name,
 * per-kilometer, per-minute, waiting and daily rates as MoneyObject values, and distance
 * discounts. Car.getPriceString picks the tier whose kind equals the user's chosen kind. It then
 * formats three of these rates with getStringAmount, showing "-" for any null rate.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CarPriceTier implements Serializable {

    @SerializedName("object")
    @Expose
    private String object;
    /**
     * Compared with equals against UserSettings.getCarPriceTierKind in Car.getPriceString. Only
     * "distance_and_time" and "time" produce prices there.
     */
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("kind_display_name")
    @Expose
    private String kindDisplayName;
    /**
     * Read by the "distance_and_time" branch of Car.getPriceString as the middle value.
     */
    @SerializedName("per_kilometer")
    @Expose
    private MoneyObject perKilometer;
    @SerializedName("day_per_minute")
    @Expose
    private MoneyObject dayPerMinute;
    /**
     * Read only by the "time" branch of Car.getPriceString, where it comes first in the label.
     */
    @SerializedName("day_per_minute_wait")
    @Expose
    private MoneyObject dayPerMinuteWait;
    /**
     * Car.getPriceString reads neither night rate; the label uses day rates only.
     */
    @SerializedName("night_per_minute")
    @Expose
    private MoneyObject nightPerMinute;
    @SerializedName("night_per_minute_wait")
    @Expose
    private MoneyObject nightPerMinuteWait;
    /**
     * Read by both branches of Car.getPriceString, always as the last value in the label.
     */
    @SerializedName("daily_rate")
    @Expose
    private MoneyObject dailyRate;
    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("distance_discounts")
    @Expose
    private List<DistanceDiscount> distanceDiscounts = null;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKindDisplayName() {
        return kindDisplayName;
    }

    public void setKindDisplayName(String kindDisplayName) {
        this.kindDisplayName = kindDisplayName;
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

    public List<DistanceDiscount> getDistanceDiscounts() {
        return distanceDiscounts;
    }

    public void setDistanceDiscounts(List<DistanceDiscount> distanceDiscounts) {
        this.distanceDiscounts = distanceDiscounts;
    }

}
