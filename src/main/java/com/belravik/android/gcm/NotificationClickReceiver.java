/*
 * Handles the broadcast fired when a push notification is tapped. The choice is made at tap time:
 * with any PushMessageEvent subscriber registered, the message is posted with the flag true and
 * MainActivity is brought forward. Without one, LoginActivity is started with the message as an
 * extra under the same key.
 */
package com.belravik.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.PushMessage;
import com.belravik.android.eventbus.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // pushMessage is null when the extra is absent; it is passed on unchanged.
        PushMessage pushMessage = (PushMessage) intent.getSerializableExtra(CustomGcmListenerService.EXTRA_NEW_MESSAGE);

        // Checks only whether some subscriber exists for the event type, not which class
        // registered it.
        if (EventBus.getDefault().hasSubscriberForEvent(PushMessageEvent.class)) {
            // main_activity have opened
            EventBus.getDefault().post(new PushMessageEvent(pushMessage, true));

            Intent resultIntent = new Intent(context, MainActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(resultIntent);
        } else {
            // open login screen and pass the message on
            Intent resultIntent = new Intent(context, LoginActivity.class);
            resultIntent.putExtra(CustomGcmListenerService.EXTRA_NEW_MESSAGE, pushMessage);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(resultIntent);
        }
    }
}
