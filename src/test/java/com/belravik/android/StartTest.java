/*
 * Tests the cold start of the log-in screen from the launcher. The screen first asks the server
 * about the client for this device. Then, depending on the device and on what is saved, it shows
 * the log-in form, a no-rent splash with a retry, the main screen or a PIN prompt. Each test sets
 * the device id and any saved log-in before calling launch.
 */
package com.belravik.android;

import android.content.Intent;

import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.fragments.login.LoginFragment;
import com.belravik.android.fragments.login.PinCodeFragment;
import com.belravik.android.fragments.login.SplashFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the start from the launcher asks the server for this device's client. */
public class StartTest extends AppTest {

    private LoginActivity launch() {
        // ACTION_MAIN makes the screen start as it would from the launcher.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    public void withoutTokenTheLoginScreenOpens() {
        LoginActivity activity = launch();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG) != null);
        // The very first request the app makes is the client lookup.
        assertTrue(server.getRequests().get(0).startsWith("GET /api/client"));
    }

    @Test
    public void aMediaClientGetsTheNoRentMessageWithItsRetry() {
        // A device id that the server answers as a media client, which gets the no-rent message
        // instead of a log-in.
        setDeviceId("media-device-1");
        LoginActivity activity = launch();
        String noRent = activity.getString(R.string.fragment_splash_no_rent_replay_connect);
        await(() -> screenText(activity.getWindow().getDecorView()).contains(noRent));
        assertTrue(server.getRequests().contains("GET /api/client?device_id=media-device-1"));

        click(activity, R.id.fragment_splash_replay_connect);
        // The retry sends a second client request, and the splash stays in place.
        await(() -> server.getRequests().size() == 2);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SplashFragment.TAG));
    }

    @Test
    public void aSavedTokenOpensTheMainScreen() throws Exception {
        logIn();
        LoginActivity activity = launch();
        // The start is done once the profile is saved; only then is the started screen read.
        await(() -> PreferencesData.getProfile() != null);
        Intent next = started(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSavedTokenWithAKnownProfileAsksForThePin() throws Exception {
        setDeviceId("phone-1");
        logIn();
        launch();
        // The first start saves the profile, and the second start reads it.
        await(() -> PreferencesData.getProfile() != null);
        // The next start finds the profile saved and asks for the PIN of the saved user.
        LoginActivity again = launch();
        await(() -> again.getSupportFragmentManager().findFragmentByTag(PinCodeFragment.TAG) != null);
    }
}
