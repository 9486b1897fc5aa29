/*
 * Declares the add-funds contracts. The view asks the presenter to add funds or pay by card, the
 * presenter forwards to the interactor with itself as listener, and the listener's success
 * callbacks end in the view's addFundsSuccess or showUrlPayCard. Sums are in hundredths of the
 * entered amount.
 */
package com.belravik.android.activities.addfunds;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.PayUrl;

public interface AddFundsMvp {

    interface Presenter extends BaseMvp.Presenter {

        void addFunds(int sum);

        void payCard(int sum, boolean add, String cardName);
    }

    interface Interactor {

        void addFunds(int sum, InteractorFinishedListener interactorFinishedListener);

        void payCard(int sum, boolean add, String cardName, InteractorFinishedListener interactorFinishedListener);
    }

    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {

        void onSuccessAddFunds();

        void onSuccessGetUrlPayCard(PayUrl payUrl);
    }

    interface View extends BaseMvp.View {

        void addFundsSuccess();

        void showUrlPayCard(PayUrl payUrl);
    }
}
