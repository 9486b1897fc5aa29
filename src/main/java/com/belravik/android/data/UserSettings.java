/*
 * Gson-mapped account settings: contact data, the bonus preference and the car price tier, with
 * one method turning the tier code into a display label through string resources.
 */
package com.belravik.android.data;

import android.content.Context;

import com.belravik.android.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserSettings implements Serializable {

    @SerializedName("object")
    @Expose
    private String object;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * A boxed Boolean, so it is null when the key is absent, and callers must not unbox it without
     * checking.
     */
    @SerializedName("use_bonus")
    @Expose
    private Boolean useBonus;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("unconfirmed_phone")
    @Expose
    private String unconfirmedPhone;

    /**
     * Kept as the raw string from JSON; no time parsing happens here.
     */
    @SerializedName("phone_confirmation_token_sent_at")
    @Expose
    private String phoneConfirmationTokenSentAt;

    @SerializedName("car_price_tier_kind")
    @Expose
    private String carPriceTierKind;
    /**
     * Has no SerializedName or Expose, so Gson maps it under its field name only if it is not
     * limited to Expose fields.
     */
    private String carPriceTierKindName;

    /**
     * @return The object
     */
    public String getObject() {
        return object;
    }

    /**
     * @param object The object
     */
    public void setObject(String object) {
        this.object = object;
    }

    /**
     * @return The useBonus
     */
    public Boolean getUseBonus() {
        return useBonus;
    }

    /**
     * @param useBonus The use_bonus
     */
    public void setUseBonus(Boolean useBonus) {
        this.useBonus = useBonus;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return The unconfirmedPhone
     */
    public String getUnconfirmedPhone() {
        return unconfirmedPhone;
    }

    /**
     * @param unconfirmedPhone The unconfirmed_phone
     */
    public void setUnconfirmedPhone(String unconfirmedPhone) {
        this.unconfirmedPhone = unconfirmedPhone;
    }

    /**
     * @return The phoneConfirmationTokenSentAt
     */
    public String getPhoneConfirmationTokenSentAt() {
        return phoneConfirmationTokenSentAt;
    }

    /**
     * @param phoneConfirmationTokenSentAt The phone_confirmation_token_sent_at
     */
    public void setPhoneConfirmationTokenSentAt(String phoneConfirmationTokenSentAt) {
        this.phoneConfirmationTokenSentAt = phoneConfirmationTokenSentAt;
    }

    /**
     * Returns a localized label: null gives the unknown string, "distance_and_time" and "time" get
     * their own resources, and any other code comes back unchanged, so "km" is returned as "km".
     */
    public String getCarPriceTierKind(Context context) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (carPriceTierKind == null)
            return context.getString(R.string.unknown);
        switch (carPriceTierKind) {
            case "distance_and_time":
                return context.getString(R.string.by_time_and_distance);
            case "time":
                return context.getString(R.string.by_time);
            default:
                return carPriceTierKind;
        }
    }

    /**
     * Unlike the Context overload, this returns the raw code, null included.
     */
    public String getCarPriceTierKind() {
        return carPriceTierKind;
    }

    public void setCarPriceTierKind(String carPriceTierKind) {
        this.carPriceTierKind = carPriceTierKind;
    }

    public String getCarPriceTierKindName() {
        return carPriceTierKindName;
    }

    public void setCarPriceTierKindName(String carPriceTierKindName) {
        // Set separately from carPriceTierKind; nothing here keeps the two in step.
        this.carPriceTierKindName = carPriceTierKindName;
    }
}
