/*
 * Gson fills a message from the server's JSON under the keys named in @SerializedName. The
 * five-argument constructor builds one in code and leaves incoming and the notice flag false and
 * attachments empty. The waiting flag is transient, so Gson and Java serialization skip it and it
 * exists only in memory.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A message between the user and the service. Incoming messages come from the service; notices are incoming messages that need no answer.
 */
public class Message implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("created_at")
    @Expose
    private Calendar createdAt;
    @SerializedName("read")
    @Expose
    private boolean read;
    @SerializedName("incoming")
    @Expose
    private boolean incoming;
    @SerializedName("is_notice")
    @Expose
    private boolean isNotice;
    /**
     * Gson builds the message through the no-argument constructor, so this initializer runs and
     * the list is empty, not null, when the JSON has no attachments key.
     */
    @SerializedName("attachments")
    @Expose
    private ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * This is local state only. Setting it does not change read, which stays as it is until
     * setRead is called.
     */
    private transient boolean waitingToBeMarkedAsRead;

    /**
     * Gson uses this constructor, which is why the field initializers above take effect for parsed
     * messages.
     */
    public Message() {
    }

    public Message(int id, Calendar createdAt, String topic, String content, boolean read) {
        this.id = id;
        this.createdAt = createdAt;
        this.topic = topic;
        this.content = content;
        this.read = read;
    }

    public int getId() {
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

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isIsNotice() {
        return isNotice;
    }

    /**
     * Returns the live list, not a copy, so changes made through addAttachments show up in any
     * list a caller already holds.
     */
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public boolean isWaitingToBeMarkedAsRead() {
        return waitingToBeMarkedAsRead;
    }

    public void setWaitingToBeMarkedAsRead(boolean waitingToBeMarkedAsRead) {
        this.waitingToBeMarkedAsRead = waitingToBeMarkedAsRead;
    }

    /**
     * Appends to the same list that getAttachments returns.
     */
    public void addAttachments(Attachment attachment) {
        attachments.add(attachment);
    }
}
