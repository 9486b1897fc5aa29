/*
 * Builds the main screen and checks the start-up requests it makes, the unread-message mark, and
 * switching among its four tabs. Other tests change the server's state or the stored profile
 * before the screen is built, so that start-up picks another tab or opens a dialog or a new
 * screen. These cases are an active trip, a blocking reason, a recommended update and a
 * recommended PIN change. Started intents are read through the queue that started drains.
 */
package com.belravik.android;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belravik.android.activities.createpin.CreatePinActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.Client;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.belravik.android.fragments.messages.MessageListFragment;
import com.belravik.android.fragments.settings.SettingsFragment;
import com.belravik.android.fragments.trips.active_trip.ActiveTripFragment;
import com.belravik.android.fragments.trips.trips_history.TripsHistoryFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 8: the main screen's checks on start and its four tabs. */
public class MainTest extends AppTest {

    @Test
    public void theFourTabsOpenTheirScreens() throws Exception {
        MainActivity activity = mainScreen();
        assertNotNull(fragment(activity, BelravikMapFragment.TAG));
        // The map tab is the one opened by default, and its button is shown selected.
        assertTrue(activity.findViewById(R.id.searchTextView).isSelected());
        // Both start-up checks must have been sent before the tab buttons are tried.
        await(() -> server.getRequests().contains("GET /api/user") && server.getRequests().contains("GET /api/change_pin_recommendation"));
        // One message of the seed is unread.
        await(() -> activity.findViewById(R.id.newMessageImageView).getVisibility() == View.VISIBLE);

        click(activity, R.id.tripsTextView);
        // Without an active trip the trip tab shows the history.
        assertNotNull(fragment(activity, TripsHistoryFragment.TAG));
        assertTrue(activity.findViewById(R.id.tripsTextView).isSelected());
        click(activity, R.id.messagesTextView);
        assertNotNull(fragment(activity, MessageListFragment.TAG));
        click(activity, R.id.settingsTextView);
        assertNotNull(fragment(activity, SettingsFragment.TAG));
        click(activity, R.id.searchTextView);
        assertNotNull(fragment(activity, BelravikMapFragment.TAG));
    }

    @Test
    public void anActiveTripOpensTheTripTab() throws Exception {
        // A booked trip for car 11 is added to the server state before the screen is built, so
        // start-up finds it and opens the active trip instead of the map.
        JsonObject trip = new JsonObject();
        trip.addProperty("id", 500);
        trip.addProperty("car_id", 11);
        trip.addProperty("status", "booked");
        trip.addProperty("duration", 0);
        trip.addProperty("distance", 0);
        server.getState().getAsJsonArray("trips").add(trip);
        MainActivity activity = mainScreen();
        ActiveTripFragment tripScreen = fragment(activity, ActiveTripFragment.TAG);
        TextView car = tripScreen.getView().findViewById(R.id.carNameTextView);
        await(() -> "Polo white".equals(car.getText().toString()));
    }

    @Test
    public void aDisabledProfileOpensTheSettingsWithItsWarning() throws Exception {
        // A blocking reason on the user makes start-up open the settings tab instead of the map.
        serverUser().addProperty("rent_blocking_reason", "Documents are not checked yet");
        MainActivity activity = mainScreen();
        assertNotNull(fragment(activity, SettingsFragment.TAG));
        assertTrue(activity.findViewById(R.id.settingsTextView).isSelected());
    }

    @Test
    public void aRecommendedUpdateIsOffered() throws Exception {
        // The profile is stored with the update flag before the screen starts, and start-up reads
        // that stored profile to offer the dialog.
        Client profile = new Client("client", false, "Anna Petrova");
        profile.setRecommendUpgrade(true);
        PreferencesData.setProfile(profile);
        MainActivity activity = mainScreen();
        await(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals(activity.getString(R.string.update_available),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());
        Intent store = started(activity);
        // Started intents are skipped until the first VIEW intent. The loop also stops at null,
        // and assertNotNull catches that case.
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = started(activity);
        }
        assertNotNull(store);
        // The store address is identified by the application's package id at its end.
        assertTrue(store.getDataString().endsWith("id=com.belravik.android"));
    }

    @Test
    public void aRecommendedPinChangeOpensTheNewPinScreen() throws Exception {
        serverUser().addProperty("change_pin_recommended", true);
        MainActivity activity = mainScreen();
        // Each poll uses up one started intent, so the wait passes once any intent started so far
        // targets CreatePinActivity.
        await(() -> {
            Intent next = started(activity);
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(CreatePinActivity.class.getName());
        });
    }
}
