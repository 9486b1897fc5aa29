/*
 * Base presenter that receives interactor callbacks and turns each into view updates. Each failure
 * callback stops the progress indicator and shows an ErrorModel built from a message, a string
 * resource or a base error type. The view reference is held until onDestroy clears it. The failure
 * callbacks check for null before using it, so failures arriving after destruction change nothing.
 */
package com.belravik.android.base_mvp;

import com.belravik.android.R;
import com.belravik.android.data.ApiError;
import com.belravik.android.data.ErrorModel;
import com.belravik.android.utility_api.ApiConstants;

import java.util.List;

public class BasePresenterImpl implements
        BaseMvp.Presenter,
        BaseMvp.InteractorFinishedListener {

    protected BaseMvp.View baseView;

    public BasePresenterImpl(BaseMvp.View view) {
        baseView = view;
    }

    protected boolean isExistsView() {
        return baseView != null;
    }

    @Override
    public void onDestroy() {
        // Dropping the reference lets the view be collected and turns later callbacks into no-ops
        // through the null checks.
        baseView = null;
    }

    @Override
    public void onError(String errorMessage) {
        if (baseView != null) {
            baseView.setProgressIndicator(false);
            baseView.showError(new ErrorModel(errorMessage));
        }
    }

    @Override
    public void onError(int errorType) {
        if (baseView != null) {
            baseView.setProgressIndicator(false);
            // The int goes to ErrorModel as a string resource id, which is how onApiError uses
            // this overload with R.string.car_already_busy.
            baseView.showError(new ErrorModel(errorType));
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (baseView != null)
            baseView.setProgressIndicator(active);
    }

    @Override
    public void onApiError(List<ApiError> errors) {
        // Each error produces its own onError call, so three errors show three messages. The
        // not-found type is replaced by the car-busy string resource instead of the server
        // message. An empty list shows nothing and leaves the progress indicator as it was.
        for (ApiError error : errors) {
            if (!error.getErrorType().equals(ApiConstants.COULD_NOT_FIND_RESOURCE))
                onError(error.getMessage());
            else
                onError(R.string.car_already_busy);
        }
    }

    @Override
    public void onDeprecatedToken() {
        if (baseView != null) {
            baseView.setProgressIndicator(false);
            baseView.showError(new ErrorModel(ErrorModel.BASE_ERROR_TYPE.NEED_RE_LOGIN));
        }
    }

    @Override
    public void onRulesChanged() {
        if (baseView != null) {
            baseView.setProgressIndicator(false);
            baseView.showError(new ErrorModel(ErrorModel.BASE_ERROR_TYPE.NEED_SHOW_RULES));
        }
    }

    @Override
    public void secondFactorRequired() {
        if (baseView != null) {
            baseView.setProgressIndicator(false);
            baseView.showError(new ErrorModel(ErrorModel.BASE_ERROR_TYPE.NEED_SHOW_ENTER_CODE));
        }
    }

    @Override
    public void onNetworkDisable() {
        if (baseView != null) {
            baseView.setProgressIndicator(false);
            baseView.showError(new ErrorModel(R.string.network_disable_error));
        }
    }
}
