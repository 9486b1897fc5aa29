/*
 * Thin wrappers over android.util.Log: logTest writes at debug level, and logE writes at error
 * level without using its context.
 */
package com.belravik.android.utility;

import android.content.Context;
import android.util.Log;

/**
 * Logging helpers.
 */
public class DebugUtility {

    public static void logTest(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logE(Context context, String tag, String message) {
        Log.e(tag, message);
    }
}
