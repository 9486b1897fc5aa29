package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the server recommends that the user sets a new PIN.
 */
public class ChangePinRecommendationResponse implements Serializable {
    @SerializedName("change_recommended")
    @Expose
    private boolean changeRecommended;

    public boolean isChangeRecommended() {
        return changeRecommended;
    }
}
