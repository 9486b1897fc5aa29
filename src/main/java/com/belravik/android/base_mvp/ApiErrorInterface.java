/*
 * Callbacks a listener implements to react to server errors, expired tokens, changed rules,
 * second-factor demands and lost network.
 */
package com.belravik.android.base_mvp;

import com.belravik.android.data.ApiError;

import java.util.List;

public interface ApiErrorInterface {
    void onApiError(List<ApiError> errors);
    void onDeprecatedToken();
    void onRulesChanged();
    void secondFactorRequired();
    void onNetworkDisable();
}
