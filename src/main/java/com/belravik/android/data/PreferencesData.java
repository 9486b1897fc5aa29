/*
 * Static helpers that read and write the app's default SharedPreferences, reached through the
 * application singleton. The typed getters and save overloads at the bottom do the raw access. The
 * methods above them use those under fixed keys, storing objects such as the map position, profile
 * and deep link as Gson JSON strings and plain values such as tokens directly. Every call opens
 * the preferences again, so this class holds no state, and every write goes through apply.
 */
package com.belravik.android.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belravik.android.BelravikApplication;
import com.belravik.android.utility.Constants;
import com.google.gson.Gson;

public class PreferencesData {

    private static final String TAG = PreferencesData.class.getCanonicalName();

    private static final String KEY_LAST_MAP_POSITION = "lastMapPosition";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LAST_LOGIN = "login";
    private static final String KEY_PROFILE = "profilePrefs";
    /**
     * Holds the same string as KEY_DEEP_LINK, so both constants address one stored entry.
     */
    private static final String KEY_LAST_DEEP_LINK = "deepLink";
    private static final String KEY_GCM_TOKEN = "gsm_token";
    private static final String KEY_DEEP_LINK = "deepLink";

    public static MapPosition getLastMapPosition() {
        Gson gson = new Gson();
        String json = getString(KEY_LAST_MAP_POSITION, null);
        // A missing or empty entry returns null instead of being parsed, leaving the caller to
        // pick a position such as getDefaultMapPosition.
        if (!TextUtils.isEmpty(json))
            return gson.fromJson(json, MapPosition.class);
        else return null;
    }

    public static MapPosition getDefaultMapPosition() {
        return new MapPosition(Constants.DEFAULT_LATITUDE, Constants.DEFAULT_LONGITUDE, Constants.ZOOM_LEVEL_DEFAULT_LOCATION);
    }

    public static void setLastMapPosition(MapPosition lastMapPosition) {
        Gson gson = new Gson();
        String json = gson.toJson(lastMapPosition);
        save(KEY_LAST_MAP_POSITION, json);
    }

    public static void setToken(String token) {
        save(KEY_TOKEN, token);
    }

    public static String getToken() {
        return getString(KEY_TOKEN, null);
    }

    public static void setLogin(String login) {
        save(KEY_LAST_LOGIN, login);
    }

    public static String getLogin() {
        return getString(KEY_LAST_LOGIN, null);
    }

    /**
     * Changes only the name and blocking reason of an already stored profile and writes the whole
     * JSON back; when no profile is stored, nothing is saved.
     */
    public static void setProfileNameAndBlockReason(UserInfo userInfo) {
        Client profile = getProfile();
        if (profile != null) {
            profile.setCurrentUserName(userInfo.getFullName());
            profile.setRentBlockingReason(userInfo.getRentBlockingReason());
            setProfile(profile);
        }
    }

    public static void setProfile(Client profile) {
        Gson gson = new Gson();
        String json = gson.toJson(profile);
        save(KEY_PROFILE, json);
    }

    public static Client getProfile() {
        Gson gson = new Gson();
        // Gson returns null for a null string, so with no stored entry this returns null.
        return gson.fromJson(getString(KEY_PROFILE, null), Client.class);
    }

    public static void setLastDeepLink(DeepLinkData deepLinkData) {
        Gson gson = new Gson();
        save(KEY_LAST_DEEP_LINK, gson.toJson(deepLinkData));

    }

    public static DeepLinkData getLastDeepLink() {
        Gson gson = new Gson();
        return gson.fromJson(getString(KEY_LAST_DEEP_LINK, ""), DeepLinkData.class);
    }

    /**
     * Passing null to putString removes the token and login entries, while setProfile(null) stores
     * the text "null", which getProfile parses back to null.
     */
    public static void resetAuthInfo() {
        setToken(null);
        setLogin(null);
        setProfile(null);
    }

    public static void setGCMToken(String token) {
        save(KEY_GCM_TOKEN, token);
    }

    public static String getGCMToken() {
        return getString(KEY_GCM_TOKEN, null);
    }




    /** SAVES AND GETTERS */

    public static int getInt(String key, int defaultValue) {
        // Each getter looks up the preferences afresh, so it sees the latest write from any save
        // call.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return preferences.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return preferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return preferences.getBoolean(key, defaultValue);
    }

    public static void save(String key, String value) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get in the same process already sees the value.
        editor.apply();
    }

    public static void save(String key, long value) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void save(String key, int value) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void save(String key, boolean value) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * Every helper depends on this, so the application instance must exist before any of them
     * runs.
     */
    private static Context getApplicationContext() {
        return BelravikApplication.getInstance();
    }

}
