/*
 * Groups the MVP contracts: interactors report progress and failures through the listener,
 * presenters forward them to a View, and a presenter releases its view on destroy.
 */
package com.belravik.android.base_mvp;

import com.belravik.android.data.ErrorModel;

public interface BaseMvp {
    interface InteractorFinishedListener extends ApiErrorInterface {
        void onError(String errorMessage);
        void onError(int errorType);
        void setProgressIndicator(boolean active);
    }

    interface View {
        void setProgressIndicator(boolean active);
        void showError(ErrorModel errorModel);
    }

    interface Presenter {
        void onDestroy();
    }
}
