/*
 * Gson fills the logged-in user's data from JSON. MoneyObject, Region and Profile are nested
 * objects read in the same way, and the getters return the stored values.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user: name, money, card, region and what the user still has to do.
 */
public class UserInfo implements Serializable {
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Balance and bonus are objects that stay null when their key is absent. SettingsFragment
     * shows "-" for a null one instead of an amount.
     */
    @SerializedName("balance")
    @Expose
    private MoneyObject balance;
    @SerializedName("bonus")
    @Expose
    private MoneyObject bonus;
    /**
     * Like every boolean here, this reads as false when its key is missing, so the settings screen
     * then shows the card as unlocked.
     */
    @SerializedName("rfid_card_locked")
    @Expose
    private boolean rfidCardLocked;
    @SerializedName("current_region")
    @Expose
    private Region currentRegion;
    @SerializedName("last_rules_accepted")
    @Expose
    private boolean lastRulesAccepted;
    /**
     * Text from the server, or null when the key is absent.
     */
    @SerializedName("rent_blocking_reason")
    @Expose
    private String rentBlockingReason;
    @SerializedName("profile")
    @Expose
    private Profile profile;

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public MoneyObject getBalance() {
        return balance;
    }

    public MoneyObject getBonus() {
        return bonus;
    }

    public boolean isRfidCardLocked() {
        return rfidCardLocked;
    }

    public Region getCurrentRegion() {
        return currentRegion;
    }

    public boolean isLastRulesAccepted() {
        return lastRulesAccepted;
    }

    public String getRentBlockingReason() {
        return rentBlockingReason;
    }
}
