/*
 * Checks how the main screen reacts to server errors: an expired token, no network, and terms
 * changed in the middle of a session. The first two tests start from a saved profile with a token
 * the server refuses and differ only in the network. With a network the token is cleared and the
 * log-in opens; without one the token is kept and a toast explains why. The third test books from
 * the map and expects a terms prompt and its acceptance instead of a booking.
 */
package com.belravik.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.belravik.android.fragments.map.RentPinCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: how the app answers the server's errors. */
public class ServerErrorsTest extends AppTest {

    @Test
    public void anExpiredTokenLeadsBackToTheLogIn() throws Exception {
        logInWithProfile();
        // A token value that the server does not accept.
        PreferencesData.setToken("expired");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        startedScreen(activity, LoginActivity.class);
        // The token is dropped along with the return to the log-in, so the next start does not
        // reuse it.
        assertNull(PreferencesData.getToken());
    }

    @Test
    public void withoutANetworkAnErrorSaysSo() throws Exception {
        logInWithProfile();
        PreferencesData.setToken("expired");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device looks offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.getString(R.string.network_disable_error).equals(latestToast()));
        // Offline, the token is left unchanged.
        assertEquals("expired", PreferencesData.getToken());
    }

    @Test
    public void changedRulesAreShownForAcceptance() throws Exception {
        locateAt(57.9861, 33.2361);
        MainActivity activity = mainScreen();
        fragment(activity, BelravikMapFragment.TAG);
        click(activity, R.id.byAddressTextView);
        RecyclerView list = activity.findViewById(R.id.carsRecyclerView);
        clickRow(list, 0, R.id.rootLinearLayout);
        click(activity, R.id.rentCarTextView);
        android.content.Intent pin = startedScreen(activity, RentPinCodeActivity.class);
        // The rules change while the user is on the map.
        server.getState().getAsJsonObject("rules").addProperty("version", 3);
        // Gives the main screen the PIN screen's answer directly, with RESULT_OK and a PIN,
        // without building that screen.
        shadowOf(activity).receiveResult(pin, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("pin_code", "1234"));
        // The booking attempt makes the app fetch the terms, where it finds the new version.
        await(() -> server.getRequests().contains("GET /api/rules"));
        await(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting sends the new version back, and the trips list staying at two shows that no
        // booking was made on this path.
        await(() -> server.getRequests().contains("PATCH /api/rules?version=3"));
        assertTrue(server.getState().getAsJsonArray("trips").size() == 2);
    }
}
