/*
 * Declares the settings screen's contract as four nested interfaces: the view the presenter
 * drives, the presenter's actions, the interactor's requests, and the listener through which the
 * interactor reports back.
 */
package com.belravik.android.fragments.settings;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.CarTierPrice;
import com.belravik.android.data.PayUrl;
import com.belravik.android.data.UserInfo;
import com.belravik.android.data.UserSettings;

import java.util.ArrayList;

public interface SettingsMvp {

    /**
     * In SettingsPresenter, each of these is called from one matching success callback, after the
     * progress indicator is hidden.
     */
    interface View extends BaseMvp.View {
        /**
         * Two overloads: one for user info, and one for settings whose tier kind name the
         * interactor has already filled in.
         */
        void updateUI(UserInfo userInfo);

        void updateUI(UserSettings userSettings);

        void updateUseBonus();

        void onCardLocked();

        void onCardUnlocked();

        void showCarPriceTierKindDialog(ArrayList<CarTierPrice> carTierPrices);
        void showUrlBindCard(PayUrl payUrl);
    }

    interface Presenter extends BaseMvp.Presenter {
        void loadUserInfo();

        void useBonus(boolean useBonus);

        void lockCard();

        void unlockCard();

        void changeCarPriceTierKind(String carPriceTierKind);

        void getPriceTierKindList();
        void bindCard();
    }

    /**
     * Every request takes the listener that will receive its result and returns nothing, since
     * results arrive only through the listener's callbacks.
     */
    interface Interactor {
        void loadUserInfo(InteractorFinishedListener interactorFinishedListener);

        void useBonus(boolean useBonus, InteractorFinishedListener interactorFinishedListener);

        void lockCard(InteractorFinishedListener interactorFinishedListener);

        void unlockCard(InteractorFinishedListener interactorFinishedListener);

        void changeCarPriceTierKind(String carPriceTierKind, InteractorFinishedListener interactorFinishedListener);

        void getPriceTierKindList(InteractorFinishedListener interactorFinishedListener);
        void bindCard(InteractorFinishedListener interactorFinishedListener);
    }

    /**
     * SettingsPresenter implements this interface and passes itself as the listener for every
     * request.
     */
    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {
        void onSuccessLoadUserInfo(UserInfo userInfo);
        void onSuccessLoadUserSettings(UserSettings userSettings);

        void onSuccessLoadUseBonus();

        void onSuccessLockCard();

        void onSuccessUnlockCard();

        void onSuccessGetCarPriceTierKind(ArrayList<CarTierPrice> carTierPrices);
        void onSuccessGetUrlBindCard(PayUrl payUrl);
    }
}
