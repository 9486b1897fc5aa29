package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An amount of money as the server gives it: kopecks and the text to show.
 */
public class MoneyObject implements Serializable {
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("string_amount")
    @Expose
    private String stringAmount;

    public Integer getAmount() {
        return amount;
    }

    public String getStringAmount() {
        return stringAmount;
    }
}
