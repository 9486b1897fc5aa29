package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of oauth/token: the access token, and whether a second factor must follow.
 */
public class ApiToken implements Serializable {
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("require_2fa")
    @Expose
    private boolean require2fa;

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isRequire2fa() {
        return require2fa;
    }
}
