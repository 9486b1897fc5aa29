/*
 * Gson maps the JSON keys named in each SerializedName onto these fields, giving the metadata
 * block of a response: a status code, an error list, pagination and an unread message count.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Meta {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("errors")
    @Expose
    private List<ApiError> errors = new ArrayList<>();

    @SerializedName("unread_messages_count")
    @Expose
    private Integer unreadMessagesCount;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<ApiError> getErrors() {
        return errors;
    }

    public void setErrors(List<ApiError> errors) {
        this.errors = errors;
    }

    public Pagination getPagination() {
        return mPagination;
    }

    public void setPagination(Pagination mPagination) {
        this.mPagination = mPagination;
    }

    @SerializedName("pagination")
    @Expose
    private Pagination mPagination;

    public Integer getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public boolean haveUnreadMessages() {
        // Null and zero both count as no unread messages; a count of 3 gives true.
        return unreadMessagesCount != null && unreadMessagesCount != 0;
    }

    public void setUnreadMessagesCount(Integer unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }
}
