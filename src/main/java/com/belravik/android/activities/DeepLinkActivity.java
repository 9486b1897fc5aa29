/*
 * Builds a delegate from the app and library deep-link module loaders, hands this activity to it
 * for dispatch, then finishes at once.
 */
package com.belravik.android.activities;

import android.app.Activity;
import android.os.Bundle;

import com.belravik.android.deep_link.AppDeepLinkModuleLoader;
import com.belravik.android.deep_link.LibraryDeepLinkModuleLoader;

public class DeepLinkActivity extends Activity {

    public static final String DEEP_LINK_CARS_ID = "/cars/{id}";
    public static final String DEEP_LINK_RENTS = "/rents";
    public static final String DEEP_LINK_MAP = "/map";
    public static final String DEEP_LINK_MESSAGES = "/messages";
    public static final String DEEP_LINK_SETTINGS = "/settings";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DeepLinkDelegate deepLinkDelegate = new DeepLinkDelegate(
                new AppDeepLinkModuleLoader(),
                new LibraryDeepLinkModuleLoader()
        );
        // Dispatch comes after super.onCreate, since an Activity must call super first.
        deepLinkDelegate.dispatchFrom(this);
        // Finishing right after dispatch keeps this screen from staying visible or remaining in
        // the back stack.
        finish();
    }
}
