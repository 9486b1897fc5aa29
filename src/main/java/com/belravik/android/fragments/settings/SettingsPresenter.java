/*
 * Connects the settings view to a SettingsInteractor it creates itself. Each action shows the
 * progress indicator when a view is present and hands the request to the interactor, with this
 * presenter as listener. Each success callback returns early when isExistsView is false; otherwise
 * it hides the indicator and passes the result to the matching view method.
 */
package com.belravik.android.fragments.settings;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.CarTierPrice;
import com.belravik.android.data.PayUrl;
import com.belravik.android.data.UserInfo;
import com.belravik.android.data.UserSettings;

import java.util.ArrayList;

public class SettingsPresenter extends BasePresenterImpl implements SettingsMvp.InteractorFinishedListener, SettingsMvp.Presenter {
    private static final String TAG = SettingsPresenter.class.getName();
    private SettingsMvp.View mView;
    private SettingsMvp.Interactor mInteractor;

    /**
     * The view goes both to the base class and to mView, which the callbacks use. The interactor
     * is built here, so its tier price cache lasts as long as this presenter.
     */
    public SettingsPresenter(SettingsMvp.View mView) {
        super(mView);
        this.mView = mView;
        mInteractor = new SettingsInteractor();
    }

    @Override
    public void onSuccessLoadUserInfo(UserInfo userInfo) {
        // Every callback repeats this guard: results arriving with no view are dropped, and the
        // indicator is left untouched.
        if(!isExistsView())
            return;
        mView.setProgressIndicator(false);
        mView.updateUI(userInfo);
    }

    @Override
    public void onSuccessLoadUserSettings(UserSettings userSettings) {
        if(!isExistsView())
            return;
        mView.setProgressIndicator(false);
        mView.updateUI(userSettings);
    }

    @Override
    public void onSuccessLoadUseBonus() {
        if(!isExistsView())
            return;
        mView.setProgressIndicator(false);
        mView.updateUseBonus();
    }

    @Override
    public void onSuccessLockCard() {
        if(!isExistsView())
            return;
        mView.setProgressIndicator(false);
        mView.onCardLocked();
    }

    @Override
    public void onSuccessUnlockCard() {
        if(!isExistsView())
            return;
        mView.setProgressIndicator(false);
        mView.onCardUnlocked();
    }

    @Override
    public void onSuccessGetCarPriceTierKind(ArrayList<CarTierPrice> carTierPrices) {
        if(!isExistsView())
            return;
        mView.setProgressIndicator(false);
        // Reached either directly from the interactor's cache or after a fetch; in the cached case
        // this is the only place the indicator is hidden.
        mView.showCarPriceTierKindDialog(carTierPrices);
    }
    @Override
    public void onSuccessGetUrlBindCard(PayUrl payUrl) {
        if(!isExistsView())
            return;
        mView.setProgressIndicator(false);
        mView.showUrlBindCard(payUrl);
    }

    @Override
    public void loadUserInfo() {
        // The request is sent even without a view; only the indicator step is skipped, and the
        // callback guard later drops the result.
        if(isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.loadUserInfo(this);
    }

    @Override
    public void useBonus(boolean useBonus) {
        if(isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.useBonus(useBonus, this);
    }

    @Override
    public void lockCard() {
        if(isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.lockCard(this);
    }

    @Override
    public void unlockCard() {
        if(isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.unlockCard(this);
    }

    @Override
    public void changeCarPriceTierKind(String carPriceTierKind) {
        if(isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.changeCarPriceTierKind(carPriceTierKind, this);
    }

    @Override
    public void getPriceTierKindList() {
        if(isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.getPriceTierKindList(this);
    }

    @Override
    public void bindCard() {
        if(isExistsView())
            mView.setProgressIndicator(true);
        mInteractor.bindCard(this);
    }
}
