/*
 * Carries one error in one of three forms: literal text, a string resource id, or a base error
 * type. resolveTextError turns it into display text. getBaseErrorType lets callers branch on the
 * error type.
 */
package com.belravik.android.data;

import android.content.Context;

import com.belravik.android.R;

public class ErrorModel {
    public enum BASE_ERROR_TYPE {
        UNKNOWN,
        NEED_RE_LOGIN,
        NEED_SHOW_RULES,
        NEED_SHOW_ENTER_CODE
    }

    private String text;
    private int textId;

    private BASE_ERROR_TYPE baseErrorType;

    public ErrorModel(String errorText) {
        this.text = errorText;
    }

    public ErrorModel(int errorTextId) {
        this.textId = errorTextId;
    }

    public ErrorModel(BASE_ERROR_TYPE errorType) {
        this.baseErrorType = errorType;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    /**
     * A null type becomes UNKNOWN, so models built from text or a resource id always report
     * UNKNOWN.
     */
    public BASE_ERROR_TYPE getBaseErrorType() {
        return baseErrorType != null ? baseErrorType : BASE_ERROR_TYPE.UNKNOWN;
    }

    public void setBaseErrorType(BASE_ERROR_TYPE baseErrorType) {
        this.baseErrorType = baseErrorType;
    }

    /**
     * Literal text wins, then a positive resource id, then the generic unknown-error string. For
     * example, a model built only with NEED_RE_LOGIN has null text and id 0, so it shows the
     * unknown-error string.
     */
    public String resolveTextError(Context context) {
        if (text != null)
            return text;
        else if (textId > 0)
            return context.getString(textId);
        else
            return context.getString(R.string.unknown_error);
    }

    public String getTextError(Context context) {
        return resolveTextError(context);
    }

}
