/*
 * Describes one distance discount inside a price tier: a kilometer threshold and the price that
 * applies to it.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DistanceDiscount implements Serializable {

    @SerializedName("object")
    @Expose
    private String object;
    /**
     * Boxed Integer, so an absent threshold is null rather than 0 and must be checked before
     * unboxing.
     */
    @SerializedName("kilometer_threshold")
    @Expose
    private Integer kilometerThreshold;
    @SerializedName("price")
    @Expose
    private MoneyObject price;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Integer getKilometerThreshold() {
        return kilometerThreshold;
    }

    public void setKilometerThreshold(Integer kilometerThreshold) {
        this.kilometerThreshold = kilometerThreshold;
    }

    public MoneyObject getPrice() {
        return price;
    }

    public void setPrice(MoneyObject price) {
        this.price = price;
    }

}
