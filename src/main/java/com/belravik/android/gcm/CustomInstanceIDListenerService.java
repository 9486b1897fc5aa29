/*
 * When the instance ID token is refreshed, starts CustomRegistrationIntentService so that a new
 * GCM token is fetched and stored.
 */
package com.belravik.android.gcm;

import android.content.Intent;

import com.belravik.android.utility.DebugUtility;
import com.google.android.gms.iid.InstanceIDListenerService;

public class CustomInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = CustomInstanceIDListenerService.class.getName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        DebugUtility.logTest(TAG, "onTokenRefresh");

        Intent intent = new Intent(this, CustomRegistrationIntentService.class);
        startService(intent);
    }
}
