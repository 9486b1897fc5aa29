/*
 * Drives the active-trip screen and the trip history of MainActivity against AppTest's test
 * server, reading back both its recorded requests and its JSON state. addTrip puts a trip for car
 * 11 into that state, and tripScreen waits until the active trip shows its car. The tests then
 * click through unlocking and the other car commands, cancelling a booking, finishing a rent
 * through CarConditionActivity, and scrolling the paged history. Status checks read the very trip
 * objects the server keeps, so a change the server makes shows up in them.
 */
package com.belravik.android;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belravik.android.activities.carcondition.CarConditionActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.fragments.trips.active_trip.ActiveTripFragment;
import com.belravik.android.fragments.trips.trips_history.TripsHistoryFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 11 to 13: the active trip, the car's condition and the trip history. */
public class TripTest extends AppTest {

    /**
     * The returned object is the same one added to the server's trips array, not a copy, so later
     * reads of its status see what the server wrote; duration 3720 s is the 62 minutes between
     * started_at and end_at.
     */
    private static JsonObject addTrip(int id, String status) {
        JsonObject trip = new JsonObject();
        trip.addProperty("id", id);
        trip.addProperty("car_id", 11);
        trip.addProperty("status", status);
        trip.addProperty("duration", 3720);
        trip.addProperty("distance", 1200);
        trip.addProperty("started_at", "2026-12-17T08:00:00+03:00");
        trip.addProperty("end_at", "2026-12-17T09:02:00+03:00");
        server.getState().getAsJsonArray("trips").add(trip);
        return trip;
    }

    private static MainActivity tripScreen() throws Exception {
        MainActivity activity = mainScreen();
        ActiveTripFragment trip = fragment(activity, ActiveTripFragment.TAG);
        TextView car = trip.getView().findViewById(R.id.carNameTextView);
        // The car's name arriving shows that the active trip and its car have loaded, so the views
        // read next are filled.
        await(() -> "Polo white".equals(car.getText().toString()));
        return activity;
    }

    @Test
    public void theCarIsCommandedDuringTheTrip() throws Exception {
        JsonObject trip = addTrip(500, "booked");
        MainActivity activity = tripScreen();
        assertEquals("A111AA", ((TextView) activity.findViewById(R.id.carNumberTextView)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.distancesTextView)).getText().toString());

