package com.belravik.android;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the map with cars, zones, regions, rules and a car's card. */
public class MapTest extends AppTest {

    private MainActivity activity;
    private GoogleMap map;

    private void openMap() throws Exception {
        locateAt(57.9861, 33.2361);
        activity = mainScreen();
        BelravikMapFragment mapScreen = fragment(activity, BelravikMapFragment.TAG);
        await(() -> {
            try {
                map = mapOf(mapScreen);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return map != null && !map.getMarkers().isEmpty();
        });
    }

    @Test
    public void carsNearTheLocationShowAsAClusterAndAsAList() throws Exception {
        openMap();
        assertTrue(server.getRequests().contains("GET /api/cars?latitude=57.9861&longitude=33.2361&limit=20"));
        // The three free cars stand close together: one cluster marker. The busy car is not sent.
        assertEquals(1, map.getMarkers().size());
        // The home zones: a circle and a polygon.
        assertEquals(2, map.getShapes().size());

        click(activity, R.id.byAddressTextView);
        RecyclerView list = activity.findViewById(R.id.carsRecyclerView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carsListRelativeLayout).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void twoCarsTogetherStayTwoMarkers() throws Exception {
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
        clickRow(list, 0, R.id.rootLinearLayout);
        TextView cost = activity.findViewById(R.id.costTextView);
        // The "time" tier: per minute of waiting, per minute, per day.
        await(() -> "2 ₽/8 ₽/2500 ₽".equals(cost.getText().toString()));
        assertEquals("Polo white", ((TextView) activity.findViewById(R.id.carNameTextView)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carPopupRelativeLayout).getVisibility());
    }

    @Test
    public void newRulesAreAcceptedInTheirDialog() throws Exception {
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
        clickRow(regions, 1, R.id.rootLinearLayout);
        await(() -> server.getRequests().contains("PATCH /api/current_region?current_region_id=2"));
        TextView region = activity.findViewById(R.id.regionTextView);
        await(() -> "Borovichi".equals(region.getText().toString()));
        assertEquals(2, serverUser().get("current_region_id").getAsInt());
    }

    @Test
    public void myLocationMovesTheCameraBackToTheFix() throws Exception {
        openMap();
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new com.google.android.gms.maps.model.LatLng(57.95, 33.20)));
        click(activity, R.id.myLocationImageView);
        assertEquals(57.9861, map.getCameraPosition().target.latitude, 1e-6);
    }
}
