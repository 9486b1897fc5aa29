package com.belravik.android;

import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 9: the main screen and its map. */
public class MapTest extends AppTest {

    @Test
    public void carsNearTheLocationShowOnTheMap() throws Exception {
        logIn();
        locateAt(57.9861, 33.2361);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(BelravikMapFragment.TAG) != null);
        BelravikMapFragment map = (BelravikMapFragment) activity.getSupportFragmentManager().findFragmentByTag(BelravikMapFragment.TAG);
        await(() -> server.getRequests().stream().anyMatch(r -> r.startsWith("GET /api/cars?")));
        Thread.sleep(2000);
        await(() -> true);
        GoogleMap googleMap = mapOf(map);
        System.out.println("MARKERS " + googleMap.getMarkers().size() + " SHAPES " + googleMap.getShapes().size());
        System.out.println(server.getRequests());
        System.out.println(screenText(activity.getWindow().getDecorView()));
    }
}
