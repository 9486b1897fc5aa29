package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The address the user lives at; the profile only carries it.
 */
public class ResidenceAddress implements Serializable {
    @SerializedName("address")
    @Expose
    private String address;
}
