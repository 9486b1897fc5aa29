package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The address the user is registered at; the profile only carries it.
 */
public class RegistrationAddress implements Serializable {
    @SerializedName("address")
    @Expose
    private String address;
}
