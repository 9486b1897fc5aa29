/*
 * Copies the map fragment's @State fields into a Bundle and back, so its user, car, zone, station,
 * location, address, flag and view-mode values survive the fragment being recreated. save writes
 * each field under its bare field name through the shared helper H, and restore reads the same
 * names back with casts to the field types. The key names and cast types in the two methods must
 * stay in step. Location and Address go through the parcelable calls, booleans through the boolean
 * calls, and everything else, including the lists and the enum, through the serializable calls.
 */
package com.belravik.android.fragments.map;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;

import com.belravik.android.data.Car;
import com.belravik.android.data.HomeZone;
import com.belravik.android.data.PetrolStation;
import com.belravik.android.data.UserInfo;
import com.belravik.android.enums.MAP_VIEW_TYPE;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BelravikMapFragment$$Icepick<T extends BelravikMapFragment> extends Injector.Object<T> {
    /**
     * Map of custom bundlers keyed by name; nothing in this class adds to it, and each value below
     * uses the plain put/get calls.
     */
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    /**
     * One helper shared by every instance; it is built from this class's qualified name and the
     * bundler map, and every key below passes through it.
     */
    private static final Injector.Helper H = new Injector.Helper("com.belravik.android.fragments.map.BelravikMapFragment$$Icepick.", BUNDLERS);

    public void restore(T target, Bundle state) {
        // A null Bundle means no state was saved, so every field keeps its initial value from the
        // fragment.
        if (state == null) return;

        // The casts are unchecked for the generic lists; a value of another type stored under one
        // of these keys fails here with ClassCastException.
        target.mUserInfo = (UserInfo) H.getSerializable(state, "mUserInfo");
        target.mCars = (ArrayList<Car>) H.getSerializable(state, "mCars");
        target.mHomeZones = (ArrayList<HomeZone>) H.getSerializable(state, "mHomeZones");
        target.mPetrolStations = (ArrayList<PetrolStation>) H.getSerializable(state, "mPetrolStations");
        target.mCurrentPetrolStation = (PetrolStation) H.getSerializable(state, "mCurrentPetrolStation");
        target.mCurrentLocation = (Location) H.getParcelable(state, "mCurrentLocation");
        target.mGPSLocation = (Location) H.getParcelable(state, "mGPSLocation");
        target.mRequestPermission = H.getBoolean(state, "mRequestPermission");
        target.mSetLocationManual = H.getBoolean(state, "mSetLocationManual");
        target.mCanSetLocationManual = H.getBoolean(state, "mCanSetLocationManual");
        target.mCameraChangeManual = H.getBoolean(state, "mCameraChangeManual");
        target.mCurrentAddress = (Address) H.getParcelable(state, "mCurrentAddress");
        target.mViewMode = (MAP_VIEW_TYPE) H.getSerializable(state, "mViewMode");
        target.mPopupCar = (Car) H.getSerializable(state, "mPopupCar");
        target.mRentedCar = (Car) H.getSerializable(state, "mRentedCar");
        target.mHomeZoneEnable = H.getBoolean(state, "mHomeZoneEnable");
        target.mFirstAnimateCamera = H.getBoolean(state, "mFirstAnimateCamera");
        target.mIgnoreAddressTextChange = H.getBoolean(state, "mIgnoreAddressTextChange");
        // The fragment's own fields are set before the parent injector restores its part, while
        // save lets the parent write first.
        super.restore(target, state);
    }

    public void save(T target, Bundle state) {
        super.save(target, state);
        H.putSerializable(state, "mUserInfo", target.mUserInfo);
        H.putSerializable(state, "mCars", target.mCars);
        H.putSerializable(state, "mHomeZones", target.mHomeZones);
        H.putSerializable(state, "mPetrolStations", target.mPetrolStations);
        H.putSerializable(state, "mCurrentPetrolStation", target.mCurrentPetrolStation);
        H.putParcelable(state, "mCurrentLocation", target.mCurrentLocation);
        H.putParcelable(state, "mGPSLocation", target.mGPSLocation);
        H.putBoolean(state, "mRequestPermission", target.mRequestPermission);
        H.putBoolean(state, "mSetLocationManual", target.mSetLocationManual);
        H.putBoolean(state, "mCanSetLocationManual", target.mCanSetLocationManual);
        H.putBoolean(state, "mCameraChangeManual", target.mCameraChangeManual);
        H.putParcelable(state, "mCurrentAddress", target.mCurrentAddress);
        H.putSerializable(state, "mViewMode", target.mViewMode);
        H.putSerializable(state, "mPopupCar", target.mPopupCar);
        H.putSerializable(state, "mRentedCar", target.mRentedCar);
        H.putBoolean(state, "mHomeZoneEnable", target.mHomeZoneEnable);
        H.putBoolean(state, "mFirstAnimateCamera", target.mFirstAnimateCamera);
        H.putBoolean(state, "mIgnoreAddressTextChange", target.mIgnoreAddressTextChange);
    }
}
