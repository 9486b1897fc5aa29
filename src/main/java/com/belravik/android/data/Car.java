/*
 * Models one car from a JSON response, mapped field by field by Gson, and serves as a map cluster
 * item placed by its latitude and longitude. The nested CarModel holds price tiers. getPriceString
 * walks those tiers with the tier kind chosen in UserSettings to build a short price label. Two
 * fields sit outside the JSON mapping: a selection flag and a transient Marker reference that
 * callers attach after placing the car on a map.
 */
package com.belravik.android.data;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.Locale;

/**
 * ClusterItem supplies position, title and snippet to the clustering library. Serializable means
 * Java serialization also writes the nested model, color and condition objects held here.
 */
public class Car implements ClusterItem, Serializable {


    private boolean isSelected = false;
    /**
     * Transient, so both Java serialization and Gson's default rules skip it. After a Car is
     * deserialized this stays null until setMarker is called again.
     */
    private transient Marker mMarker;
    @SerializedName("object")
    @Expose
    private String object;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("audio")
    @Expose
    private boolean audio;
    @SerializedName("conditioner")
    @Expose
    private boolean conditioner;
    @SerializedName("current_booking_status")
    @Expose
    private String currentBookingStatus;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("distance")
    @Expose
    private int distance;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("fuel_level_liter")
    @Expose
    private float fuelLevelLiter;
    @SerializedName("fuel_level_percent")
    @Expose
    private float fuelLevelPercent;
    @SerializedName("color")
    @Expose
    private CarColor color;
    @SerializedName("car_model")
    @Expose
    private CarModel carModel;
    /**
     * Nested condition object from the "car_condition" key. It is null when the key is absent, and
     * neither constructor sets it.
     */
    @SerializedName("car_condition")
    @Expose
    private CarCondition mCarCondition;

    @SerializedName("condition_comment")
    @Expose
    private String mConditionComment;

    /**
     * Takes latitude and longitude as float and widens them into the double fields, so coordinates
     * passed here keep only float precision. Audio, conditioner, fuelLevelLiter and the condition
     * fields keep their defaults.
     */
    public Car(int id, String number, String name, float latitude, float longitude, String currentBookingStatus, int distance, String address, CarColor color, float fuelLevelPercent, CarModel carModel) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.currentBookingStatus = currentBookingStatus;
        this.distance = distance;
        this.address = address;
        this.color = color;
        this.fuelLevelPercent = fuelLevelPercent;
        this.carModel = carModel;
    }

    /**
     * No-arg constructor, which Gson uses before filling fields from JSON.
     */
    public Car() {
    }

    // Three prices of the tier matching the user's selected tariff kind, joined with "/"
    public String getPriceString(UserSettings userSettings){

        // Each missing link in the chain (settings, model, tier list, matching tier) yields "-"
        // instead of an exception.
        if(userSettings == null)
            return "-";

        if(carModel == null)
            return "-";

        if(carModel.getCarPriceTiers() == null)
            return "-";

        CarPriceTier priceTier = null;

        // Scans every tier without breaking, so when several tiers share the requested kind, the
        // last one in the list is used. An empty list leaves priceTier null and returns "-".
        for (CarPriceTier tier : carModel.getCarPriceTiers()) {
            if(tier.getKind().equals(userSettings.getCarPriceTierKind()))
                priceTier = tier;
        }

        if(priceTier == null)
            return "-";

        // Only the two kinds below produce prices; a matched tier of any other kind falls through
        // to "-".
        switch(userSettings.getCarPriceTierKind()){
            // Order here is per minute, per kilometer, then daily rate, and each missing
            // MoneyObject shows as "-". For example, amounts 5, 12 and 900 give "5/12/900", and a
            // tier without a per-kilometer price gives "5/-/900".
            case "distance_and_time":
                String perMin = "-";
                if(priceTier.getDayPerMinute() != null) perMin = priceTier.getDayPerMinute().getStringAmount();
                String perKm = "-";
                if(priceTier.getPerKilometer() != null) perKm = priceTier.getPerKilometer().getStringAmount();
                String perDay = "-";
                if(priceTier.getDailyRate() != null) perDay = priceTier.getDailyRate().getStringAmount();

                return String.format(Locale.getDefault(),"%s/%s/%s", perMin, perKm, perDay);
            // Uses a different order from the branch above: waiting per minute, then per minute,
            // then daily rate. For example, amounts 2, 5 and 900 give "2/5/900".
            case "time":
                String dailyRate = "-";
                if(priceTier.getDailyRate() != null) dailyRate = priceTier.getDailyRate().getStringAmount();

                String perMinute = "-";
                if(priceTier.getDayPerMinute() != null) perMinute = priceTier.getDayPerMinute().getStringAmount();

                String perMinuteWait = "-";
                if(priceTier.getDayPerMinuteWait() != null) perMinuteWait = priceTier.getDayPerMinuteWait().getStringAmount();

                return String.format(Locale.getDefault(),"%s/%s/%s", perMinuteWait, perMinute, dailyRate);
        }
        // Reached when the requested kind matches neither case, after a tier of that kind was
        // found.
        return "-";
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isConditioner() {
        return conditioner;
    }

    public void setConditioner(boolean conditioner) {
        this.conditioner = conditioner;
    }

    public String getCurrentBookingStatus() {
        return currentBookingStatus;
    }

    public void setCurrentBookingStatus(String currentBookingStatus) {
        this.currentBookingStatus = currentBookingStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getFuelLevelLiter() {
        return fuelLevelLiter;
    }

    public void setFuelLevelLiter(float fuelLevelLiter) {
        this.fuelLevelLiter = fuelLevelLiter;
    }

    public float getFuelLevelPercent() {
        return fuelLevelPercent;
    }

    public void setFuelLevelPercent(float fuelLevelPercent) {
        this.fuelLevelPercent = fuelLevelPercent;
    }

    public String getFuelLevelPercentString() {
        // Math.round on a float returns an int, rounding halves up: 47.5 becomes "48%" and 47.4
        // becomes "47%".
        String result = Integer.toString(Math.round(fuelLevelPercent)) + "%";
        return result;
    }

    public CarColor getColor() {
        return color;
    }

    public void setColor(CarColor color) {
        this.color = color;
    }

    public CarModel getCarModel() {
        return carModel;
    }

    public void setCarModel(CarModel carModel) {
        this.carModel = carModel;
    }

    public CarCondition getCarCondition() {
        return mCarCondition;
    }

    public void setCarCondition(CarCondition carCondition) {
        this.mCarCondition = carCondition;
    }

    @Override
    public LatLng getPosition() {
        // Builds a new LatLng from the current fields on each call, so setLatitude and
        // setLongitude show up on the next call.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        // Title and snippet are both empty strings, so the cluster item offers no text of its own.
        return "";
    }

    @Override
    public String getSnippet() {
        return "";
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public String getConditionComment() {
        return mConditionComment;
    }

    public void setConditionComment(String conditionComment) {
        mConditionComment = conditionComment;
    }
}
