/*
 * Drives the map screen. Requests from the view go to an interactor that this class creates
 * itself, and results come back through the listener callbacks it also implements. Most requests
 * switch the view's progress indicator on before delegating, and most callbacks switch it off
 * before pushing the result to the view. Each callback first checks isExistsView, so an answer
 * that arrives after the view has gone is dropped. The view passed to the constructor goes to the
 * base class and is also kept in mView for direct calls.
 */
package com.belravik.android.fragments.map;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.Car;
import com.belravik.android.data.HomeZone;
import com.belravik.android.data.PetrolStation;
import com.belravik.android.data.Region;
import com.belravik.android.data.Rules;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;
import com.belravik.android.utility.DebugUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both presenter and interactor listener, so every interactor call passes this.
 */
public class BelravikMapPresenter extends BasePresenterImpl implements BelravikMapMvp.Presenter, BelravikMapMvp.InteractorFinishedListener {
    private static final String TAG = BelravikMapPresenter.class.getName();
    /**
     * Built in the constructor; there is no way to supply a different interactor from outside.
     */
    private BelravikMapMvp.Interactor mInteractor;
    private BelravikMapMvp.View mView;

    public BelravikMapPresenter(BelravikMapMvp.View mapMvpView) {
        super(mapMvpView);
        mView = mapMvpView;
        mInteractor = new BelravikMapInteractor();
    }

    @Override
    public void onSuccessLoadCars(ArrayList<Car> carsData) {
        // The view may have gone while the request ran, and nothing is touched then.
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updateCars(carsData);
    }

