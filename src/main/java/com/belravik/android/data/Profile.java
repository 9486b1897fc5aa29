/*
 * Gson maps the personal, passport and driving licence fields of a user profile from snake_case
 * keys, including two nested address objects; Serializable lets the whole object be written with
 * Java serialization.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and a field change
 * can make earlier serialized data fail to load.
 */
public class Profile implements Serializable {

    @SerializedName("object")
    @Expose
    private String object;

    /**
     * Dates such as birth_date are kept as the raw strings sent in JSON; nothing here parses them
     * or checks their format.
     */
    @SerializedName("birth_date")
    @Expose
    private String birthDate;

    /**
     * Passport and licence values are plain strings, so leading zeros or letters survive exactly
     * as sent.
     */
    @SerializedName("passport_number")
    @Expose
    private String passportNumber;

    @SerializedName("passport_given_when")
    @Expose
    private String passportGivenWhen;

    @SerializedName("passport_given_where")
    @Expose
    private String passportGivenWhere;

    @SerializedName("driving_licence_number")
    @Expose
    private String drivingLicenceNumber;

    @SerializedName("driving_licence_since")
    @Expose
    private String drivingLicenceSince;

    /**
     * driving_since is a separate key from driving_licence_since, and the two are never linked
     * here.
     */
    @SerializedName("driving_since")
    @Expose
    private String drivingSince;

    /**
     * Java serialization of a Profile succeeds only if a non-null RegistrationAddress is itself
     * serializable, and the same holds for the residence address.
     */
    @SerializedName("registration_address")
    @Expose
    private RegistrationAddress registrationAddress;

    /**
     * A separate type from the registration address, each read from its own key.
     */
    @SerializedName("residence_address")
    @Expose
    private ResidenceAddress residenceAddress;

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
     * @return The birthDate
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * @param birthDate The birth_date
     */
    public void setBirthDate(String birthDate) {
        // Setters store the value as given, with no validation, so passing null clears a field.
        this.birthDate = birthDate;
    }

    /**
     * @return The passportNumber
     */
    public String getPassportNumber() {
        return passportNumber;
    }

    /**
     * @param passportNumber The passport_number
     */
    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    /**
     * @return The passportGivenWhen
     */
    public String getPassportGivenWhen() {
        return passportGivenWhen;
    }

    /**
     * @param passportGivenWhen The passport_given_when
     */
    public void setPassportGivenWhen(String passportGivenWhen) {
        this.passportGivenWhen = passportGivenWhen;
    }

    /**
     * @return The passportGivenWhere
     */
    public String getPassportGivenWhere() {
        return passportGivenWhere;
    }

    /**
     * @param passportGivenWhere The passport_given_where
     */
    public void setPassportGivenWhere(String passportGivenWhere) {
        this.passportGivenWhere = passportGivenWhere;
    }

    /**
     * @return The drivingLicenceNumber
     */
    public String getDrivingLicenceNumber() {
        return drivingLicenceNumber;
    }

    /**
     * @param drivingLicenceNumber The driving_licence_number
     */
    public void setDrivingLicenceNumber(String drivingLicenceNumber) {
        this.drivingLicenceNumber = drivingLicenceNumber;
    }

    /**
     * @return The drivingLicenceSince
     */
    public String getDrivingLicenceSince() {
        return drivingLicenceSince;
    }

    /**
     * @param drivingLicenceSince The driving_licence_since
     */
    public void setDrivingLicenceSince(String drivingLicenceSince) {
        this.drivingLicenceSince = drivingLicenceSince;
    }

    /**
     * @return The drivingSince
     */
    public String getDrivingSince() {
        return drivingSince;
    }

    /**
     * @param drivingSince The driving_since
     */
    public void setDrivingSince(String drivingSince) {
        this.drivingSince = drivingSince;
    }

    /**
     * @return The registrationAddress
     */
    public RegistrationAddress getRegistrationAddress() {
        // Returns the nested object the profile holds, so changes made through it alter this
        // profile.
        return registrationAddress;
    }

    /**
     * @param registrationAddress The registration_address
     */
    public void setRegistrationAddress(RegistrationAddress registrationAddress) {
        this.registrationAddress = registrationAddress;
    }

    /**
     * @return The residenceAddress
     */
    public ResidenceAddress getResidenceAddress() {
        return residenceAddress;
    }

    /**
     * @param residenceAddress The residence_address
     */
    public void setResidenceAddress(ResidenceAddress residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

}
