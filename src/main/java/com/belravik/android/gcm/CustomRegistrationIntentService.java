/*
 * Fetches a GCM registration token for the sender id held in string resources and saves it in
 * preferences. The work runs on the IntentService worker thread, where a blocking token request is
 * allowed. Any exception is only logged, and the previously stored token is left as it was.
 */
package com.belravik.android.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.belravik.android.R;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.utility.DebugUtility;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class CustomRegistrationIntentService extends IntentService {
    private static final String TAG = CustomRegistrationIntentService.class.getName();

    public CustomRegistrationIntentService() {
        // The tag passed here also names the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_sender_id),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            DebugUtility.logTest(TAG, "GCM Registration Token received");

            PreferencesData.setGCMToken(token);
        } catch (Exception e) {
            DebugUtility.logTest(TAG, "Failed to complete token refresh " + e);
        }
    }
}
