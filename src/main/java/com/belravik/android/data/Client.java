/*
 * Describes the current client from JSON: a media-client flag, the user's name, an optional
 * rent-blocking reason and two upgrade flags. FakeAuthData builds one through the three-argument
 * constructor, so those instances have no blocking reason and both upgrade flags false.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Client {

    @SerializedName("object")
    @Expose
    private String object;
    @SerializedName("media_client")
    @Expose
    private boolean mediaClient;
    @SerializedName("current_user_name")
    @Expose
    private String currentUserName;
    @SerializedName("rent_blocking_reason")
    @Expose
    private String rentBlockingReason;
    @SerializedName("force_upgrade")
    @Expose
    private boolean forceUpgrade;
    @SerializedName("recommend_upgrade")
    @Expose
    private boolean recommendUpgrade;

    /**
     * No-arg constructor, which Gson uses before assigning fields from JSON.
     */
    public Client(){
    }

    /**
     * Leaves rentBlockingReason null and both upgrade flags false.
     */
    public Client(String object, boolean mediaClient, String currentUserName) {
        this.object = object;
        this.mediaClient = mediaClient;
        this.currentUserName = currentUserName;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public boolean isMediaClient() {
        return mediaClient;
    }

    public void setMediaClient(boolean mediaClient) {
        this.mediaClient = mediaClient;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    /**
     * Never returns null: an absent reason becomes "", so callers can test for emptiness without a
     * null check.
     */
    public String getRentBlockingReason() {
        if(rentBlockingReason != null)
            return rentBlockingReason;
        else
            return "";
    }

    public void setRentBlockingReason(String rentBlockingReason) {
        this.rentBlockingReason = rentBlockingReason;
    }

    /**
     * Boolean getters here use the "get" prefix instead of "is", unlike isMediaClient.
     */
    public boolean getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public boolean getRecommendUpgrade() {
        return recommendUpgrade;
    }

    public void setRecommendUpgrade(boolean recommendUpgrade) {
        this.recommendUpgrade = recommendUpgrade;
    }
}
