/*
 * Drives the app's push paths under Robolectric: getting and registering a push token, turning an
 * incoming push bundle into a notification, and following a tapped notification through the PIN
 * log-in to the message screen. Services are built and started by hand, with the intents the
 * platform would deliver. Results are read back from the preferences, the shadowed notification
 * manager and the server state inherited from AppTest. The token test must set up the login screen
 * before runStartedRegistration, because that helper only consumes services that are already
 * queued as started.
 */
package com.belravik.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.fragments.MessageFragment;
import com.belravik.android.fragments.login.LoginFragment;
import com.belravik.android.fragments.login.PinCodeFragment;
import com.belravik.android.gcm.CustomGcmListenerService;
import com.belravik.android.gcm.CustomInstanceIDListenerService;
import com.belravik.android.gcm.CustomRegistrationIntentService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the push token is registered, and a pushed message is shown and opened. */
public class PushTest extends AppTest {

    /** Runs the service that the app has just started, as Android runs it. */
    private static void runStartedRegistration() {
        // Started services queue up in the shadow application. This skips the others until the
        // registration service's intent turns up, so that service must already have been started
        // or the queue runs dry.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!intent.getComponent().getClassName().equals(CustomRegistrationIntentService.class.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Handling the intent directly runs the service's work on the test thread, so whatever it
        // saves is in place once this returns.
        Robolectric.buildIntentService(CustomRegistrationIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void theTokenIsRegisteredAtLogInAndRefreshed() throws Exception {
        setDeviceId("phone-1");
        // Setting up this screen is expected to queue the registration service that the next line
        // looks for.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        runStartedRegistration();
        String token = PreferencesData.getGCMToken();
        assertNotNull(token);

        await(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG) != null);
        // Logs in with the same device id that was set above, so the device record sent to the
        // server can be matched by its uid.
        activity.getPresenter().authorization("anna@example.com", "secret1", "phone-1");
        await(() -> !server.getDevices().isEmpty());
        // The first device the server recorded must carry the token saved by registration, the
        // device id and the platform name.
        JsonObject device = server.getDevices().get(0);
        assertEquals(token, device.get("push_token").getAsString());
        assertEquals("phone-1", device.get("uid").getAsString());
        assertEquals("android", device.get("os").getAsString());

        // Clearing the saved token first means the later equality proves that the refresh stored a
        // token again, rather than leaving the old value in place.
        PreferencesData.setGCMToken(null);
        // The listener is started with the instance-ID action, and the registration service it
        // queues is run again just below.
        Robolectric.buildService(CustomInstanceIDListenerService.class,
                new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        runStartedRegistration();
        // The refreshed token equals the first one, so here a refresh is expected to yield the
        // same token.
        assertEquals(token, PreferencesData.getGCMToken());
    }

    /**
     * Delivers one push with a positive id, a topic and a content to the listener service, then
     * returns the first notification posted, or null when none was posted.
     */
    private static Notification push() {
        Bundle data = new Bundle();
        data.putString("id", "2");
        data.putString("topic", "Your trip");
        data.putString("content", "How was your trip?");
        data.putString("created_at", "2026-12-01T11:00:00+03:00");
        data.putString("from", "100000000000");
        Robolectric.buildService(CustomGcmListenerService.class, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aTappedPushOpensItsMessageThroughTheLogIn() throws Exception {
        Notification notification = push();
        // The push's topic becomes the notification title and its content becomes the text.
        assertEquals("Your trip", shadowOf(notification).getContentTitle().toString());
        assertEquals("How was your trip?", shadowOf(notification).getContentText().toString());

        // Sending the content intent plays the user's tap, and the activity it starts is read from
        // the shadow application below.
        notification.contentIntent.send();
        await(() -> true);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A tapped push does not open the main screen directly: it goes through the log-in first.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The log-in asks for the PIN of the known user, then hands the message on to the main
        // screen, which shows it.
        logInWithProfile();
        // The log-in screen is built with the very intent the tap started, so whatever the
        // notification put into it reaches the log-in.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(PinCodeFragment.TAG) != null);
        // The four buttons make up the PIN for the saved user.
        for (int id : new int[]{R.id.pincode1TextView, R.id.pincode2TextView, R.id.pincode3TextView, R.id.pincode4TextView}) {
            click(activity, id);
        }
        Intent main = startedScreen(activity, MainActivity.class);
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Finding the message fragment by its tag shows that the hand-off reached the main screen.
        MessageFragment message = fragment(mainActivity, MessageFragment.TAG);
        assertTrue(message.getView() != null);
    }

    @Test
    public void aPushWithoutAPositiveIdShowsNothing() {
        Bundle data = new Bundle();
        data.putString("id", "0");
        data.putString("content", "Nothing");
        // With an id of 0 the listener must post no notification, even though a content is
        // present.
        Robolectric.buildService(CustomGcmListenerService.class, new Intent().putExtras(data)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
