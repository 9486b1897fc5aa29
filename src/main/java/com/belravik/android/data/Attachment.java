/*
 * Gson fills an attachment from the server's JSON: its numeric id and a nested FileUrl that holds
 * the file's address and preview.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A file attached to a message.
 */
public class Attachment implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("file_url")
    @Expose
    private FileUrl fileUrl;

    public int getId() {
        return id;
    }

    public FileUrl getFileUrl() {
        return fileUrl;
    }
}