    @Override
    public void onSuccessLoadHomeZones(ArrayList<HomeZone> homeZones) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updateHomeZones(homeZones);
    }

    @Override
    public void onSuccessLoadPetrolStations(ArrayList<PetrolStation> filteredStations) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updatePetrolStations(filteredStations);
    }

    @Override
    public void onSuccessLoadAddressesByLocation(List<Address> addresses) {
        // A null list skips the log line but is still forwarded to the view.
        if (addresses != null)
            DebugUtility.logTest(TAG, "onSuccessLoadAddressesByLocation " + addresses.size());
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updateAddressesByLocation(addresses);
    }

    @Override
    public void onSuccessLoadAddressesByName(List<Address> addresses) {
        if (addresses != null)
            DebugUtility.logTest(TAG, "onSuccessLoadAddressesByName " + addresses.size());
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updateAddressesByName(addresses);
    }

    @Override
    public void onSuccessLoadCurrentRent(Trip trip) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updateCurrentRent(trip);
    }

    @Override
    public void onSuccessRentCar(Car car) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updateRentCar(car);
        mView.rentCarSuccess();
    }

    @Override
    public void onSuccessCompleteRent(Trip trip) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.updateCompleteRent(trip);
    }

    @Override
    public Location getLocation() {
        // Returns a new blank Location rather than null, whether the view is missing or has no
        // fix, so callers need no null check.
        if (!isExistsView()) return new Location("");
        if (mView.getLocation()==null) return new Location("");
        else
        return mView.getLocation();
    }

    @Override
    public void onLoadCarPrice(Car car, String startPrice) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.onLoadCarPrice(car, startPrice);
    }

    @Override
    public void onGetCarFromDeepLinkInfo(Car car) {
        if (!isExistsView()) return;
        // car is null for a car that the server does not know; the view tells the user so.
        DebugUtility.logTest(TAG, "onGetCarFromDeepLinkInfo ---  " + (car != null ? car.getName() : null));
        mView.setProgressIndicator(false);
        mView.showCarFromDeepLinkInfo(car);
    }

    @Override
    public void onSuccessGetRegionList(ArrayList<Region> regions, boolean openDialog) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.showRegionDialog(regions,openDialog);
    }

    @Override
    public void onSuccessGetRulesInfo(Rules rules) {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.showRulesDialog(rules);
    }

    @Override
    public void onSuccessApplyRules() {
        if (!isExistsView()) return;
        mView.setProgressIndicator(false);
        mView.successApplyRules();
    }

    @Override
    public void onSuccessLoadUserInfo(UserInfo userInfo) {
        if (!isExistsView()) return;
        // No progress call here, since loadUserInfo never switched the indicator on.
        mView.updateUserInfo(userInfo);
    }

    @Override
    public void onSuccessUpdateRegion(UserInfo userInfo) {
        // Media clients get no region update, and the indicator is left as it is.
        if (!isExistsView() || mView.isMediaClient()) return;
        mView.setProgressIndicator(false);
        mView.updateRegion(userInfo);
    }

    @Override
    public void loadCars(Location location, boolean showDistances) {
        // Media clients never load cars, so nothing is requested and no callback follows.
        // showDistances is handed to the interactor, which zeroes the distances without it.
        if (mView.isMediaClient()) return;
        mInteractor.loadCars(location, showDistances, this);
    }

    @Override
    public void loadHomeZoneAndPetrolStations(Location location) {
        // The indicator is switched on only when a view exists, but the request is sent either
        // way, and its callback then does the view check.
        if (isExistsView()) mView.setProgressIndicator(true);
        mInteractor.loadHomeZoneAndPetrolStations(location, this);
    }

    @Override
    public void loadAddresses(Geocoder geocoder, Location location, int size) {
        DebugUtility.logTest(TAG, "---------     loadAddresses ---------------");
        if (isExistsView()) mView.setProgressIndicator(true);
        mInteractor.loadAddresses(geocoder, location, size, this);
    }

    @Override
    public void loadAddresses(Geocoder geocoder, String searchText, int size) {
        // Unlike the lookup by location, the text search does not show the indicator, though its
        // callback still switches it off.
        mInteractor.loadAddresses(geocoder, searchText, size, this);
    }

    @Override
    public void getRefueling() {
        if (isExistsView()) mView.setProgressIndicator(true);
        mInteractor.getRefueling(this);
    }

    @Override
    public void loadCurrentRent() {
        // No indicator here; onSuccessLoadCurrentRent switches it off when the trip arrives.
        mInteractor.loadCurrentRent(this);
    }

    @Override
    public void rentCar(int id, String pinCode) {
        if (isExistsView()) mView.setProgressIndicator(true);
        // The pin is passed on as given, and success arrives in onSuccessRentCar.
        mInteractor.rentCar(id, pinCode, this);
    }


    @Override
    public void completeRent() {
        if (isExistsView()) mView.setProgressIndicator(true);
        mInteractor.completeRent(this);
    }

    @Override
    public void startRepeatRequests(boolean loadExtras) {
        // Passing this meets the interactor's non-null listener rule. No indicator is shown for
        // polled work.
        mInteractor.startRepeatRequests(loadExtras, this);
    }

    @Override
    public void cancelRequests() {
        // Delegates to the interactor's cancelRequests; the polled requests have their own cancel
        // call below.
        mInteractor.cancelRequests();
    }

    @Override
    public void cancelRepeatRequests() {
        mInteractor.cancelRepeatRequests();
    }

    @Override
    public void loadCarPrice(Car car) {
        // No indicator on the request, but onLoadCarPrice hides it when the price arrives.
        mInteractor.loadCarPrice(car, this);
    }

    @Override
    public void getCarByIdFromDeepLink(int carId) {
        if (isExistsView()) mView.setProgressIndicator(true);
        // The answer may carry a null car, which onGetCarFromDeepLinkInfo still forwards.
        mInteractor.getCarByIdFromDeepLink(carId, this);
    }


    @Override
    public void getRegionList(boolean openDialog) {
        if (isExistsView()) mView.setProgressIndicator(true);
        mInteractor.getRegionList(openDialog, this);
    }

    @Override
    public void getRulesInfo() {
        if (isExistsView()) mView.setProgressIndicator(true);
        mInteractor.getRulesInfo(this);
    }

    @Override
    public void setRegion(int regionId) {
        if (isExistsView()) mView.setProgressIndicator(true);
        // Answered by onSuccessUpdateRegion, which does nothing for media clients.
        mInteractor.setRegion(regionId, this);
    }

    @Override
    public void loadUserInfo() {
        mInteractor.loadUserInfo(this);
    }

    @Override
    public void applyRules(int id) {
        if (isExistsView()) mView.setProgressIndicator(true);
        // Answered by onSuccessApplyRules, which only signals success to the view.
        mInteractor.applyRules(id, this);
    }
}
