/*
 * Receives a push payload, copies every key/value pair of the bundle into a JSON object, and maps
 * that JSON with the shared Gson instance to a PushMessage. Only a message with a positive id goes
 * on: it is posted on the default EventBus and then shown as a notification. Tapping the
 * notification sends a broadcast whose action and extra key are both EXTRA_NEW_MESSAGE, carrying
 * the message.
 */
package com.belravik.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belravik.android.R;
import com.belravik.android.data.PushMessage;
import com.belravik.android.eventbus.PushMessageEvent;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility_api.RetrofitUtils;
import com.google.android.gms.gcm.GcmListenerService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class CustomGcmListenerService extends GcmListenerService {
    /**
     * Serves both as the broadcast action and as the extra key under which the message travels;
     * receivers read the extra with this same key.
     */
    public static final String EXTRA_NEW_MESSAGE = "belravik_new_message";
    /**
     * One fixed id for every notify call, so each new message replaces the previous notification
     * instead of adding another.
     */
    private static final int SIMPLE_ID = 778;
    private static final String TAG = CustomGcmListenerService.class.getName();

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        super.onMessageReceived(from, bundle);

        DebugUtility.logTest(TAG, "onMessageReceived");
        DebugUtility.logTest(TAG, "from " + from);

        PushMessage message = parseMessage(bundle);

        // A message with a null, zero or negative id is dropped silently, with no event and no
        // notification.
        if (message != null && message.getId() != null && message.getId() > 0) {
            generateNotification(getApplicationContext(), message);
        }
    }

    private PushMessage parseMessage(Bundle bundle) {
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            try {
                json.put(key, bundle.get(key));
            } catch(JSONException e) {
                // If any single key cannot be put, the whole message is discarded rather than
                // parsed without it.
                return null;
            }
        }
        // Gson matches payload keys to PushMessage fields by name, so the bundle's key names
        // decide which fields get filled.
        return RetrofitUtils.getGson().fromJson(json.toString(), PushMessage.class);
    }

    private void generateNotification(Context context, PushMessage message) {
        if (message == null) {
            return;
        }

        // send event
        EventBus.getDefault().post(new PushMessageEvent(message, false));

        Intent intent = new Intent(EXTRA_NEW_MESSAGE);
        intent.putExtra(EXTRA_NEW_MESSAGE, message);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and swaps in the
        // newest message's extra, matching the single notification slot.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        // TextUtils.isEmpty is true for null as well as "", so a missing topic falls back to the
        // app name.
        notificationBuilder
                .setContentTitle(TextUtils.isEmpty(message.getTopic()) ? context.getString(R.string.app_name) : message.getTopic())
                .setContentText(message.getContent())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getContent()))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setTicker(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        notificationManager.notify(SIMPLE_ID, notificationBuilder.build());
    }
}
