package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One kind of price tier from car_price_tier_kinds: the value kept in the settings and its name to show.
 */
public class CarTierPrice implements Serializable {
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("display_name")
    @Expose
    private String displayName;

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }
}
