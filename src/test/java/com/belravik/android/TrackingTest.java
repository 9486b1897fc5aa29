/*
 * Checks location tracking for a media client against the test server held by AppTest. Opening
 * MainActivity with a media-client profile must start LocationService, and one run of its send
 * step must post a track item with the device id and latitude. A second test runs the send step
 * with no fix and expects no item. A third sends the boot broadcast twice, first with no profile
 * set and then with the media-client profile, and expects LoginActivity only the second time.
 */
package com.belravik.android;

import android.content.Intent;

import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.Client;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.services.LocationService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: a media client's position goes to the server on its period; a boot starts it again. */
public class TrackingTest extends AppTest {

    /** One tick of the service's two-minute timer. */
    private static void tick(LocationService service) throws Exception {
        // getDeclaredMethod reaches the service's own sendGPS by name, so one send runs at once
        // instead of after the timer; renaming that method makes this throw NoSuchMethodException.
        Method send = LocationService.class.getDeclaredMethod("sendGPS");
        send.setAccessible(true);
        send.invoke(service);
    }

    @Test
    public void aMediaClientSendsItsPosition() throws Exception {
        setDeviceId("media-device-1");
        logIn();
        PreferencesData.setProfile(new Client("client", true, "Kiosk"));
        locateAt(57.9861, 33.2361);
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's setup must already have started the service; its intent is reused below
        // so the built service gets the same extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());

        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class, started).create();
        tick(controller.get());
        await(() -> server.getTrackItems().size() == 1);
        JsonObject item = server.getTrackItems().get(0);
        assertEquals("media-device-1", item.get("device_id").getAsString());
        // The latitude given to locateAt must arrive unchanged, to within 1e-6.
        assertEquals(57.9861, item.get("latitude").getAsDouble(), 1e-6);
        controller.destroy();
    }

    @Test
    public void withoutAFixNothingIsSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        tick(service);
        await(() -> true);
        assertTrue(server.getTrackItems().isEmpty());
    }

    @Test
    public void aBootStartsAMediaClientOnly() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Only after this profile is stored does the same broadcast open a screen.
        PreferencesData.setProfile(new Client("client", true, "Kiosk"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> true);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
