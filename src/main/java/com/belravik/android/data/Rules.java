package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The text of the rules of use and its version, which the user accepts.
 */
public class Rules implements Serializable {
    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("content")
    @Expose
    private String content;

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
