/*
 * Holds contact phone numbers from JSON, one for the office and one for support, each read through
 * a plain getter.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contacts {

    @SerializedName("object")
    @Expose
    private String object;
    /**
     * Both phone numbers are strings and may be null if the JSON omits them.
     */
    @SerializedName("office_phone")
    @Expose
    private String officePhone;
    @SerializedName("support_phone")
    @Expose
    private String supportPhone;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

}
