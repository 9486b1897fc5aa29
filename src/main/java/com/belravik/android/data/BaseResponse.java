package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server answer: the payload in data, status and errors in meta.
 */
public class BaseResponse<T> {
    @SerializedName("data")
    @Expose
    private T data;
    @SerializedName("meta")
    @Expose
    private Meta meta;

    public T getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
