/*
 * A started service that tracks the latest fused location and reports it to the server with the
 * device IMEI every MEDIA_CLIENT_GPS_SEND_PERIOD. onCreate builds the client and request and
 * connects. onConnected checks permission, subscribes to updates and starts the timer.
 * onLocationChanged stores each fix in a shared field, which the timer thread reads in sendGPS.
 * onDestroy unsubscribes, disconnects and cancels the timer.
 */
package com.belravik.android.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Meta;
import com.belravik.android.utility.Constants;
import com.belravik.android.utility.Utility;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LocationService extends Service implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient mLocationClient;
    private LocationRequest mLocationRequest;
    /**
     * Written by the location callback and read on the Timer thread, hence volatile.
     */
    private volatile Location mCurrentLocation;
    private Timer mTimer;

    @Override
    public void onCreate() {
        super.onCreate();

        mLocationClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        mLocationRequest = new LocationRequest();
        // Both intervals are 1000 ms, so fixes arrive about once a second, far more often than the
        // two-minute send.
        mLocationRequest.setInterval(Constants.LOCATION_UPDATE_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setFastestInterval(Constants.LOCATION_UPDATE_INTERVAL);

        mLocationClient.connect();
    }

    @Override
    public void onDestroy() {
        // Updates are removed only while connected, since the client may still be connecting or
        // may have failed.
        if (mLocationClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
        }
        mLocationClient.disconnect();
        stopLocationTimer();

        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // With neither permission granted, no updates and no timer are started, and the
            // service stays alive but idle.
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, mLocationRequest, this);

        startLocationTimer();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, and onCreate then
        // connects again.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startLocationTimer() {
        // Stopping first keeps a repeated onConnected from leaving two timers sending in parallel.
        stopLocationTimer();

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendGPS();
            }
        }, Constants.MEDIA_CLIENT_GPS_SEND_PERIOD, Constants.MEDIA_CLIENT_GPS_SEND_PERIOD);
    }

    private void stopLocationTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    private void sendGPS() {
        // Nothing is sent before the first fix. After that, the last known fix is resent on every
        // tick even if no newer one has arrived.
        if (mCurrentLocation == null) {
            return;
        }

        // The response is ignored, and errors are only printed.
        RetrofitUtils.createService(ApiService.class)
                .sendGPS(Utility.getDeviceIMEI(this), mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(new BasePresenterImpl(null)))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResponse<Meta> baseResponse) {

                    }
                });
    }
}
