/*
 * Pairs a deep link URI string with one parameter string. Its fields carry @SerializedName but no
 * @Expose, and the only constructor takes both values.
 */
package com.belravik.android.data;

import com.google.gson.annotations.SerializedName;

public class DeepLinkData {

    @SerializedName("deepLinkUri")
    private String deepLinkUri;
    @SerializedName("param")
    private String param;

    public DeepLinkData(String deepLinkUri, String param){
        this.deepLinkUri = deepLinkUri;
        this.param = param;
    }

    public String getDeepLinkUri() {
        return deepLinkUri;
    }

    public void setDeepLinkUri(String deepLinkUri) {
        this.deepLinkUri = deepLinkUri;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
