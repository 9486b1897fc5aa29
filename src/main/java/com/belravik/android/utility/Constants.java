/*
 * Shared numeric settings used across the app: the location request interval and GPS send period
 * in milliseconds, map zoom levels, default map centers, PIN length and various delays.
 */
package com.belravik.android.utility;

public class Constants {
    // google api location
    public static final int LOCATION_UPDATE_INTERVAL = 1000;
    public static final int ZOOM_LEVEL_DEFAULT_LOCATION = 5;
    public static final int ZOOM_LEVEL_FOR_MY_LOCATION = 14;

    public static final double DEFAULT_LATITUDE = 58.054837;
    public static final double DEFAULT_LONGITUDE = 34.119954;

    public static final double DEFAULT_LATITUDE_FOR_CARS = 59.944164;
    public static final double DEFAULT_LONGITUDE_FOR_CARS = 30.306725;

    /**
     * 2 * 60 * 1000 = 120000 ms; LocationService uses it both as the first delay and as the repeat
     * period.
     */
    public static final int MEDIA_CLIENT_GPS_SEND_PERIOD = 2 * 60 * 1000; // 2 minutes

    public static final int PINCODE_LENGTH = 4;

    public static final int TEXT_CHANGE_DELAY = 1000;

    public static final int MAP_REQUEST_REPEAT_TIME = 60;
    public static final int ACTIVE_TRIP_REQUEST_REPEAT_TIME = 15;
    /**
     * 60 * 1000 = 60000 ms.
     */
    public static final int GPS_LOCATION_DETECT_DELAY = 60 * 1000;
}
