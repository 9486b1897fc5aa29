/*
 * Gson fills a message that arrives by push. It uses the same id, topic, content and created_at
 * keys that Message reads, but it has no read state, flags or attachments.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A pushed message as it arrives in a push bundle.
 */
public class PushMessage implements Serializable {
    /**
     * An Integer rather than an int, so a missing id stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("created_at")
    @Expose
    private Calendar createdAt;

    public Integer getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public Calendar getCreatedAt() {
        return createdAt;
    }
}
