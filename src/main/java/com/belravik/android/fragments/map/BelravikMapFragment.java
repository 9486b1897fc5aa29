/*
 * Shows rentable cars on a Google map around the user's position, and lets the user pick a region,
 * search an address, reserve or finish a rental, and toggle home zones and petrol stations. The
 * fragment is the view side of a presenter pair: it asks BelravikMapPresenter to load user info,
 * regions, cars, addresses, prices and rentals, and the presenter answers through the
 * BelravikMapMvp.View methods such as updateCars, updateAddressesByName and updateRentCar. Setup
 * runs through onViewCreated, then the asynchronous map from initMap, then onMapReady and
 * setupGoogleMap, which checks location permission, connects the fused location client and wires
 * the markers, clusters and camera listeners. changeViewMode shows one mode at a time: map, list,
 * car popup, petrol station popup or regions. Location is either GPS-driven or manual:
 * mSetLocationManual is set by a long press or an address search and cleared by the my-location
 * button.
 */
package com.belravik.android.fragments.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belravik.android.R;
import com.belravik.android.activities.paymentmethods.PaymentMethodsActivity;
import com.belravik.android.adapters.CarsRecyclerViewAdapter;
import com.belravik.android.adapters.RegionsAdapter;
import com.belravik.android.data.Car;
import com.belravik.android.data.Client;
import com.belravik.android.data.HomeZone;
import com.belravik.android.data.MapPosition;
import com.belravik.android.data.PetrolStation;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.data.Region;
import com.belravik.android.data.Rules;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;
import com.belravik.android.enums.MAP_VIEW_TYPE;
import com.belravik.android.enums.SHAPE_TYPE;
import com.belravik.android.enums.TRIP_STATUS_TYPE;
import com.belravik.android.eventbus.CarConditionEvent;
import com.belravik.android.eventbus.PaymentMethodEvent;
import com.belravik.android.eventbus.RequestPermissionsResultEvent;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.CarRenderer;
import com.belravik.android.utility.Constants;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.DialogUtility;
import com.belravik.android.utility.Utility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.clustering.ClusterManager;

import icepick.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself for every callback it implements: map readiness, Play services connection,
 * location updates, presenter results and camera moves. All of these land on the same instance and
 * share the fields below.
 */
public class BelravikMapFragment extends RootFragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, BelravikMapMvp.View, GoogleMap.OnCameraMoveListener {

    public static final String TAG = "com.belravik.android.fragments.map.BelravikMapFragment";

    /**
     * Request code handed to startResolutionForResult when the location client cannot connect.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Permission request code. The request is made on the activity, so the result reaches the
     * activity; this fragment acts on it in onRequestPermissionsResultEvent.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1457;
    /**
     * Request code for RentPinCodeActivity, matched in onActivityResult to read the PIN back.
     */
    private static final int PICK_PIN_CODE = 5124;

    /**
     * Built anew by each setupGoogleMap run that has location permission, and disconnected in
     * onDestroyView.
     */
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mGoogleMap;
    /**
     * Holds only free cars. Booked or rented cars get plain markers stored on the Car itself in
     * updateCars.
     */
    private ClusterManager<Car> mClusterManager;
    /**
     * Handed to the presenter for both reverse lookups (location to address) and forward lookups
     * (text to address).
     */
    private Geocoder mGeocoder;
    private LocationRequest mLocationRequest;

    private CarsRecyclerViewAdapter mCarsRecyclerViewAdapter;
    RegionsAdapter mRegionsAdapter;

    @State
    UserInfo mUserInfo = null;
    /**
     * The same list object is given to CarsRecyclerViewAdapter. updateCars therefore clears and
     * refills it in place; assigning a new list would leave the adapter showing the old one.
     */
    @State
    ArrayList<Car> mCars;
    @State
    ArrayList<HomeZone> mHomeZones;
    @State
    ArrayList<PetrolStation> mPetrolStations;
    @State
    PetrolStation mCurrentPetrolStation;

    /**
     * Point that cars and addresses are loaded around. It holds either the latest GPS reading or
     * the manually chosen point, and is null until one of them exists.
     */
    @State
    Location mCurrentLocation;
    /**
     * Latest GPS reading, still recorded while in manual mode, so the my-location button can
     * return to it.
     */
    @State
    Location mGPSLocation;
    /**
     * Set once the permission prompt has been shown. Because it is saved state, setupGoogleMap
     * prompts only once; later runs without permission show a toast instead.
     */
    @State
    boolean mRequestPermission = false;
    /**
     * True while the user's chosen point overrides GPS. Location updates then only refresh
     * mGPSLocation.
     */
    @State
    boolean mSetLocationManual = false;
    /**
     * Set to true whenever showLocationErrorDialog runs.
     */
    @State
    boolean mCanSetLocationManual = false;
    /**
     * Set when the user drags or zooms the map. It stops GPS updates from re-centring the camera
     * until the my-location button clears it.
     */
    @State
    boolean mCameraChangeManual = false;
    @State
    Address mCurrentAddress = null;

    Marker mAddressManual = null;
    /**
     * Marker for the manual point. It is not saved state, so setupGoogleMap rebuilds it from
     * mCurrentLocation.
     */
    Marker mLocationManual = null;

    @State
    MAP_VIEW_TYPE mViewMode = MAP_VIEW_TYPE.MAP;
    /**
     * Car whose popup is shown or was last shown. The rent button and price results refer to it.
     */
    @State
    Car mPopupCar = null;
    /**
     * First booked or rented car in the latest car list. While it is set, popups for any other car
     * show a disabled reserve button.
     */
    @State
    Car mRentedCar = null;

    @State
    boolean mHomeZoneEnable = false;

    @State
    boolean mFirstAnimateCamera;

    /**
     * No-location timer: shows the error dialog if no location update arrives in time, and is
     * cancelled by the first update.
     */
    private Timer mTimer;

    private CarRenderer mCarRenderer;

    @State
    boolean mIgnoreAddressTextChange = false;

    /**
     * Read once from the stored profile in onViewCreated. It picks the address field, search bar
     * layout, petrol station markers, zoom level and whether the no-location timer runs.
     */
    private boolean mIsMediaClient = false;

    private EventBus mEventBus = EventBus.getDefault();

    private BelravikMapPresenter mPresenter;

    /**
     * Child map fragment added by initMap; it stays null when the view is rebuilt around a map
     * that already exists.
     */
    private SupportMapFragment mapFragment;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugUtility.logTest(TAG, "onViewCreated");

        // Without a stored profile the client is treated as non-media.
        Client profile = PreferencesData.getProfile();
        if (profile != null) {
            mIsMediaClient = profile.isMediaClient();
        }

        // A new presenter per view. User info comes back in updateUserInfo; the region list comes
        // back in showRegionDialog with openDialog false, so the regions panel is not opened.
        mPresenter = new BelravikMapPresenter(this);
        mPresenter.loadUserInfo();
        mPresenter.getRegionList(false);

