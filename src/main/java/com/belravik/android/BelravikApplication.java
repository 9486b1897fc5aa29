package com.belravik.android;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The application object. Static helpers reach the app context through getInstance.
 */
public class BelravikApplication extends Application {

    private static BelravikApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BelravikApplication getInstance() {
        return sInstance;
    }

    /**
     * True when Android reports an active network that is connected or connecting.
     */
    public static boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) sInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
