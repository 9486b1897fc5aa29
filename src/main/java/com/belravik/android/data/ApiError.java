/*
 * Holds an error body that Gson parses from JSON. Each field is filled from the key named in its
 * @SerializedName, and @Expose marks it for Gson's exposure rules. The class has no logic beyond
 * getters and setters, so any null-handling is up to callers.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiError {
    @SerializedName("error_type")
    @Expose
    private String errorType;
    @SerializedName("error_param")
    @Expose
    private String errorParam;
    @SerializedName("message")
    @Expose
    private String message;


    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorParam() {
        return errorParam;
    }

    public void setErrorParam(String errorParam) {
        this.errorParam = errorParam;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
