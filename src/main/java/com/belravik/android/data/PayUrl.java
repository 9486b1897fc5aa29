/*
 * Gson fills the single field from JSON, and implementing Serializable lets the object also travel
 * as Java-serialized data.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Carries the payment link from the "payment_url" key.
 */
public class PayUrl implements Serializable {

    /**
     * A fixed version ID keeps serialized instances readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 1198334126065932909L;

    @SerializedName("payment_url")
    @Expose
    private String paymentUrl;

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

}