        click(activity, R.id.trinketUnlockImageView);
        await(() -> activity.getString(R.string.command_sended).equals(latestToast()));
        // Opening a booked car starts the rent.
        assertEquals("rented", trip.get("status").getAsString());
        for (int id : new int[]{R.id.trinketLockImageView, R.id.trinketAlarmLightBlinkImageView, R.id.trinketKlaxonBeepImageView}) {
            click(activity, id);
        }
        // The klaxon button is clicked last, so its request is awaited before checking that the
        // other three commands also reached the server.
        await(() -> server.getRequests().contains("PATCH /api/car/klaxon_beep"));
        assertTrue(server.getRequests().containsAll(java.util.Arrays.asList(
                "PATCH /api/car/open", "PATCH /api/car/close", "PATCH /api/car/alarm_light_blink")));
    }

    @Test
    public void aBookingIsCancelled() throws Exception {
        JsonObject trip = addTrip(500, "booked");
        MainActivity activity = tripScreen();
        click(activity, R.id.fragment_active_trip_finish);
        // Unlike a rent, finishing a booking is expected to lead straight to the history.
        fragment(activity, TripsHistoryFragment.TAG);
        assertEquals("canceled", trip.get("status").getAsString());
    }

    @Test
    public void aRentIsCompletedAfterTheCarsCondition() throws Exception {
        JsonObject trip = addTrip(500, "rented");
        MainActivity activity = tripScreen();
        click(activity, R.id.fragment_active_trip_finish);
        Intent conditionIntent = started(activity);
        // Activities started earlier are skipped until the intent for CarConditionActivity comes
        // up.
        while (!conditionIntent.getComponent().getClassName().equals(CarConditionActivity.class.getName())) {
            conditionIntent = started(activity);
        }
        // Building from the captured intent gives the screen whatever extras the trip screen put
        // in it.
        CarConditionActivity condition = Robolectric.buildActivity(CarConditionActivity.class, conditionIntent).setup().get();

        click(condition, R.id.sendCondition);
        assertEquals(condition.getString(R.string.error_choose_condition), latestToast());
        assertFalse(condition.isFinishing());

        // Positive for the body and neutral for the salon become hood_cleanness=5 and
        // saloon_cleanness=3 in the request checked below.
        condition.findViewById(R.id.bodyConditionSmileView).findViewById(R.id.positiveImageView).performClick();
        condition.findViewById(R.id.salonConditionSmileView).findViewById(R.id.neutralImageView).performClick();
        ((EditText) condition.findViewById(R.id.commentEditText)).setText("Crumbs");
        click(condition, R.id.sendCondition);
        await(condition::isFinishing);
        assertTrue(server.getRequests().contains("PATCH /api/car/condition?hood_cleanness=5&saloon_cleanness=3&saloon_comment=Crumbs"));
        assertEquals(5, RentTest.serverCar(11).getAsJsonObject("car_condition").get("hood_cleanness").getAsInt());

        fragment(activity, TripsHistoryFragment.TAG);
        assertEquals("completed", trip.get("status").getAsString());
    }

    @Test
    public void eachTripOfTheHistoryShowsItsCarsColour() throws Exception {
        MainActivity activity = mainScreen();
        click(activity, R.id.tripsTextView);
        TripsHistoryFragment history = fragment(activity, TripsHistoryFragment.TAG);
        RecyclerView list = history.getView().findViewById(R.id.recyclerView);
        // A holder at position 1 means at least two rows are laid out, which the loop below reads.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        for (int i = 0; i < 2; i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.carNameTextView);
            int colour = ((GradientDrawable) name.getCompoundDrawables()[0]).getColor().getDefaultColor();
            // The row's name is the assertion message; a Polo red row must be drawn in 0xFFC62828
            // and every other row in 0xFF1565C0.
            assertEquals(name.getText().toString(), "Polo red".equals(name.getText().toString()) ? 0xFFC62828 : 0xFF1565C0, colour);
        }
    }

    @Test
    public void theHistoryLoadsPagesOfTwentyAsItScrolls() throws Exception {
        JsonArray trips = server.getState().getAsJsonArray("trips");
        for (int i = 0; i < 23; i++) {
            addTrip(600 + i, "completed");
        }
        MainActivity activity = mainScreen();
        click(activity, R.id.tripsTextView);
        TripsHistoryFragment history = fragment(activity, TripsHistoryFragment.TAG);
        RecyclerView list = history.getView().findViewById(R.id.recyclerView);
        // 21 rows means the first page of 20 trips plus one pending row, even though 23 trips were
        // added.
        await(() -> list.getAdapter().getItemCount() == 21);
        assertTrue(server.getRequests().contains("GET /api/rents?active=false&limit=20&offset=0"));
        // The pending row after the first page asks for the next one once it is shown.
        list.scrollToPosition(20);
        await(() -> server.getRequests().contains("GET /api/rents?active=false&limit=20&offset=20"));
        // For instance, with 25 trips in all, the second page brings the last 5, giving 26 rows
        // with the pending row still at position 25; scrolling there asks for offset 25, whose
        // empty page leaves 25 rows.
        await(() -> list.getAdapter().getItemCount() == trips.size() + 1);
        list.scrollToPosition(trips.size());
        await(() -> server.getRequests().contains("GET /api/rents?active=false&limit=20&offset=" + trips.size()));
        // An empty page ends the list: no pending row any more.
        await(() -> list.getAdapter().getItemCount() == trips.size());
    }
}
