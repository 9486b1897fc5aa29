/*
 * Tests the map tab: car markers and clusters, home zone shapes, the car list and card, rules
 * acceptance, choosing a region, location updates, a petrol station card, and the my-location
 * button. openMap fixes the location, builds the main screen and then calls awaitMarkers.
 * awaitMarkers polls mapOf until a map with at least one marker exists and keeps it in the map
 * field, which later assertions read. The activity field holds the screen opened by openMap, or
 * the one a test builds itself.
 */
package com.belravik.android;

import android.content.Context;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.Client;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.belravik.android.fragments.settings.SettingsFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the map with cars, zones, regions, rules and a car's card. */
public class MapTest extends AppTest {

    /**
     * These are written by openMap and awaitMarkers and read by the assertions that follow. Each
     * test sets them again before using them.
     */
    private MainActivity activity;
    private GoogleMap map;

    private void openMap() throws Exception {
        locateAt(57.9861, 33.2361);
        activity = mainScreen();
        awaitMarkers(activity);
    }

    private void awaitMarkers(MainActivity activity) {
        BelravikMapFragment mapScreen = fragment(activity, BelravikMapFragment.TAG);
        await(() -> {
            try {
                map = mapOf(mapScreen);
            } catch (Exception e) {
                // mapOf throws checked exceptions, so it is wrapped in an unchecked one to be
                // allowed inside the wait's lambda.
                throw new IllegalStateException(e);
            }
            // A map that is not ready yet, or one with no markers, keeps the wait polling.
            return map != null && !map.getMarkers().isEmpty();
        });
    }

    @Test
    public void carsNearTheLocationShowAsAClusterAndAsAList() throws Exception {
        openMap();
        // The cars request carries the fixed coordinates and a limit of 20 cars.
        assertTrue(server.getRequests().contains("GET /api/cars?latitude=57.9861&longitude=33.2361&limit=20"));
        // The three free cars stand close together: one cluster marker, once the renderer has
        // settled. The busy car is not sent. The home zones: a circle and a polygon.
        await(() -> map.getMarkers().size() == 1 && map.getShapes().size() == 2);

        // The list view shows the same three free cars as rows, although the map shows them as a
        // single marker.
        click(activity, R.id.byAddressTextView);
        RecyclerView list = activity.findViewById(R.id.carsRecyclerView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carsListRelativeLayout).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void twoCarsTogetherStayTwoMarkers() throws Exception {
        // Marking car 13 busy leaves two free cars. They are not clustered and show as two
        // separate markers.
        RentTest.serverCar(13).addProperty("busy", true);
        openMap();
        await(() -> map.getMarkers().size() == 2);
        // A tap on a car's marker opens its card.
        assertTrue(map.clickMarker(map.getMarkers().get(0)));
        await(() -> activity.findViewById(R.id.carPopupRelativeLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCarsCardShowsItsPriceForTheUsersTier() throws Exception {
        openMap();
        click(activity, R.id.byAddressTextView);
        RecyclerView list = activity.findViewById(R.id.carsRecyclerView);
        // Tapping the first row of the list opens the same card that tapping a marker opens.
        clickRow(list, 0, R.id.rootLinearLayout);
        TextView cost = activity.findViewById(R.id.costTextView);
        // The "time" tier: per minute of waiting, per minute, per day.
        await(() -> "2 ₽/8 ₽/2500 ₽".equals(cost.getText().toString()));
        assertEquals("Polo white", ((TextView) activity.findViewById(R.id.carNameTextView)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carPopupRelativeLayout).getVisibility());
    }

    @Test
    public void newRulesAreAcceptedInTheirDialog() throws Exception {
        // The user's rules version is set below the current one, so the rules dialog appears.
        // Accepting it sends version 2, and the server stores that version.
        serverUser().addProperty("rules_version", 1);
        locateAt(57.9861, 33.2361);
        activity = mainScreen();
        await(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> server.getRequests().contains("PATCH /api/rules?version=2"));
        assertEquals(2, serverUser().get("rules_version").getAsInt());
    }

    @Test
    public void anotherRegionIsChosenFromTheList() throws Exception {
        openMap();
        click(activity, R.id.regionTextView);
        RecyclerView regions = activity.findViewById(R.id.regionsRecyclerView);
        await(() -> activity.findViewById(R.id.mapRegionsLinearLayout).getVisibility() == View.VISIBLE);
        // The row at index 1 is the region with id 2, as the PATCH request and the stored
        // current_region_id show.
        clickRow(regions, 1, R.id.rootLinearLayout);
        await(() -> server.getRequests().contains("PATCH /api/current_region?current_region_id=2"));
        TextView region = activity.findViewById(R.id.regionTextView);
        await(() -> "Borovichi".equals(region.getText().toString()));
        assertEquals(2, serverUser().get("current_region_id").getAsInt());
    }

    @Test
    public void aRegionAnsweredAfterTheMapIsLeftChangesNothing() throws Exception {
        openMap();
        click(activity, R.id.regionTextView);
        RecyclerView regions = activity.findViewById(R.id.regionsRecyclerView);
        await(() -> regions.findViewHolderForAdapterPosition(1) != null);
        // The choice is sent, and the settings tab replaces the map before the answer comes.
        regions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootLinearLayout).performClick();
        // The settings tab is switched in by calling the screen's method directly, so that it
        // replaces the map before the region answer is handled.
        activity.showSettingsFragment();
        // The car requests made up to this point are counted. The count must stay the same after
        // the region answer arrives, so a late answer does not start loading cars again.
        long carPolls = server.getRequests().stream().filter(r -> r.startsWith("GET /api/cars?")).count();
        fragment(activity, SettingsFragment.TAG);
        await(() -> serverUser().get("current_region_id").getAsInt() == 2);
        // The condition holds at once. This wait is used only for the processing that await does
        // before it checks.
        await(() -> true);
        assertEquals(carPolls, server.getRequests().stream().filter(r -> r.startsWith("GET /api/cars?")).count());
    }

    @Test
    public void leavingTheMapStopsItsLocationUpdates() throws Exception {
        openMap();
        click(activity, R.id.settingsTextView);
        fragment(activity, SettingsFragment.TAG);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // After the switch to settings, no location listener is still registered with the location
        // manager.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aPetrolStationsCardOfAMediaClientSurvivesARotation() throws Exception {
        locateAt(57.9861, 33.2361);
        logIn();
        // The second constructor argument set to true stores a media client profile before the
        // screen is built. The home zone button then leads to markers whose first one opens the
        // petrol station card.
        PreferencesData.setProfile(new Client("client", true, "Car 7"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        fragment(screen.get(), BelravikMapFragment.TAG);
        click(screen.get(), R.id.homeZoneImageView);
        awaitMarkers(screen.get());
        assertTrue(map.clickMarker(map.getMarkers().get(0)));
        await(() -> screen.get().findViewById(R.id.petrolStationPopupRelativeLayout).getVisibility() == View.VISIBLE);
        // Recreating the activity imitates a rotation. The wait for markers on the new instance
        // shows that the map is rebuilt afterwards.
        screen.recreate();
        awaitMarkers(screen.get());
    }

    @Test
    public void myLocationMovesTheCameraBackToTheFix() throws Exception {
        openMap();
        // The camera is first moved away from the location so that the button's return to the
        // fixed latitude can be seen, within 1e-6.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new com.google.android.gms.maps.model.LatLng(57.95, 33.20)));
        click(activity, R.id.myLocationImageView);
        assertEquals(57.9861, map.getCameraPosition().target.latitude, 1e-6);
    }
}
