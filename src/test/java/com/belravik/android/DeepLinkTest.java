/*
 * Checks that DeepLinkActivity takes a VIEW intent carrying a link, finishes itself and starts
 * MainActivity. The tests then inspect the tab or car card that MainActivity opens. The helper
 * follow logs in, builds the router with the link, asserts that it is finishing and that the
 * intent it started targets MainActivity, and then builds the main screen from that same intent. A
 * link that matches no route must finish the router without starting anything.
 */
package com.belravik.android;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belravik.android.activities.DeepLinkActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.belravik.android.fragments.messages.MessageListFragment;
import com.belravik.android.fragments.settings.SettingsFragment;
import com.belravik.android.fragments.trips.trips_history.TripsHistoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 20: deep links open their tab or car through DeepLinkActivity. */
public class DeepLinkTest extends AppTest {

    /** The main screen as the deep link opens it. */
    private MainActivity follow(String link) throws Exception {
        logInWithProfile();
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(router.isFinishing());
        Intent main = started(router);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is built from the router's own intent, so the tab it shows depends only
        // on what the router put into that intent.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void eachTabHasItsLink() throws Exception {
        // The routes are reached through the custom scheme and through both the http and https
        // forms of the host, so each link form is covered at least once.
        assertNotNull(fragment(follow("belravik:/messages"), MessageListFragment.TAG));
        assertNotNull(fragment(follow("https://rental.example/settings"), SettingsFragment.TAG));
        assertNotNull(fragment(follow("http://rental.example/rents"), TripsHistoryFragment.TAG));
        assertNotNull(fragment(follow("belravik:/map"), BelravikMapFragment.TAG));
    }

    @Test
    public void aCarsLinkOpensItsCard() throws Exception {
        // The location is fixed before the link is followed so that the map screen opened for the
        // car starts from a known position.
        locateAt(57.9861, 33.2361);
        MainActivity activity = follow("belravik:/cars/12");
        fragment(activity, BelravikMapFragment.TAG);
        TextView name = activity.findViewById(R.id.carNameTextView);
        await(() -> "Polo red".equals(name.getText().toString()));
        // The card's name alone could come from data already loaded; this request shows that the
        // car was fetched by the id taken from the link.
        assertTrue(server.getRequests().contains("GET /api/cars/12"));
    }

    @Test
    public void aLinkThatMatchesNothingOpensNothing() {
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("belravik:/nowhere"))).setup().get();
        assertTrue(router.isFinishing());
        assertNull(started(router));
    }
}
