/*
 * Defines the contract for the map screen, split into view, presenter and interactor roles. The
 * presenter takes calls from the view, asks the interactor for data and passes itself as the
 * listener. The interactor answers through the listener's onSuccess callbacks, and the presenter
 * forwards each result to the matching View method. Each interactor request takes the listener as
 * its last argument, so a request and its answer are tied by a pair of methods rather than by a
 * return value. The listener also reads the view's position through getLocation.
 */
package com.belravik.android.fragments.map;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.NonNull;

import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.data.Car;
import com.belravik.android.data.HomeZone;
import com.belravik.android.data.PetrolStation;
import com.belravik.android.data.Region;
import com.belravik.android.data.Rules;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Only groups the four nested roles and declares no methods of its own.
 */
public interface BelravikMapMvp {

    /**
     * Interface for communication with the view.
     */
    interface View extends BaseMvp.View {
        void updateCars(ArrayList<Car> carsData);

        void onLoadCarPrice(Car car, String startPrice);

        boolean isMediaClient();

        void updateHomeZones(ArrayList<HomeZone> homeZones);

        void updatePetrolStations(ArrayList<PetrolStation> filteredStations);

        void updateAddressesByLocation(List<Address> addresses);

        void updateAddressesByName(List<Address> addresses);

        void updateCurrentRent(Trip trip);

        void rentCarSuccess();

        void updateCompleteRent(Trip trip);

        /**
         * May return null; the presenter puts a new blank Location in its place before handing it
         * on.
         */
        Location getLocation();

        void showCarFromDeepLinkInfo(Car car);

        /**
         * The presenter calls this after getRegionList succeeds, and hides the progress indicator
         * first.
         */
        void showRegionDialog(ArrayList<Region> regions,boolean openDialog);

        void showRulesDialog(Rules rules);

        void successApplyRules();

        void updateUserInfo(UserInfo userInfo);

        void updateRegion(UserInfo userInfo);

        void updateRentCar(Car car);
    }

    /**
     * Interface between BelravikMapPresenter and BelravikMapInteractor.
     */
    interface Interactor {
        void loadCars(Location location, boolean showDistances, InteractorFinishedListener listener);

        void loadHomeZoneAndPetrolStations(Location location, InteractorFinishedListener listener);

        /**
         * Reverse lookup from a coordinate, answered through onSuccessLoadAddressesByLocation. The
         * overload below searches by text and is answered through onSuccessLoadAddressesByName.
         */
        void loadAddresses(Geocoder geocoder, Location location, int size, InteractorFinishedListener listener);

        void loadAddresses(Geocoder geocoder, String name, int size, InteractorFinishedListener listener);

        void loadCurrentRent(InteractorFinishedListener listener);

        void getRefueling(InteractorFinishedListener listener);

        /**
         * Answered by onSuccessRentCar, which hands the car to the view before signalling success.
         */
        void rentCar(int carId, String pinCode, InteractorFinishedListener listener);

        void completeRent(InteractorFinishedListener listener);

        /**
         * The listener must not be null. With loadExtras, home zones and petrol stations are polled
         * beside the cars.
         */
        void startRepeatRequests(boolean loadExtras, @NonNull InteractorFinishedListener listener);

        /**
         * Declared apart from cancelRepeatRequests, and the presenter forwards each one to its own
         * interactor method.
         */
        void cancelRequests();

        void cancelRepeatRequests();

        void loadCarPrice(Car car, InteractorFinishedListener listener);

        void getCarByIdFromDeepLink(int carId, InteractorFinishedListener listener);

        void getRegionList(boolean openDialog, InteractorFinishedListener listener);

        void getRulesInfo(InteractorFinishedListener listener);

        /**
         * Answered by onSuccessUpdateRegion with the updated UserInfo, not with a region list.
         */
        void setRegion(int regionId, InteractorFinishedListener listener);

        void loadUserInfo(InteractorFinishedListener listener);

        void applyRules(int id, InteractorFinishedListener listener);
    }

    /**
     * Interface for BelravikMapPresenter and its super class BasePresenterImpl.
     */
    interface Presenter extends BaseMvp.Presenter {
        void loadCars(Location location, boolean showDistances);

        void loadHomeZoneAndPetrolStations(Location location);

        void loadAddresses(Geocoder geocoder, Location location, int size);

        void loadAddresses(Geocoder geocoder, String name, int size);

        void loadCurrentRent();

        void rentCar(int id, String pinCode);

        void completeRent();

        void getRefueling();

        void startRepeatRequests(boolean loadExtras);

        void cancelRequests();

        void cancelRepeatRequests();

        void loadCarPrice(Car car);

        void getCarByIdFromDeepLink(int carId);

        void getRegionList(boolean openDialog);

        void getRulesInfo();

        void setRegion(int regionId);

        void loadUserInfo();

        void applyRules(int id);
    }

    /**
     * interface between BelravikMapInteractor and BelravikMapPresenter
     */
    interface InteractorFinishedListener extends BaseMvp.InteractorFinishedListener {
        void onSuccessLoadCars(ArrayList<Car> carsData);

        void onSuccessLoadHomeZones(ArrayList<HomeZone> homeZones);

        void onSuccessLoadPetrolStations(ArrayList<PetrolStation> filteredStations);

        void onSuccessLoadAddressesByLocation(List<Address> addresses);

        void onSuccessLoadAddressesByName(List<Address> addresses);

        void onSuccessLoadCurrentRent(Trip trip);

        void onSuccessRentCar(Car car);

        void onSuccessCompleteRent(Trip trip);

        /**
         * Lets the interactor ask for the device position; the presenter's implementation never
         * returns null.
         */
        Location getLocation();

        void onLoadCarPrice(Car car, String startPrice);

        void onGetCarFromDeepLinkInfo(Car car);

        /**
         * openDialog is passed through unchanged to View.showRegionDialog.
         */
        void onSuccessGetRegionList(ArrayList<Region> regions, boolean openDialog);

        void onSuccessGetRulesInfo(Rules rules);

        void onSuccessApplyRules();

        void onSuccessLoadUserInfo(UserInfo userInfo);

        /**
         * The presenter skips this callback when the view is a media client.
         */
        void onSuccessUpdateRegion(UserInfo userInfo);
    }
}
