package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The addresses of an uploaded file and of its preview picture.
 */
public class FileUrl implements Serializable {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("preview")
    @Expose
    private String preview;

    public String getUrl() {
        return url;
    }

    public String getPreview() {
        return preview;
    }
}
