/*
 * Fetches the map screen's data and passes results, failures and the end of progress to the
 * BelravikMapMvp.InteractorFinishedListener given to each call. Server data comes from an
 * ApiService built through RetrofitUtils, and addresses come from an Android Geocoder. One-shot
 * loads subscribe once, and some of them are kept in mCompositeSubscription so that cancelRequests
 * can drop them. startRepeatRequests instead polls cars, and optionally home zones and petrol
 * stations, on a fixed interval in a second composite that cancelRepeatRequests tears down. The
 * region list is kept in a field after its first successful load.
 */
package com.belravik.android.fragments.map;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.NonNull;

import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Car;
import com.belravik.android.data.Client;
import com.belravik.android.data.HomeZone;
import com.belravik.android.data.Meta;
import com.belravik.android.data.PetrolStation;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.data.Region;
import com.belravik.android.data.Rules;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;
import com.belravik.android.data.UserSettings;
import com.belravik.android.enums.TRIP_STATUS_TYPE;
import com.belravik.android.utility.Constants;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility_api.ApiConstants;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BelravikMapInteractor implements BelravikMapMvp.Interactor {
    /**
     * The tag is the fragment's class name, not this class's, so these debug logs share the
     * fragment's tag.
     */
    public static final String TAG = BelravikMapFragment.class.getName();
    /**
     * Holds the one-shot request subscriptions. cancelRequests replaces it rather than reusing it,
     * because an RxJava 1 CompositeSubscription that has been unsubscribed unsubscribes at once
     * anything added to it later.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Holds only the polling streams from startRepeatRequests, so cancelRequests and
     * cancelRepeatRequests can stop the two kinds of work separately.
     */
    private CompositeSubscription mCompositeSubscriptionForRepeatRequests = new CompositeSubscription();
    /**
     * True when no polled car request is outstanding. A tick that passes the filter sets it to
     * false, and onNext sets it back to true. It is volatile because the filter reads it on the
     * interval's io thread while onNext may write it on another thread.
     */
    private volatile boolean mCanUpdateListCars = true;
    /**
     * The same throttle flag for the home zone poll, kept apart so that a slow zone response does
     * not hold back the car or petrol station polls.
     */
    private volatile boolean mCanUpdateListHomeZones = true;
    /**
     * The same throttle flag for the petrol station poll.
     */
    private volatile boolean mCanUpdateListPetrolStations = true;
    /**
     * Null until the first successful region load, then the cached list that getRegionList returns
     * without a request. Nothing in this class resets it.
     */
    private ArrayList<Region> regions = null;

    /**
     * Loads cars near a point once, through mCompositeSubscription, and delivers the list to
     * onSuccessLoadCars.
     */
    @Override
    public void loadCars(Location location, boolean showDistances, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        // For a media client the method returns before any request, so the listener gets no data,
        // no error and no end of progress.
        Client client = PreferencesData.getProfile();
        if (client != null && client.isMediaClient()) {
            return;
        }

        // A null location argument falls back to the listener's location, whose latitude and
        // longitude go into the query with MAP_LIST_CAR_COUNT.
        if (location == null) {
            location = interactorFinishedListener.getLocation();
        }

        // The map step runs on each response before the composed HTTP error check.
        // observeOn(Schedulers.io()) hands emissions to an io thread before the two composed
        // transformers.
        mCompositeSubscription.add(
                RetrofitUtils.createService(ApiService.class)
                        .getCarsByLocation(
                                location.getLatitude(),
                                location.getLongitude(),
                                ApiConstants.MAP_LIST_CAR_COUNT)
                        .map(carBaseResponse -> {
                            // Without showDistances every distance is zeroed before delivery, as
                            // the location is then only a fallback point.
                            if (!showDistances) {
                                for (Car car : carBaseResponse.getData()) {
                                    car.setDistance(0);
                                }
                            }
                            return carBaseResponse;
                        })
                        .observeOn(Schedulers.io())
                        .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Subscriber<BaseResponse<ArrayList<Car>>>() {
                            // In RxJava, onCompleted and onError are exclusive, so progress is
                            // cleared here only on success. After a failure, onError is the
                            // listener's only signal.
                            @Override
                            public void onCompleted() {
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.setProgressIndicator(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.onError(e.getMessage());
                                }
                            }

                            @Override
                            public void onNext(BaseResponse<ArrayList<Car>> carsResponse) {
                                // A null response or null data delivers nothing, but onCompleted
                                // still ends the progress.
                                if (carsResponse != null && carsResponse.getData() != null && interactorFinishedListener != null) {
                                    interactorFinishedListener.onSuccessLoadCars(carsResponse.getData());
                                }
                            }
                        }));
    }

    /**
     * Starts two independent requests, home zones and petrol stations, both from the listener's
     * current coordinates with 20 as the last argument. Each completion calls
     * setProgressIndicator(false), so progress ends when the first of the two finishes. A failure
     * in one does not cancel the other.
     */
    @Override
    public void loadHomeZoneAndPetrolStations(Location location, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        // The home zone request. Its result goes to onSuccessLoadHomeZones.
        mCompositeSubscription.add(
                RetrofitUtils.createService(ApiService.class)
                        .getHomeZones(
                                interactorFinishedListener.getLocation().getLatitude(),
                                interactorFinishedListener.getLocation().getLongitude(),
                                20)
                        .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Subscriber<BaseResponse<ArrayList<HomeZone>>>() {
                            @Override
                            public void onCompleted() {
                                interactorFinishedListener.setProgressIndicator(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                interactorFinishedListener.onError(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResponse<ArrayList<HomeZone>> response) {
                                // A null response or null data delivers nothing, but completion
                                // still clears progress.
                                if (response != null && response.getData() != null) {
                                    interactorFinishedListener.onSuccessLoadHomeZones(response.getData());

                                }
                            }
                        })
        );

        // The petrol station request, added to the same composite so that cancelRequests drops it
        // together with the zone request.
        mCompositeSubscription.add(
                RetrofitUtils.createService(ApiService.class)
                        .getPetrolStations(
                                interactorFinishedListener.getLocation().getLatitude(),
                                interactorFinishedListener.getLocation().getLongitude(),
                                20)
                        .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Subscriber<BaseResponse<ArrayList<PetrolStation>>>() {
                            @Override
                            public void onCompleted() {
                                interactorFinishedListener.setProgressIndicator(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                interactorFinishedListener.onError(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResponse<ArrayList<PetrolStation>> response) {
                                // A null response or null data delivers nothing, but completion
                                // still clears progress.
                                if (response != null && response.getData() != null) {
                                    interactorFinishedListener.onSuccessLoadPetrolStations(response.getData());
                                }
                            }
                        })
        );
    }

    /**
     * Reverse-geocodes a point into at most maxResults addresses. The list goes to
     * onSuccessLoadAddressesByLocation, a separate callback from the by-name search, so the
     * listener can tell which lookup produced it.
     */
    @Override
    public void loadAddresses(Geocoder geocoder, Location location, int maxResults, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {

        DebugUtility.logTest(TAG, "loadAddresses");

        // fromCallable defers geocoder.getFromLocation to subscription, so the blocking lookup
        // runs on the IO scheduler applied below and only the result comes to the main thread.
        Observable<List<Address>> addressesObservable = Observable.fromCallable(() ->
                geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(),
                        maxResults));

        // The lookup is added to mCompositeSubscription, so cancelRequests drops a pending result
        // before it is delivered.
        mCompositeSubscription.add(addressesObservable
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<List<Address>>() {
                    // Completion only logs, so a geocoding lookup does not touch the progress
                    // indicator on success.
                    @Override
                    public void onCompleted() {
                        DebugUtility.logTest(TAG, "onCompleted ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup, such as an IOException without network, is
                        // reported, which also ends the progress that the lookup started.
                        DebugUtility.logTest(TAG, "onError " + e.getMessage());
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<Address> addresses) {
                        // The size is logged before the list is handed on unchanged.
                        DebugUtility.logTest(TAG, "loadAddresses " + addresses.size());
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onSuccessLoadAddressesByLocation(addresses);
                        }

                    }
                }));
    }

    /**
     * Forward-geocodes a place name into at most maxResults addresses and delivers them to
     * onSuccessLoadAddressesByName.
     */
    @Override
    public void loadAddresses(Geocoder geocoder, String locationName, int maxResults,
                              BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {

        DebugUtility.logTest(TAG, "loadAddresses");


        // Same as the location overload: the lookup by name runs on the IO scheduler, and only
        // the result delivery comes to the main thread.
        Observable<List<Address>> addressesObservable = Observable.fromCallable(() ->
                geocoder.getFromLocationName(locationName, maxResults));

        mCompositeSubscription.add(addressesObservable
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<List<Address>>() {
                    // Completion only logs, just as in the location overload.
                    @Override
                    public void onCompleted() {
                        DebugUtility.logTest(TAG, "onCompleted ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtility.logTest(TAG, "onError " + e.getMessage());
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<Address> addresses) {
                        DebugUtility.logTest(TAG, "loadAddresses " + addresses.size());
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onSuccessLoadAddressesByName(addresses);
                        }

                    }
                }));
    }

    /**
     * Sends the refueling request through mCompositeSubscription. The listener sees only the end
     * of progress on success or onError on failure.
     */
    @Override
    public void getRefueling(BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        mCompositeSubscription.add(
                RetrofitUtils.createService(ApiService.class)
                        .getRefueling()
                        .observeOn(Schedulers.io())
                        .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Subscriber<BaseResponse<Meta>>() {
                            @Override
                            public void onCompleted() {
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.setProgressIndicator(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.onError(e.getMessage());
                                }
                            }

                            // The Meta body is not read, so success shows only through
                            // onCompleted.
                            @Override
                            public void onNext(BaseResponse<Meta> response) {
                            }
                        }));
    }

    /**
     * Fetches one car by id for a deep link and delivers it, or null when the server answers 404,
     * to onGetCarFromDeepLinkInfo.
     */
    @Override
    public void getCarByIdFromDeepLink(int carId, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        DebugUtility.logTest(TAG, "getCarByIdFromDeepLink");
        // The subscription is not added to mCompositeSubscription, so cancelRequests leaves this
        // call running.
        RetrofitUtils.createService(ApiService.class)
                .getCarById(carId)
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Car>>() {
                    @Override
                    public void onCompleted() {
                        interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A missing car is treated as a normal result rather than an error. For
                        // example, an HttpException with code 404 calls
                        // onGetCarFromDeepLinkInfo(null), a code of 500 calls onError with the
                        // message, and a non-HTTP failure also goes to onError.
                        if (e instanceof HttpException) {
                            try {
                                if (((HttpException) e).code() == 404) {
                                    interactorFinishedListener.onGetCarFromDeepLinkInfo(null);
                                } else {
                                    interactorFinishedListener.onError(e.getMessage());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                interactorFinishedListener.onError(e.getMessage());
                            }
                        } else {
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<Car> carBaseResponse) {
                        // Only the wrapper is checked, so null data is passed on and reaches the
                        // listener as null, just as a 404 does.
                        if (carBaseResponse != null) {
                            interactorFinishedListener.onGetCarFromDeepLinkInfo(carBaseResponse.getData());
                        }
                    }
                });
    }

    /**
     * Returns regions from the cache when present, calling the listener synchronously before the
     * method returns, with no request and no progress change. Otherwise it fetches the list and
     * fills the cache. Two calls made before the first response arrive both send requests, and the
     * last response stored wins.
     */
    @Override
    public void getRegionList(boolean openDialog, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        if (regions != null) {
            if (interactorFinishedListener != null) {
                interactorFinishedListener.onSuccessGetRegionList(regions, openDialog);
            }
        } else {
            // This request is not kept in a composite, so cancelRequests does not stop it.
            RetrofitUtils
                    .createService(ApiService.class)
                    .getRegions()
                    .observeOn(Schedulers.io())
                    .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Subscriber<BaseResponse<ArrayList<Region>>>() {
                        // Completion leaves the progress indicator as it is, whether the list came
                        // from the cache or the server.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (interactorFinishedListener != null) {
                                interactorFinishedListener.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(BaseResponse<ArrayList<Region>> response) {
                            // The cache is filled before the callback, so a getRegionList call
                            // made from inside the callback is answered from the cache.
                            regions = response.getData();
                            if (interactorFinishedListener != null) {
                                // openDialog is passed through unchanged, so the caller can tell
                                // a cache hit and a fresh load apart only by timing.
                                interactorFinishedListener.onSuccessGetRegionList(regions, openDialog);
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the rules text and passes its data, which may be null, to onSuccessGetRulesInfo. The
     * call is not kept in a composite.
     */
    @Override
    public void getRulesInfo(BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .getRulesText()
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Rules>>() {
                    @Override
                    public void onCompleted() {
                        interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A 404 is reported as the failure it is, like any other error.
                        interactorFinishedListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Rules> rulesBaseResponse) {
                        // Only the wrapper is checked for null. A null data field is still
                        // forwarded.
                        if (rulesBaseResponse != null) {
                            interactorFinishedListener.onSuccessGetRulesInfo(rulesBaseResponse.getData());
                        }
                    }
                });
    }

    /**
     * Sends the chosen region id to the server and forwards the UserInfo that comes back to
     * onSuccessUpdateRegion. Nothing is stored locally here.
     */
    @Override
    public void setRegion(int regionId, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .setCurrentRegion(regionId)
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                        interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A 404 is reported as the failure it is, like any other error.
                        interactorFinishedListener.onError(e.getMessage());

                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> userInfoBaseResponse) {
                        // Only the wrapper is checked. A null UserInfo is forwarded as null.
                        if (userInfoBaseResponse != null) {
                            interactorFinishedListener.onSuccessUpdateRegion(userInfoBaseResponse.getData());

                        }
                    }
                });
    }

    /**
     * Applies the rules with the given id on the server. A non-null response counts as success and
     * its body is not read.
     */
    @Override
    public void applyRules(int rulesId, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .applyRules(rulesId)
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                        interactorFinishedListener.setProgressIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A 404 is reported as the failure it is, like any other error.
                        interactorFinishedListener.onError(e.getMessage());

                    }

                    @Override
                    public void onNext(BaseResponse<Meta> response) {
                        // onSuccessApplyRules takes no arguments, so the listener learns only that
                        // the call succeeded.
                        if (response != null) {
                            interactorFinishedListener.onSuccessApplyRules();

                        }
                    }
                });
    }

    /**
     * Fetches the user's info and passes non-null data to onSuccessLoadUserInfo. Completion does
     * nothing, so this call never clears the progress indicator, and it is not kept in a
     * composite.
     */
    @Override
    public void loadUserInfo(BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils.createService(ApiService.class)
                .getUserInfo()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> response) {
                        if (response != null && response.getData() != null && interactorFinishedListener != null) {
                            interactorFinishedListener.onSuccessLoadUserInfo(response.getData());
                        }
                    }
                });
    }

    /**
     * Treats the first trip on the first page of getRents(true, TRIP_PER_PAGE, 0) as the current
     * rent. For example, a result of [t1, t2] delivers t1, and an empty list delivers null, so the
     * listener gets null when there is no such trip.
     */
    @Override
    public void loadCurrentRent(BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        DebugUtility.logTest(TAG, "loadCurrentRent");
        mCompositeSubscription.add(
                RetrofitUtils.createService(ApiService.class)
                        .getRents(true, ApiConstants.TRIP_PER_PAGE, 0)
                        .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Subscriber<BaseResponse<ArrayList<Trip>>>() {
                            @Override
                            public void onCompleted() {
                                interactorFinishedListener.setProgressIndicator(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                interactorFinishedListener.onError(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResponse<ArrayList<Trip>> response) {
                                if (response != null && response.getData() != null) {
                                    if (response.getData().isEmpty()) {
                                        interactorFinishedListener.onSuccessLoadCurrentRent(null);
                                    } else {
                                        interactorFinishedListener.onSuccessLoadCurrentRent(response.getData().get(0));
                                    }
                                }
                            }
                        }));
    }

    /**
     * Rents the car with the given id using the PIN code the user entered. Only the car of the
     * returned Trip is forwarded to onSuccessRentCar, not the trip itself.
     */
    @Override
    public void rentCar(int id, String pinCode, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        mCompositeSubscription.add(
                RetrofitUtils.createService(ApiService.class)
                        .rentCar(id, pinCode)
                        .observeOn(Schedulers.io())
                        .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Subscriber<BaseResponse<Trip>>() {
                            @Override
                            public void onCompleted() {
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.setProgressIndicator(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.onError(e.getMessage());
                                }
                            }

                            @Override
                            public void onNext(BaseResponse<Trip> response) {
                                // A null trip delivers nothing, so getCar is read only from a
                                // non-null Trip.
                                if (response != null && response.getData() != null && interactorFinishedListener != null) {
                                    interactorFinishedListener.onSuccessRentCar(response.getData().getCar());
                                }
                            }
                        }));
    }

    /**
     * Runs two requests in sequence. It first fetches the trip that loadCurrentRent would report,
     * then the cancel or complete call chosen by that trip's status. The flatMap makes the second
     * call's response the one the subscriber receives.
     */
    @Override
    public void completeRent(BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        mCompositeSubscription.add(
                RetrofitUtils.createService(ApiService.class)
                        .getRents(true, ApiConstants.TRIP_PER_PAGE, 0)
                        .flatMap(tripBaseResponse -> {
                            if (tripBaseResponse.getData().isEmpty()) {
                                return null;
                            } else {
                                Observable<BaseResponse<Trip>> action;
                                Trip trip = tripBaseResponse.getData().get(0);
                                // Status picks the action. BOOKED cancels the rent, while RENTED,
                                // COMPLETE_PENDING and any other status complete it. For example,
                                // a BOOKED trip with id 7 leads to cancelRent(7), and a RENTED
                                // trip with id 7 leads to completeRent(7).
                                switch (TRIP_STATUS_TYPE.fromValue(trip.getStatus())) {
                                    case BOOKED:
                                        action = RetrofitUtils.createService(ApiService.class)
                                                .cancelRent(trip.getId());
                                        break;
                                    case COMPLETE_PENDING:
                                    case RENTED:
                                        action = RetrofitUtils.createService(ApiService.class)
                                                .completeRent(trip.getId());
                                        break;
                                    default:
                                        action = RetrofitUtils.createService(ApiService.class)
                                                .completeRent(trip.getId());
                                        break;
                                }
                                return action;
                            }
                        })
                        .observeOn(Schedulers.io())
                        .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Subscriber<BaseResponse<Trip>>() {
                            @Override
                            public void onCompleted() {
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.setProgressIndicator(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                if (interactorFinishedListener != null) {
                                    interactorFinishedListener.onError(e.getMessage());
                                }
                            }

                            @Override
                            public void onNext(BaseResponse<Trip> tripBaseResponse) {
                                // The Trip returned by the cancel or complete call is delivered,
                                // not the trip fetched in the first step.
                                if (tripBaseResponse != null && tripBaseResponse.getData() != null && interactorFinishedListener != null) {
                                    interactorFinishedListener.onSuccessCompleteRent(tripBaseResponse.getData());
                                }
                            }
                        }));
    }

    /**
     * Starts polling cars, and also home zones and petrol stations when loadExtras is true. Each
     * stream re-reads the listener's location on every request, so the polls follow the user's
     * current position.
     */
    @Override
    public void startRepeatRequests(boolean loadExtras, @NonNull BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        DebugUtility.logTest(TAG, "startRepeatRequests CALL");
        DebugUtility.logTest(TAG, "mCanUpdateListCars " + mCanUpdateListCars);

        // Existing polls are stopped first, so calling this again replaces the streams instead of
        // running two sets side by side.
        cancelRepeatRequests();

        // Emits one tick at once through startWith and then one tick every MAP_REQUEST_REPEAT_TIME
        // seconds. The filter drops a tick while a request is outstanding. For example, with a 10
        // s period, a request sent at 10 s that answers at 24 s causes the 20 s tick to be
        // dropped, and the next request goes out at 30 s.
        mCompositeSubscriptionForRepeatRequests.add(
                Observable.interval(Constants.MAP_REQUEST_REPEAT_TIME, TimeUnit.SECONDS, Schedulers.io())
                        .filter(t -> mCanUpdateListCars)
                        .doOnNext(t -> {
                            // startWith comes after the filter and doOnNext, so the immediate
                            // first request neither waits for the flag nor clears it.
                            mCanUpdateListCars = false;
                        })
                        .startWith(0L)
                        .flatMap(l -> RetrofitUtils.createService(ApiService.class)
                                .getCarsByLocation(
                                        interactorFinishedListener.getLocation().getLatitude(),
                                        interactorFinishedListener.getLocation().getLongitude(),
                                        ApiConstants.MAP_LIST_CAR_COUNT)
                        )
                        .retry()
                        .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Subscriber<BaseResponse<ArrayList<Car>>>() {
                            // The interval source does not complete on its own.
                            @Override
                            public void onCompleted() {
                                interactorFinishedListener.setProgressIndicator(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                interactorFinishedListener.onError(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResponse<ArrayList<Car>> carsResponses) {
                                DebugUtility.logTest(TAG, "getCarsByLocation onNext");
                                if (carsResponses != null && carsResponses.getData() != null) {
                                    interactorFinishedListener.onSuccessLoadCars(carsResponses.getData());
                                }
                                // The flag is reset even when the data is null, so the next tick
                                // is allowed through whatever the response held.
                                mCanUpdateListCars = true;
                            }
                        })
        );

        // The extra polls follow the same pattern as the car poll, each with its own flag, so each
        // stream throttles itself independently.
        if (loadExtras) {
            // Polls home zones with the same immediate first tick, throttle and retry as the car
            // poll.
            mCompositeSubscriptionForRepeatRequests.add(Observable.interval(Constants.MAP_REQUEST_REPEAT_TIME, TimeUnit.SECONDS, Schedulers.io())
                    .filter(t -> mCanUpdateListHomeZones)
                    .doOnNext(t -> {
                        mCanUpdateListHomeZones = false;
                    })
                    .startWith(0L)
                    .flatMap(t -> RetrofitUtils.createService(ApiService.class)
                            .getHomeZones(
                                    interactorFinishedListener.getLocation().getLatitude(),
                                    interactorFinishedListener.getLocation().getLongitude(),
                                    20)
                    )
                    .retry()
                    .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Subscriber<BaseResponse<ArrayList<HomeZone>>>() {
                        @Override
                        public void onCompleted() {
                            interactorFinishedListener.setProgressIndicator(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            interactorFinishedListener.onError(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<ArrayList<HomeZone>> homeZoneResponses) {
                            DebugUtility.logTest(TAG, "getHomeZones onNext");
                            if (homeZoneResponses != null && homeZoneResponses.getData() != null) {
                                interactorFinishedListener.onSuccessLoadHomeZones(homeZoneResponses.getData());

                            }
                            // Resetting here lets the next zone tick through after each response,
                            // including one with null data.
                            mCanUpdateListHomeZones = true;
                        }
                    }));

            // Polls petrol stations with the same immediate first tick, throttle and retry as the
            // car poll.
            mCompositeSubscriptionForRepeatRequests.add(Observable.interval(Constants.MAP_REQUEST_REPEAT_TIME, TimeUnit.SECONDS, Schedulers.io())
                    .filter(t -> mCanUpdateListPetrolStations)
                    .doOnNext(t -> {
                        mCanUpdateListPetrolStations = false;
                    })
                    .startWith(0L)
                    .flatMap(l -> RetrofitUtils.createService(ApiService.class)
                            .getPetrolStations(
                                    interactorFinishedListener.getLocation().getLatitude(),
                                    interactorFinishedListener.getLocation().getLongitude(),
                                    20)
                    )
                    .retry()
                    .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Subscriber<BaseResponse<ArrayList<PetrolStation>>>() {
                        @Override
                        public void onCompleted() {
                            interactorFinishedListener.setProgressIndicator(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            interactorFinishedListener.onError(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<ArrayList<PetrolStation>> petrolStationResponses) {
                            DebugUtility.logTest(TAG, "getPetrolStations onNext");
                            if (petrolStationResponses != null && petrolStationResponses.getData() != null) {
                                interactorFinishedListener.onSuccessLoadPetrolStations(petrolStationResponses.getData());
                            }
                            // Resetting here lets the next petrol station tick through after each
                            // response, including one with null data.
                            mCanUpdateListPetrolStations = true;
                        }
                    }));
        }
    }


    /**
     * Unsubscribes every one-shot request stored in mCompositeSubscription, so pending responses
     * bring no callbacks and no end of progress. A fresh composite is installed so that later
     * requests can still be added.
     */
    @Override
    public void cancelRequests() {
        mCompositeSubscription.unsubscribe();
        mCompositeSubscription.clear();
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Stops all polling streams. The throttle flags are left as they are: one set to false by a
     * dropped request stays false, and the next startRepeatRequests still sends its immediate
     * startWith request, whose response resets it.
     */
    @Override
    public void cancelRepeatRequests() {
        mCompositeSubscriptionForRepeatRequests.unsubscribe();
        mCompositeSubscriptionForRepeatRequests.clear();
        mCompositeSubscriptionForRepeatRequests = new CompositeSubscription();
    }

    /**
     * Fetches the user settings on each call, with no caching, and builds the price text with
     * car.getPriceString(userSettings). The same car object is passed back with the text, so the
     * listener can match the price to the car it asked about.
     */
    @Override
    public void loadCarPrice(Car car, BelravikMapMvp.InteractorFinishedListener interactorFinishedListener) {
        RetrofitUtils
                .createService(ApiService.class)
                .getUserSettings()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(interactorFinishedListener))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<UserSettings>>() {
                    @Override
                    public void onCompleted() {
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.setProgressIndicator(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (interactorFinishedListener != null) {
                            interactorFinishedListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<UserSettings> userSettingsResponse) {
                        DebugUtility.logTest(TAG, "getUserSettings onNext ");
                        // Without a settings object no price can be built, so nothing is delivered
                        // apart from the end of progress in onCompleted.
                        if (userSettingsResponse != null && userSettingsResponse.getData() != null) {
                            UserSettings userSettings = userSettingsResponse.getData();
                            if (interactorFinishedListener != null) {
                                interactorFinishedListener.onLoadCarPrice(
                                        car,
                                        car.getPriceString(userSettings));
                            }
                        }

                    }
                });
    }
}
