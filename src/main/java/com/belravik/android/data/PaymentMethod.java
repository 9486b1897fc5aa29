/*
 * Gson fills a payment method from JSON. Unlike the numeric ids of most other models here, its id
 * is a string, and kind and name are plain strings too.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A way to pay for rents: its id, kind and name.
 */
public class PaymentMethod implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }
}