        mGeocoder = new Geocoder(getActivity());

        // Lists restored from saved state are kept; they are created only on a fresh start.
        if (mCars == null) {
            mCars = new ArrayList<>();
        }
        if (mHomeZones == null) {
            mHomeZones = new ArrayList<>();
        }
        if (mPetrolStations == null) {
            mPetrolStations = new ArrayList<>();
        }

        mCarsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRegionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Tapping a row in the list opens the same popup as tapping the car's marker.
        mCarsRecyclerViewAdapter = new CarsRecyclerViewAdapter(mCars, car -> {
            showCarPopup(car);
        });

        mRegionsAdapter = new RegionsAdapter();
        // The chosen region comes back through updateRegion.
        mRegionsAdapter.setOnItemClickListener(region -> {
            if (mPresenter != null) {
                mPresenter.setRegion(region.getId());
            }
        });

        mCarsRecyclerView.setAdapter(mCarsRecyclerViewAdapter);
        mRegionsRecyclerView.setAdapter(mRegionsAdapter);

        if (mIsMediaClient) {
            mHomeZoneImageView.setVisibility(View.VISIBLE);
        }

        // A map instance that survived keeps its fragment and is only reconfigured, registering on
        // EventBus again as onMapReady does; otherwise a new SupportMapFragment is added.
        if (mGoogleMap == null) {
            // Runs before the map exists. With mClusterManager and mGoogleMap still null, the
            // marker steps inside changeViewMode return early.
            changeViewMode(MAP_VIEW_TYPE.MAP);
            initMap();
        }else{
            mEventBus.register(this);
            setupGoogleMap();
        }
    }

    /**
     * The map arrives later through onMapReady; replace swaps out any map fragment already in the
     * container.
     */
    protected void initMap() {
        mapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_service_map_tab_container, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //ALWAYS call this method after super.OnStart() is executed
        mapFragment.onStart();
    }

    @Override
    public void onPause() {
        //ALWAYS call this method before super.OnPause() is executed
        mapFragment.onPause();
        super.onPause();
    }
    /**
     * Exceptions from the child map's onDestroy are swallowed, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
        try {
            if (mapFragment != null) {
                mapFragment.onDestroy();
            }
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }

    /**
     * Undoes the EventBus registration made in onMapReady, stops the 60 s no-fix timer and the
     * location updates; a new view connects a new location client.
     */
    @Override
    public void onDestroyView() {
        mEventBus.unregister(this);

        stopLocationTimer();

        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }

        if (mLocationManual != null) {
            mLocationManual.remove();
        }

        // Stops both the one-off and the repeating presenter requests started from this view.
        mPresenter.cancelRequests();
        mPresenter.cancelRepeatRequests();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Registered only once the map exists, because the subscribers below call setupGoogleMap
        // and the presenter, which need it. This pairs with the unregister in onDestroyView.
        mEventBus.register(this);

        mGoogleMap = googleMap;

        // User info may already be loaded; setupGoogleMap may then move the camera again to the
        // last saved position.
        showRegionBounds();

        setupGoogleMap();
    }

    /**
     * Called from onMapReady, from onViewCreated when the map survived, and from the permission
     * event after a grant. Each call builds a new location client, cluster manager and renderer
     * and rebinds every map listener, so repeated calls replace rather than add.
     */
    private void setupGoogleMap() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission was not granted, request permission
            // Запрос разрешений, в том числе и на определение координат
            if (!mRequestPermission) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSIONS_REQUEST_CODE);
                mRequestPermission = true;
                // Setup stops here on the first request; it runs again when the granted permission
                // event arrives.
                return;
            } else {
                // Prompted before and still denied: the toast is shown, the error dialog follows
                // below, and the map is wired up without location.
                Utility.showToast(getActivity(), R.string.error_need_location_permissions);
            }
        }

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            showLocationErrorDialog();
        } else {
            // The blue my-location dot is shown only while following GPS.
            mGoogleMap.setMyLocationEnabled(!mSetLocationManual);
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
        }

        // убираем кнопку "моё местоположение"
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // A long press switches to manual location at that point: it moves the marker, restarts
        // the repeating requests, and loads cars and one address around the point.
        mGoogleMap.setOnMapLongClickListener(latLng -> {
            // Disable gps location
            mSetLocationManual = true;
            mCurrentLocation = new Location("");
            mCurrentLocation.setLatitude(latLng.latitude);
            mCurrentLocation.setLongitude(latLng.longitude);
            addMarkerForManualLocation(latLng, false);
            mPresenter.cancelRequests();
            mPresenter.startRepeatRequests(mHomeZoneEnable);
            mPresenter.loadCars(mCurrentLocation, true);
            mPresenter.loadAddresses(mGeocoder, mCurrentLocation, 1);
            mGoogleMap.setMyLocationEnabled(false);
        });

        // initialize the Car Cluster manager
        mClusterManager = new ClusterManager<>(getActivity(), mGoogleMap);

        // Petrol station markers are matched first, then the plain markers of booked or rented
        // cars; anything else goes to the cluster manager. Returning true consumes every click, so
        // the map's default centring and info window never run.
        mGoogleMap.setOnMarkerClickListener(marker -> {
            for (PetrolStation petrolStation : mPetrolStations) {
                if (petrolStation.getMarker() != null
                        && petrolStation.getMarker().equals(marker)) {
                    showPetrolStationPopup(petrolStation);
                    return true;
                }
            }
            for (Car car : mCars) {
                if (car.getMarker() != null && car.getMarker().equals(marker)) {
                    showCarPopup(car);
                    return true;
                }
            }
            mClusterManager.onMarkerClick(marker);
            return true;
        });

        mClusterManager.setOnClusterItemClickListener(car -> {
            showCarPopup(car);
            return true;
        });
        // Re-clustering is driven by the camera coming to rest.
        mGoogleMap.setOnCameraIdleListener(mClusterManager);

        // определяем что камера изменена вручную
        mGoogleMap.setOnCameraMoveStartedListener(reason -> {
            // Only user gestures count. Camera moves started by this code have other reasons and
            // leave the flag unchanged.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                mCameraChangeManual = true;
            }
        });

        mCarRenderer = new CarRenderer(getActivity(), mGoogleMap, mClusterManager);
        mClusterManager.setRenderer(mCarRenderer);

        // Markers are not saved, so the manual marker is redrawn from the restored point.
        if (mSetLocationManual) {
            if (mCurrentLocation != null) {
                addMarkerForManualLocation(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), false);
            }
        }

        // Reapplies the restored mode now that the map and cluster manager exist, so the selected
        // car and station markers are updated.
        changeViewMode(mViewMode);

        if (mPopupCar != null) {
            if (mViewMode == MAP_VIEW_TYPE.CAR_POPUP) {
                showCarPopup(mPopupCar);
            }
        }

        // Redraws cars restored from saved state onto the new map.
        if (!mCars.isEmpty()) {
            updateCars(mCars);
        }

        // Camera order: the last position saved by onCameraMove, else the current region's bounds,
        // else the default position from preferences.
        MapPosition mapPosition = PreferencesData.getLastMapPosition();
        if (mapPosition != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapPosition.getLatLng(), mapPosition.getZoom()));
        } else {
            if (mUserInfo != null && mUserInfo.getCurrentRegion() != null) {
                showRegionBounds();
            } else {
                mapPosition = PreferencesData.getDefaultMapPosition();
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapPosition.getLatLng(), mapPosition.getZoom()));
            }
        }

        mGoogleMap.setOnCameraMoveListener(this);

        // Non-media clients always have home zones and stations on; media clients keep their saved
        // toggle.
        if (!mIsMediaClient) {
            mHomeZoneEnable = true;
            homeZoneWork();
        }

        loadCars();

        // deep links
        if (PreferencesData.getLastDeepLink() != null) {
            // The deep link parameter is read as a car id. If parsing throws,
            // setLastDeepLink(null) is skipped and the link stays in preferences.
            try {
                int carId = Integer.parseInt(PreferencesData.getLastDeepLink().getParam());
                if (mPresenter != null) {
                    mPresenter.getCarByIdFromDeepLink(carId);
                }
                PreferencesData.setLastDeepLink(null);
            }catch (Exception ignore){

            }
        }
    }

    /**
     * Loads cars around the manual or current point, else the last GPS reading, else a fixed
     * default point. Only the default point passes false as the second argument.
     */
    private void loadCars() {
        if (mCurrentLocation != null) {
            mPresenter.loadCars(mCurrentLocation, true);
        } else if (mGPSLocation != null) {
            mPresenter.loadCars(mGPSLocation, true);
        } else {
            Location location = new Location("");
            location.setLatitude(Constants.DEFAULT_LATITUDE_FOR_CARS);
            location.setLongitude(Constants.DEFAULT_LONGITUDE_FOR_CARS);
            mPresenter.loadCars(location, false);
        }
    }

    /**
     * Fills the popup from the car and picks the button state. If another car is rented, the
     * button shows reserve, disabled. If this car is booked or rented, it shows complete, enabled.
     * Otherwise it shows reserve, enabled. Example: rented car id 7 and popup car id 3 give a
     * disabled reserve.
     */
    @SuppressLint("SetTextI18n")
    private void showCarPopup(Car car) {
        mPopupCar = car;

        mCarNameTextView.setText(mPopupCar.getName());
        // The end drawable (index 2) of the name view must be a GradientDrawable. It is tinted
        // with the car's colour string, which Color.parseColor rejects with
        // IllegalArgumentException if the format is unknown.
        GradientDrawable gd = (GradientDrawable) mCarNameTextView.getCompoundDrawables()[2];
        gd.setColor(Color.parseColor(car.getColor().getValue()));
        mNumberTextView.setText(mPopupCar.getNumber());
        mFuelTextView.setText(mPopupCar.getFuelLevelPercentString());
        mAddressTextView.setText(mPopupCar.getAddress());

        if (mRentedCar != null && mPopupCar.getId() != mRentedCar.getId()) {
            mRentCarTextView.setText(R.string.reserve);
            mRentCarTextView.setEnabled(false);
        } else {
            if (TRIP_STATUS_TYPE.fromValue(mPopupCar.getCurrentBookingStatus()) == TRIP_STATUS_TYPE.BOOKED
                    || TRIP_STATUS_TYPE.fromValue(mPopupCar.getCurrentBookingStatus()) == TRIP_STATUS_TYPE.RENTED) {
                mRentCarTextView.setText(R.string.complete);
                mRentCarTextView.setEnabled(true);
            } else {
                mRentCarTextView.setText(R.string.reserve);
                mRentCarTextView.setEnabled(true);
            }
        }

        if (mPopupCar.getCarCondition() != null) {
            mBodyImageView.setImageResource(Utility.getSmileByRating(mPopupCar.getCarCondition().getHoodCleanness()));
            mSalonImageView.setImageResource(Utility.getSmileByRating(mPopupCar.getCarCondition().getSaloonCleanness()));
        } else {
            mBodyImageView.setImageDrawable(null);
            mSalonImageView.setImageDrawable(null);
        }

        // Switching mode after the fields are filled lets the CAR_POPUP branch mark the car
        // selected and move the camera to it.
        changeViewMode(MAP_VIEW_TYPE.CAR_POPUP);

        // The price arrives in onLoadCarPrice, which drops it if another car has been opened by
        // then.
        mPresenter.loadCarPrice(mPopupCar);
    }

    /**
     * Отображение маркера адреса, предыдущий маркер удаляется.
     * <p>
     * При поиске по адресу камера анимируется к маркеру.
     *
     * @param latLng        latLng
     * @param addressSearch addressSearch
     */
    private void addMarkerForManualLocation(LatLng latLng, boolean addressSearch) {
        removeMarkerForManualLocation();
        DebugUtility.logTest(TAG, "addMarkerForManualLocation " + latLng.latitude + "," + latLng.longitude
                + " addressSearch " + addressSearch);

        mLocationManual = mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location)));

        if (addressSearch) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        }

        // Cars are loaded around mCurrentLocation, not latLng. Callers set mCurrentLocation to the
        // same point before calling.
        mPresenter.loadCars(mCurrentLocation, true);
    }

    private void removeMarkerForManualLocation() {
        DebugUtility.logTest(TAG, "removeMarkerForManualLocation ");
        if (mLocationManual != null) {
            mLocationManual.remove();
            mLocationManual = null;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Starts location updates and the no-location timer together; the first update cancels the
        // timer.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(Constants.LOCATION_UPDATE_INTERVAL); // раз в секунду
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setFastestInterval(500); // быстрейший — раз в 500мс
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        startLocationTimer();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The resolution screen is launched on the activity with
        // CONNECTION_FAILURE_RESOLUTION_REQUEST, so its result goes to the activity.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(
                        getActivity(),
                        CONNECTION_FAILURE_RESOLUTION_REQUEST);
            /*
             * Thrown if Google Play services canceled the original
             * PendingIntent
             */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            // Если решения нет, пишем код ошибки в лог
            Log.i(TAG, "Location services connection failed with code "
                    + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any update, even one ignored in manual mode, counts as a successful location and cancels
        // the error timer.
        stopLocationTimer();

        if (mSetLocationManual) {
            mGPSLocation = location;
            return;
        }

        try {
            // Enable gps location
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
                removeMarkerForManualLocation();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Only the first reading, while mCurrentLocation is still null, restarts requests and
        // loads cars and the address here. Later readings only replace the stored locations.
        if (mCurrentLocation == null) {
            mPresenter.cancelRequests();
            mPresenter.startRepeatRequests(mHomeZoneEnable);
            mPresenter.loadCars(location, true);
            mPresenter.loadAddresses(mGeocoder, location, 1);
        }
        mCurrentLocation = location;
        mGPSLocation = location;

        // Если камера еще не позиционировалась
        // или профиль медиа
        Client profile = PreferencesData.getProfile();
        // Media clients follow every reading; others are positioned once. A user gesture blocks
        // both until the my-location button resets it.
        if (!mFirstAnimateCamera || (profile != null && profile.isMediaClient())) {
            if (!mCameraChangeManual) {
                LatLng latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                //при скорости 90 км/ч zoom становится 12.75
                float zoom = mIsMediaClient ? 18f : 15f;
                // Speed is in metres per second. Example for a media client at 10 m/s: 18 - 3.6 *
                // 10 / 40 = 17.1.
                zoom -= 3.6f * location.getSpeed() / 40F;
                if (mFirstAnimateCamera) {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                } else {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                }
                mFirstAnimateCamera = true;
            }
        }
    }

    @OnClick(R.id.plusImageView)
    void plusImageViewClick() {
        if (mGoogleMap == null) {
            return;
        }
        // Stopping the running animation first lets repeated taps zoom from where the camera is
        // now.
        mGoogleMap.stopAnimation();
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn());
    }

    @OnClick(R.id.regionTextView)
    void regionTextViewClick() {
        // Tapping while the regions panel is open closes it. Otherwise the region list is reloaded
        // with openDialog true, and showRegionDialog opens the panel if there is more than one
        // region.
        if (mViewMode == MAP_VIEW_TYPE.REGIONS) {
            changeViewMode(MAP_VIEW_TYPE.MAP);
        } else if (mPresenter != null) {
            mPresenter.getRegionList(true);
        }
    }

    @OnClick(R.id.minusImageView)
    void minusImageViewClick() {
        if (mGoogleMap == null) {
            return;
        }
        mGoogleMap.stopAnimation();
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut());
    }

    @OnClick(R.id.myLocationImageView)
    void myLocationImageViewClick() {
        if (!checkGPS()) {
            return;
        }

        // Clearing the gesture flag lets later GPS readings re-centre the camera again.
        mCameraChangeManual = false;

        if (mGoogleMap == null || (mCurrentLocation == null && mGPSLocation == null)) {
            return;
        }

        mGoogleMap.stopAnimation();

        LatLng myLocation = null;

        // The GPS reading wins over a manual point. If manual mode was on, it is turned off and
        // requests restart around the GPS point; the manual marker is removed by the next location
        // update.
        if (mGPSLocation != null) {
            myLocation = new LatLng(mGPSLocation.getLatitude(), mGPSLocation.getLongitude());
            if (mSetLocationManual) {
                // Enable gps location
                mSetLocationManual = false;
                mPresenter.cancelRequests();
                mPresenter.startRepeatRequests(mHomeZoneEnable);
                mPresenter.loadCars(mGPSLocation, true);
                mPresenter.loadAddresses(mGeocoder, mGPSLocation, 1);
            }
        } else if (mCurrentLocation != null) {
            myLocation = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        }
        if (myLocation != null) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, Constants.ZOOM_LEVEL_FOR_MY_LOCATION));
        }

        // Connect to GPS
        if ((ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
                && mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @OnClick(R.id.onMapTextView)
    void onMapTextViewClick() {
        changeViewMode(MAP_VIEW_TYPE.MAP);
    }

    @OnClick(R.id.byAddressTextView)
    void byAddressTextViewClick() {
        changeViewMode(MAP_VIEW_TYPE.LIST);
    }

    /**
     * Change UI state for MAP/LIST mode
     *
     * @param viewMode
     */
    private void changeViewMode(MAP_VIEW_TYPE viewMode) {
        mViewMode = viewMode;
        switch (mViewMode) {
            case MAP:
                mShadowView.setVisibility(View.GONE);
                mCarsListRelativeLayout.setVisibility(View.GONE);
                mCarPopupRelativeLayout.setVisibility(View.GONE);
                mPetrolStationPopupRelativeLayout.setVisibility(View.GONE);
                switchRegionsState(false);

                mOnMapTextView.setSelected(true);
                mByAddressTextView.setSelected(false);

                // Leaving a popup deselects the car but keeps mPopupCar, so a restored CAR_POPUP
                // mode can reopen it.
                updateSelectedCarMarker(false);
                if (mIsMediaClient) {
                    if (mMapSearchFieldLinearlayout != null) {
                        mMapSearchFieldLinearlayout.setVisibility(View.VISIBLE);
                    }
                    if (mMapButtonsLinearLayout != null) {
                        // For media clients the layout params are changed in place, pulling the
                        // map buttons to the top, and the map/list tabs are hidden.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMapButtonsLinearLayout.getLayoutParams();
                        layoutParams.topMargin = 0;
                    }
                    mMapTabbarLinearlayout.setVisibility(View.GONE);
                }
                break;
            case LIST:
                mShadowView.setVisibility(View.VISIBLE);
                mCarPopupRelativeLayout.setVisibility(View.GONE);
                mCarsListRelativeLayout.setVisibility(View.VISIBLE);
                mPetrolStationPopupRelativeLayout.setVisibility(View.GONE);
                mOnMapTextView.setSelected(false);
                mByAddressTextView.setSelected(true);
                switchRegionsState(false);
                updateSelectedCarMarker(false);
                break;
            case CAR_POPUP:
                mShadowView.setVisibility(View.VISIBLE);
                mCarPopupRelativeLayout.setVisibility(View.VISIBLE);
                mCarsListRelativeLayout.setVisibility(View.GONE);
                mPetrolStationPopupRelativeLayout.setVisibility(View.GONE);
                switchRegionsState(false);
                updateSelectedCarMarker(true);
                break;
            case PETROL_STATION_POPUP:
                mShadowView.setVisibility(View.VISIBLE);
                mCarPopupRelativeLayout.setVisibility(View.GONE);
                mCarsListRelativeLayout.setVisibility(View.GONE);
                mPetrolStationPopupRelativeLayout.setVisibility(View.VISIBLE);
                switchRegionsState(false);
                break;
            case REGIONS:
                mShadowView.setVisibility(View.VISIBLE);
                mCarPopupRelativeLayout.setVisibility(View.GONE);
                mCarsListRelativeLayout.setVisibility(View.GONE);
                mPetrolStationPopupRelativeLayout.setVisibility(View.GONE);
                switchRegionsState(true);
                break;
        }
        // Runs after every mode change, including those made before the map exists; the called
        // method returns early in that case.
        changeCurrentPetrolStationMarker();
    }

    private void updateSelectedCarMarker(boolean isShow) {
        // A null cluster manager means the map is not set up yet, so no marker or camera work is
        // possible.
        if (mClusterManager == null || mPopupCar == null) {
            return;
        }
        mPopupCar.setSelected(isShow);
        if (isShow) {
            moveMapToSelectedCar();
        }
    }

    /**
     * Centres the camera north of the car so that it sits near the bottom of the view, clear of
     * the popup. The offset v comes to 0.8L + 0.1L - 0.5L = 0.4L for a visible latitude span L.
     * The view then spans centre ± 0.5L, which puts the car 0.1L above the bottom edge. Example: L
     * = 0.05 gives v = 0.02.
     */
    private void moveMapToSelectedCar() {
        double lat = mPopupCar.getLatitude();
        double lng = mPopupCar.getLongitude();
        LatLng latLng = new LatLng(lat, lng);
        // Jumps first if the car is off-screen, so the span L is measured at the car's position.
        boolean contains = mGoogleMap.getProjection().getVisibleRegion().latLngBounds.contains(latLng);
        if (!contains) {
            mGoogleMap.stopAnimation();
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        LatLng northeast = mGoogleMap.getProjection().getVisibleRegion().latLngBounds.northeast;
        LatLng southwest = mGoogleMap.getProjection().getVisibleRegion().latLngBounds.southwest;
        double latInterval = (northeast.latitude - southwest.latitude);
        DebugUtility.logTest(TAG, "verticalRange = " + latInterval);
        double v = 0.8f * latInterval + 0.2f * latInterval / 2.0;
        v = v - latInterval * 0.5;
        double cameraLatitude = mPopupCar.getLatitude() + v;
        double cameraLongitude = mPopupCar.getLongitude();
        latLng = new LatLng(cameraLatitude, cameraLongitude);
        mGoogleMap.stopAnimation();
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void updateCars(ArrayList<Car> carsInRadius) {
        DebugUtility.logTest(TAG, "updateCars ");
        DebugUtility.logTest(TAG, "mHomeZoneEnable " + mHomeZoneEnable);
        DebugUtility.logTest(TAG, "isMediaClient() " + isMediaClient());

        if(mCars == null) {
            mCars = new ArrayList<>();
        }

        // Plain markers of booked or rented cars belong to the Car objects and must be removed by
        // hand; clearItems handles only the clustered ones.
        for (Car car : mCars) {
            if (car.getMarker() != null) {
                car.getMarker().remove();
                car.setMarker(null);
            }
        }
        mCars.clear();
        mClusterManager.clearItems();
        // Cars are shown when home zones are on or the client is not media. A media client with
        // zones off gets an empty list and map.
        if (mHomeZoneEnable || !isMediaClient()) {
            mCars.addAll(carsInRadius);
            mCarsRecyclerViewAdapter.notifyDataSetChanged();

            DebugUtility.logTest(TAG, "cars.size() = " + carsInRadius.size());
            for (Car car : carsInRadius) {
                DebugUtility.logTest(TAG, "car.getName() = " + car.getName());
                TRIP_STATUS_TYPE tripStatusType = TRIP_STATUS_TYPE.fromValue(car.getCurrentBookingStatus());
                if (tripStatusType == TRIP_STATUS_TYPE.BOOKED || tripStatusType == TRIP_STATUS_TYPE.RENTED) {
                    // Booked or rented cars appear in the list for everyone but get a map marker
                    // only for non-media clients; they are never clustered.
                    if (!isMediaClient()) {
                        car.setMarker(mGoogleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(car.getLatitude(), car.getLongitude()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_rented_auto))));
                    }
                } else {
                    mClusterManager.addItem(car);
                }
            }
            // Clustering runs once after all cars are added, rather than once per car.
            mClusterManager.cluster();

            boolean rentedFound = false;
            // mRentedCar is the first booked or rented car in the order received, and is cleared
            // when there is none.
            for (Car car : mCars) {
                TRIP_STATUS_TYPE tripStatusType = TRIP_STATUS_TYPE.fromValue(car.getCurrentBookingStatus());
                if (tripStatusType == TRIP_STATUS_TYPE.BOOKED || tripStatusType == TRIP_STATUS_TYPE.RENTED) {
                    rentedFound = true;
                    mRentedCar = car;
                    break;
                }
            }
            if (!rentedFound) {
                mRentedCar = null;
            }
        } else {
            // No cars are shown: the list is told, and no rented car is kept.
            mCarsRecyclerViewAdapter.notifyDataSetChanged();
            mRentedCar = null;
            mClusterManager.cluster();
        }
    }

    @Override
    public void updateHomeZones(ArrayList<HomeZone> homeZones) {
        // Shapes of the previous zones are removed before the new ones are drawn, then the stored
        // list is replaced.
        for (HomeZone homeZone : mHomeZones) {
            homeZone.removeGoogleMapObject();
        }

        for (HomeZone homeZone : homeZones) {
            switch (SHAPE_TYPE.fromValue(homeZone.getShape().getKind())) {
                case CIRCLE:
                    // The radius is truncated to whole metres, as CircleOptions takes metres.
                    homeZone.setCircle(mGoogleMap.addCircle(new CircleOptions()
                            .clickable(false)
                            .center(homeZone.getShape().getCenter().getLatLng())
                            .radius(homeZone.getShape().getRadius().intValue())
                            .strokeWidth(Utility.convertDpToPixel(1F, getActivity()))
                            .strokeColor(getResources().getColor(R.color.blueAlpha2))
                            .fillColor(getResources().getColor(R.color.blueAlpha))));
                    break;
                case POLYGON:
                    PolygonOptions polygonOptions = new PolygonOptions()
                            .strokeWidth(Utility.convertDpToPixel(1F, getActivity()))
                            .strokeColor(getResources().getColor(R.color.blueAlpha2))
                            .fillColor(getResources().getColor(R.color.blueAlpha));
                    for (List<Double> points : homeZone.getShape().getPoints()) {
                        // Each point is read with longitude at index 0 and latitude at index 1.
                        polygonOptions.add(new LatLng(points.get(1), points.get(0)));
                    }
                    homeZone.setPolygon(mGoogleMap.addPolygon(polygonOptions));
                    break;
            }
        }

        mHomeZones.clear();
        mHomeZones.addAll(homeZones);
    }

    @Override
    public void updatePetrolStations(ArrayList<PetrolStation> petrolStations) {
        // Old station markers are always removed. New markers and the stored list are updated only
        // for media clients, so other clients keep the old entries without markers.
        for (PetrolStation petrolStation : mPetrolStations) {
            if (petrolStation.getMarker() != null) {
                petrolStation.getMarker().remove();
                petrolStation.setMarker(null);
            }
        }
        if (mIsMediaClient) {
            for (PetrolStation petrolStation : petrolStations) {
                addPetrolStationMarker(petrolStation, false);
            }

            mPetrolStations.clear();
            mPetrolStations.addAll(petrolStations);
        }
    }

    private void addPetrolStationMarker(PetrolStation petrolStation, boolean selected) {
        petrolStation.setMarker(mGoogleMap.addMarker(new MarkerOptions()
                .position(petrolStation.getLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.gaz))));
    }

    @Override
    public void updateAddressesByLocation(List<Address> addresses) {
        // An empty result keeps the previous address and field text.
        if (addresses.isEmpty()) {
            return;
        }

        // Only the first match is used; updateAddressEditText sets the ignore flag, so this text
        // change does not start a search.
        mCurrentAddress = addresses.get(0);
        updateAddressEditText();
    }

    @Override
    public void updateAddressesByName(List<Address> addresses) {
        if (addresses.isEmpty()) {
            return;
        }

        // A found address switches to manual mode at its coordinates. The marker call animates the
        // camera there because addressSearch is true.
        mCurrentAddress = addresses.get(0);

        mSetLocationManual = true;
        mGoogleMap.setMyLocationEnabled(!mSetLocationManual);

        mCurrentLocation = new Location("");
        mCurrentLocation.setLatitude(mCurrentAddress.getLatitude());
        mCurrentLocation.setLongitude(mCurrentAddress.getLongitude());

        addMarkerForManualLocation(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), true);
        mPresenter.cancelRequests();
        mPresenter.startRepeatRequests(mHomeZoneEnable);
        mPresenter.loadCars(mCurrentLocation, true);
    }

    @Override
    public void updateCurrentRent(Trip trip) {
        DebugUtility.logTest(TAG, "updateCurrentRent trip==null --- " + (trip == null));
        // If the trip allows a payment method change, the payment screen opens, and
        // onPaymentMethod completes the rent after it succeeds. Otherwise the rent is completed at
        // once.
        if (trip != null && trip.isPaymentMethodChangeAvailable()) {
            startActivity(new Intent(getActivity(), PaymentMethodsActivity.class));
        } else {
            mPresenter.completeRent();
        }
    }

    @Override
    public void rentCarSuccess() {

    }

    @Override
    public void updateRentCar(Car car) {
        if (car == null) {
            return;
        }

        // Refreshes the popup with the updated car so the button shows complete, then reloads
        // cars.
        showCarPopup(car);
        loadCars();
    }

    @Override
    public void updateCompleteRent(Trip trip) {
        // Cleared before the popup is shown, so the finished car's own popup does not disable
        // reserve because of the old rental.
        mRentedCar = null;
        showCarPopup(trip.getCar());
        loadCars();
    }

    @Override
    public Location getLocation() {
        // May be null before any GPS reading or manual point; homeZoneWork passes it on as it is.
        return mCurrentLocation;
    }

    @Override
    public boolean isMediaClient() {
        return mIsMediaClient;
    }

    @Override
    public void onLoadCarPrice(Car car, String price) {
        // Price results for a car that is no longer in the popup are dropped.
        if (car.getId() == mPopupCar.getId()) {
            mCostTextView.setText(price);
        }
    }

    @Override
    public void showCarFromDeepLinkInfo(Car car) {
        DebugUtility.logTest(TAG, "car --------------- showCarFromDeepLinkInfo");
        // A null car means the linked car could not be offered, and the user is told it is busy.
        if (car != null) {
            DebugUtility.logTest(TAG, "car ---------------" + car.getName());
            showCarPopup(car);
        }else{
            Utility.showToast(getContext(), R.string.car_already_busy);
        }
    }

    @Override
    public void showRegionDialog(ArrayList<Region> regions, boolean openDialog) {
        // Items are set first so the count below reflects the new list. With openDialog false, as
        // on view creation, only the list is updated and the panel is hidden.
        mRegionsAdapter.setItems(regions);

        boolean multipleRegions = mRegionsAdapter != null && mRegionsAdapter.getItemCount() > 1;
        if (openDialog && multipleRegions) {
            changeViewMode(MAP_VIEW_TYPE.REGIONS);
        } else {
            switchRegionsState(false);
        }
    }

    @Override
    public void showRulesDialog(final Rules rules) {
        // The dialog cannot be dismissed by back or outside taps. Decline just closes it; apply
        // sends the rules version to the presenter, which answers in successApplyRules.
        new AlertDialog.Builder(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                .setTitle(null)
                .setMessage(Html.fromHtml(rules.getContent()))
                .setCancelable(false)
                .setPositiveButton(R.string.apply, (dialog, which) -> {
                    if (mPresenter != null) {
                        mPresenter.applyRules(rules.getVersion());
                    }
                })
                .setNegativeButton(R.string.decline, null)
                .show();
    }

    @Override
    public void successApplyRules() {

    }

    public void getRulesInfo() {
        if (mPresenter != null) {
            mPresenter.getRulesInfo();
        }
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;

        // Unaccepted rules trigger the rules dialog each time user info arrives.
        if (!mUserInfo.isLastRulesAccepted()) {
            mPresenter.getRulesInfo();
        }

        // Region bounds are applied only while no GPS reading exists, so a known position keeps
        // control of the camera.
        if (mGPSLocation == null) {
            if (mUserInfo != null && mUserInfo.getCurrentRegion() != null) {
                mRegionTextView.setText(mUserInfo.getCurrentRegion().getName());
                showRegionBounds();
            }
        }
    }

    @Override
    public void updateRegion(UserInfo userInfo) {
        mUserInfo = userInfo;

        // Picking a region closes the panel, shows the region name, fits the camera to it and
        // restarts the repeating requests.
        changeViewMode(MAP_VIEW_TYPE.MAP);

        if (!mUserInfo.isLastRulesAccepted()) {
            mPresenter.getRulesInfo();
        }

        if (mUserInfo != null && mUserInfo.getCurrentRegion() != null) {
            mRegionTextView.setText(mUserInfo.getCurrentRegion().getName());
            showRegionBounds();
        }

        mPresenter.startRepeatRequests(mHomeZoneEnable);
    }

    /**
     * Fits the camera to the region's box with no padding; does nothing without a current region.
     */
    private void showRegionBounds() {
        if (mGoogleMap == null) {
            return;
        }
        if (mUserInfo != null && mUserInfo.getCurrentRegion() != null) {
            mGoogleMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                            new LatLngBounds(
                                    new LatLng(mUserInfo.getCurrentRegion().getMinLatitude(), mUserInfo.getCurrentRegion().getMinLongitude()),
                                    new LatLng(mUserInfo.getCurrentRegion().getMaxLatitude(), mUserInfo.getCurrentRegion().getMaxLongitude())
                            ), 0));
        }
    }

    /**
     * Switches the visibility state of the regions holder layout
     *
     * @param show - whether the regions list should be shown
     */
    private void switchRegionsState(boolean show) {
        // The panel opens only when asked for and there is more than one region. With a single
        // region the arrow image is left as it is.
        boolean multipleRegions = mRegionsAdapter != null && mRegionsAdapter.getItemCount() > 1;
        mMapRegionsLinearLayout.setVisibility(show && multipleRegions ? View.VISIBLE : View.GONE);

        if (multipleRegions) {
            mRegionArrow.setImageResource(show ? R.drawable.balance : R.drawable.balance_down);
        }
    }

    private void updateAddressEditText() {
        // Set before setText, which fires the text-changed callback of the field that this client
        // uses. Fallback order: first address line, locality, admin area, country, postal code,
        // feature name.
        EditText addressEditText = mIsMediaClient ? mAddressMediaDeviceEditText : mAddressEditText;
        mIgnoreAddressTextChange = true;
        if (mCurrentAddress == null) {
            addressEditText.setText("");
            return;
        }

        if (mCurrentAddress.getMaxAddressLineIndex() > -1) {
            addressEditText.setText(mCurrentAddress.getAddressLine(0));
        } else if (mCurrentAddress.getLocality() != null) {
            addressEditText.setText(mCurrentAddress.getLocality());
        } else if (mCurrentAddress.getAdminArea() != null) {
            addressEditText.setText(mCurrentAddress.getAdminArea());
        } else if (mCurrentAddress.getCountryName() != null) {
            addressEditText.setText(mCurrentAddress.getCountryName());
        } else if (mCurrentAddress.getPostalCode() != null) {
            addressEditText.setText(mCurrentAddress.getPostalCode());
        } else if (mCurrentAddress.getFeatureName() != null) {
            addressEditText.setText(mCurrentAddress.getFeatureName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Non-empty field text is restored by the view after recreation and fires a text-changed
        // callback. Setting the flag before super saves state makes the restored copy swallow that
        // callback.
        String addressEditTextString = (mIsMediaClient ? mAddressMediaDeviceEditText : mAddressEditText).getText().toString();
        if (addressEditTextString.length() > 0) {
            mIgnoreAddressTextChange = true;
        }
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.shadowView)
    void shadowViewClick() {
        changeViewMode(MAP_VIEW_TYPE.MAP);
    }

    /**
     * Media clients never get the timer. Otherwise the dialog appears after
     * GPS_LOCATION_DETECT_DELAY unless a location update cancels it first.
     */
    private void startLocationTimer() {
        stopLocationTimer();
        if (mIsMediaClient) {
            return;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread. isAdded guards against a detached
                // fragment, and the dialog is posted to the UI thread.
                if (BelravikMapFragment.this.isAdded()) {
                    // Run on UI Thread
                    BelravikMapFragment.this.getActivity().runOnUiThread(() -> showLocationErrorDialog());
                }
            }
        }, Constants.GPS_LOCATION_DETECT_DELAY);
    }

    final void showLocationErrorDialog() {
        Dialog dialog = DialogUtility.getAlertDialog(getActivity(), null, getString(R.string.my_location_error), null);
        // The dialog can be closed by back or an outside tap.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        mCanSetLocationManual = true;
    }

    /**
     * Safe to call when no timer is running; it always leaves mTimer null.
     */
    private void stopLocationTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    @OnClick(R.id.rentCarTextView)
    void rentCarTextViewClick() {
        // A free car leads to the PIN screen and then rentCar in onActivityResult. Any other
        // status loads the current rent, which continues in updateCurrentRent.
        if (TRIP_STATUS_TYPE.fromValue(mPopupCar.getCurrentBookingStatus()) == TRIP_STATUS_TYPE.FREE) {
            RentPinCodeActivity.startThisActivity(this, mPopupCar.getId(), PICK_PIN_CODE);
        } else {
            mPresenter.loadCurrentRent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_PIN_CODE) {
                // A missing PIN extra, or any result other than OK, means nothing is rented.
                String pinCode = data.getStringExtra(RentPinCodeActivity.EXTRA_PIN_CODE);
                if (pinCode != null) {
                    mPresenter.rentCar(mPopupCar.getId(), pinCode);
                }
            }
        }
    }

    @OnTextChanged(R.id.addressEditText)
    void addressEditTextTextChanged() {
        DebugUtility.logTest(TAG, "---------     addressEditTextTextChanged ---------------");
        // Both fields are bound. Each handler ignores the field this client type does not use,
        // then consumes the one-shot ignore flag if it is set.
        if (mIsMediaClient) {
            return;
        }

        if (mIgnoreAddressTextChange) {
            mIgnoreAddressTextChange = false;
            return;
        }
        startAddressTextChangeTimer();
    }

    @OnTextChanged(R.id.addressMediaDeviceEditText)
    void addressMediaDeviceEditTextTextChanged() {
        DebugUtility.logTest(TAG, "---------     addressMediaDeviceEditTextTextChanged ---------------");
        if (!mIsMediaClient) {
            return;
        }

        if (mIgnoreAddressTextChange) {
            mIgnoreAddressTextChange = false;
            return;
        }
        startAddressTextChangeTimer();
    }

    /**
     * Debounces typing: every change cancels the pending search. Text shorter than 4 characters
     * starts none, so "Mai" does nothing and "Main" searches after TEXT_CHANGE_DELAY.
     */
    private void startAddressTextChangeTimer() {
        DebugUtility.logTest(TAG, "---------     startAddressTextChangeTimer ---------------");
        stopAddressTextChangeTimer();
        String addressString = (mIsMediaClient ? mAddressMediaDeviceEditText : mAddressEditText).getText().toString();
        if (addressString.length() < 4) {
            if (mIsMediaClient && mAddressManual != null) {
                mAddressManual.remove();
                mAddressManual = null;
            }
            return;
        }
        mAddressTextChangeTimer = new Timer();
        mAddressTextChangeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the UI thread.
                searchAddressByName();
            }
        }, Constants.TEXT_CHANGE_DELAY);
    }

    private void stopAddressTextChangeTimer() {
        if (mAddressTextChangeTimer != null) {
            mAddressTextChangeTimer.cancel();
        }
        mAddressTextChangeTimer = null;
    }

    private Timer mAddressTextChangeTimer;

    @OnClick(R.id.addressChangeTextView)
    void addressChangeTextViewClick() {
        // An enabled field means editing is in progress. Tapping again locks it and shows edit.
        if (mAddressEditText.isEnabled()) {
            mAddressChangeTextView.setText(R.string.edit);
            mAddressEditText.setEnabled(false);
        } else {
            mAddressChangeTextView.setText(R.string.ok);
            mAddressEditText.setEnabled(true);
            // курсор в конец текста, чтобы пользователь мог дополнить адрес
            int currentPosition = mAddressEditText.getText().length();
            mAddressEditText.setSelection(currentPosition);
            mAddressEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mAddressEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @OnClick(R.id.homeZoneImageView)
    void homeZoneImageViewClick() {
        // Flips the toggle, then redraws or clears the map layers to match.
        mHomeZoneEnable = !mHomeZoneEnable;
        homeZoneWork();
    }

    /**
     * Устанавливает ui для включения \ выключения отображения
     * и запускает\останавливает запросы на обновление
     */
    private void homeZoneWork() {
        mHomeZoneImageView.setImageResource(mHomeZoneEnable ? R.drawable.homezone_select : R.drawable.homezone_selector);
        // The repeating requests restart with the new flag in both branches.
        mPresenter.startRepeatRequests(mHomeZoneEnable);
        if (mHomeZoneEnable) {
            mPresenter.loadHomeZoneAndPetrolStations(getLocation());
        } else {
            // Turning zones off removes zone shapes, station markers, plain car markers and
            // clusters from the map, but keeps the lists.
            for (HomeZone homeZone : mHomeZones) {
                homeZone.removeGoogleMapObject();
            }
            for (PetrolStation petrolStation : mPetrolStations) {
                if (petrolStation.getMarker() != null) {
                    petrolStation.getMarker().remove();
                    petrolStation.setMarker(null);
                }
            }
            for (Car car : mCars) {
                if (car.getMarker() != null) {
                    car.getMarker().remove();
                    car.setMarker(null);
                }
            }
            mClusterManager.clearItems();
        }
    }

    @OnClick(R.id.fillPetrolTextView)
    void fillPetrolTextViewClick() {
        mPresenter.getRefueling();
    }

    private void showPetrolStationPopup(PetrolStation petrolStation) {
        mCurrentPetrolStation = petrolStation;
        // Changing mode first makes changeCurrentPetrolStationMarker redraw this station's marker
        // before the text is filled.
        changeViewMode(MAP_VIEW_TYPE.PETROL_STATION_POPUP);
        mPetrolStationNameTextView.setText(mCurrentPetrolStation.getName());
        mPetrolStationAddressTextView.setText(mCurrentPetrolStation.getAddress());
    }

    private void changeCurrentPetrolStationMarker() {
        // Runs on every view mode change; removes and re-adds the selected station's marker once
        // the map is ready.
        if (mCurrentPetrolStation == null || mGoogleMap == null) {
            return;
        }
        if (mCurrentPetrolStation.getMarker() != null) {
            mCurrentPetrolStation.getMarker().remove();
        }
        addPetrolStationMarker(mCurrentPetrolStation, mViewMode == MAP_VIEW_TYPE.PETROL_STATION_POPUP);
    }

    @Subscribe
    public void onCarCondition(CarConditionEvent event) {
        // A successful car condition event loads the current rent, which continues in
        // updateCurrentRent.
        if (event.isSuccess()) {
            mPresenter.loadCurrentRent();
        }
    }

    @Subscribe
    public void onPaymentMethod(PaymentMethodEvent event) {
        if (event.isSuccess()) {
            // Completes the rent once the payment screen reports success.
            mPresenter.completeRent();
        }
    }

    @Subscribe
    public void onRequestPermissionsResultEvent(RequestPermissionsResultEvent event) {
        int[] grantResults = event.getGrantResults();
        // Any denied entry shows the toast and stops. An all-granted array, or an empty one, runs
        // setupGoogleMap again.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                Utility.showToast(getActivity(), R.string.error_need_location_permissions);
                return;
            }
        }
        setupGoogleMap();
    }

    private void searchAddressByName() {
        mPresenter.cancelRequests();
        mPresenter.startRepeatRequests(mHomeZoneEnable);
        // Forward lookup of the typed text, limited to one result, which comes back in
        // updateAddressesByName.
        mPresenter.loadAddresses(mGeocoder, (mIsMediaClient ? mAddressMediaDeviceEditText : mAddressEditText).getText().toString(), 1);
    }

    @OnClick(R.id.searchImageView)
    void searchImageViewClick() {
        searchAddressByName();
    }

    @Override
    public void onCameraMove() {
        // Saves the camera on every move. setupGoogleMap reads it back first when choosing where
        // to open the map.
        CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
        PreferencesData.setLastMapPosition(new MapPosition(cameraPosition));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_map;
    }

    @BindView(R.id.mapRegionsLinearLayout)
    LinearLayout mMapRegionsLinearLayout;
    @BindView(R.id.mapTabbarLinearlayout)
    LinearLayout mMapTabbarLinearlayout;
    /**
     * Only some layouts have this view, so changeViewMode null-checks it before use.
     */
    @Nullable
    @BindView(R.id.mapSearchFieldLinearlayout)
    LinearLayout mMapSearchFieldLinearlayout;
    @BindView(R.id.onMapTextView)
    TextView mOnMapTextView;
    @BindView(R.id.byAddressTextView)
    TextView mByAddressTextView;
    @BindView(R.id.shadowView)
    View mShadowView;
    /**
     * Present only in some layouts; changeViewMode null-checks it before changing its margin.
     */
    @Nullable
    @BindView(R.id.mapButtonsLinearLayout)
    LinearLayout mMapButtonsLinearLayout;

    @BindView(R.id.carsListRelativeLayout)
    RelativeLayout mCarsListRelativeLayout;
    @BindView(R.id.carPopupRelativeLayout)
    RelativeLayout mCarPopupRelativeLayout;
    @BindView(R.id.petrolStationPopupRelativeLayout)
    RelativeLayout mPetrolStationPopupRelativeLayout;

    @BindView(R.id.carsRecyclerView)
    RecyclerView mCarsRecyclerView;
    @BindView(R.id.regionsRecyclerView)
    RecyclerView mRegionsRecyclerView;

    @BindView(R.id.petrolStationNameTextView)
    TextView mPetrolStationNameTextView;
    @BindView(R.id.petrolStationAddressTextView)
    TextView mPetrolStationAddressTextView;
    @BindView(R.id.costTextView)
    TextView mCostTextView;
    @BindView(R.id.carNameTextView)
    TextView mCarNameTextView;
    @BindView(R.id.bodyImageView)
    ImageView mBodyImageView;
    @BindView(R.id.salonImageView)
    ImageView mSalonImageView;
    @BindView(R.id.numberTextView)
    TextView mNumberTextView;
    @BindView(R.id.fuelTextView)
    TextView mFuelTextView;
    @BindView(R.id.rentCarTextView)
    TextView mRentCarTextView;
    @BindView(R.id.routeImageView)
    ImageView mRouteImageView;
    @BindView(R.id.addressTextView)
    TextView mAddressTextView;
    @BindView(R.id.addressEditText)
    EditText mAddressEditText;
    @BindView(R.id.addressMediaDeviceEditText)
    EditText mAddressMediaDeviceEditText;
    @BindView(R.id.addressChangeTextView)
    TextView mAddressChangeTextView;
    @BindView(R.id.homeZoneImageView)
    ImageView mHomeZoneImageView;
    @BindView(R.id.regionArrow)
    ImageView mRegionArrow;
    @BindView(R.id.regionTextView )
    TextView mRegionTextView;
}
