/*
 * Describes a car model from JSON: capacity, door count, drive type, tank size, images, flat
 * prices and a list of price tiers. Car keeps one instance, and Car.getPriceString reads only the
 * tier list, picking the tier whose kind matches the user's settings. Being Serializable, it is
 * written along with the Car that holds it.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarModel implements Serializable {

    @SerializedName("object")
    @Expose
    private String object;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Primitive int, so an absent "capacity" key leaves 0 instead of null; doorCount and
     * tankCapacity behave the same way.
     */
    @SerializedName("capacity")
    @Expose
    private int capacity;
    @SerializedName("door_count")
    @Expose
    private int doorCount;
    @SerializedName("wheel_drive_type")
    @Expose
    private String wheelDriveType;
    @SerializedName("tank_capacity")
    @Expose
    private int tankCapacity;
    /**
     * Starts as an empty list, so a model built by either constructor, or parsed from JSON without
     * an "images" key, returns a non-null list until setImages replaces it.
     */
    @SerializedName("images")
    @Expose
    private List<Object> images = new ArrayList<>();
    @SerializedName("car_prices")
    @Expose
    private CarPrices carPrices;
    /**
     * Starts null instead of empty. Car.getPriceString checks for null and returns "-" when the
     * key was absent.
     */
    @SerializedName("car_price_tiers")
    @Expose
    private List<CarPriceTier> carPriceTiers = null;

    public CarModel(){

    }

    /**
     * Sets only the name; every other field keeps its default, including the null tier list.
     */
    public CarModel(String name) {
        this.name = name;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getDoorCount() {
        return doorCount;
    }

    public void setDoorCount(int doorCount) {
        this.doorCount = doorCount;
    }

    public String getWheelDriveType() {
        return wheelDriveType;
    }

    public void setWheelDriveType(String wheelDriveType) {
        this.wheelDriveType = wheelDriveType;
    }

    public int getTankCapacity() {
        return tankCapacity;
    }

    public void setTankCapacity(int tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public List<Object> getImages() {
        return images;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }

    public CarPrices getCarPrices() {
        return carPrices;
    }

    public void setCarPrices(CarPrices carPrices) {
        this.carPrices = carPrices;
    }

    public List<CarPriceTier> getCarPriceTiers() {
        return carPriceTiers;
    }

    public void setCarPriceTiers(List<CarPriceTier> carPriceTiers) {
        this.carPriceTiers = carPriceTiers;
    }

}
