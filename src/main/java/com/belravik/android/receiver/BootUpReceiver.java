/*
 * On any broadcast it receives, opens LoginActivity in a new task, but only when a stored profile
 * exists and is a media client; otherwise it does nothing.
 */
package com.belravik.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.data.Client;
import com.belravik.android.data.PreferencesData;

public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Client profile = PreferencesData.getProfile();

        if (profile != null && profile.isMediaClient()) {
            Intent resultIntent = new Intent(context, LoginActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(resultIntent);
        }
    }
}
