/*
 * Tests booking a car from the map: the nearest-car list, the car's card, the separate PIN screen
 * and the booking request, with the server's state checked afterwards. rentNearestCarWithPin walks
 * the whole path and stores the main screen in the activity field, which each test then reads, so
 * the helper must run first in every test. The PIN screen's result is handed back to the main
 * screen by hand through receiveResult.
 */
package com.belravik.android;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.belravik.android.fragments.map.RentPinCodeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a car's card, the PIN, the booking and the booked trip. */
public class RentTest extends AppTest {

    /**
     * Set by rentNearestCarWithPin, and null until that helper has run.
     */
    private MainActivity activity;

    /** Opens the card of the nearest car and types the PIN on the screen that the card opens. */
    private void rentNearestCarWithPin(boolean takenMeanwhile, int... digits) throws Exception {
        // The location decides which cars count as nearest; the list below is awaited at exactly
        // three entries.
        locateAt(57.9861, 33.2361);
        activity = mainScreen();
        fragment(activity, BelravikMapFragment.TAG);
        click(activity, R.id.byAddressTextView);
        RecyclerView list = activity.findViewById(R.id.carsRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 opens the first car's card, which the tests expect to be the car with id 11.
        clickRow(list, 0, R.id.rootLinearLayout);
        click(activity, R.id.rentCarTextView);
        // Marking the car busy on the server after its card has opened, but before the PIN is
        // sent, makes the booking meet a car taken in the meantime.
        if (takenMeanwhile) {
            serverCar(11).addProperty("busy", true);
        }

        // The card may start other screens first, so started intents are skipped until the PIN
        // screen's intent turns up.
        Intent pinIntent = started(activity);
        while (!pinIntent.getComponent().getClassName().equals(RentPinCodeActivity.class.getName())) {
            pinIntent = started(activity);
        }
        RentPinCodeActivity pinScreen = Robolectric.buildActivity(RentPinCodeActivity.class, pinIntent).setup().get();
        // The index equals the digit, so each digit passed in must be 0 to 9; any other value
        // throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.pincode0TextView, R.id.pincode1TextView, R.id.pincode2TextView, R.id.pincode3TextView, R.id.pincode4TextView,
                R.id.pincode5TextView, R.id.pincode6TextView, R.id.pincode7TextView, R.id.pincode8TextView, R.id.pincode9TextView};
        for (int digit : digits) {
            click(pinScreen, ids[digit]);
        }
        // Gives the PIN screen's result code and data to the main screen as the answer to the
        // intent that opened it; the booking starts from there.
        shadowOf(activity).receiveResult(pinIntent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
    }

    @Test
    public void theRightPinBooksTheCar() throws Exception {
        rentNearestCarWithPin(false, 1, 2, 3, 4);
        await(() -> server.getRequests().contains("POST /api/cars/11/book"));
        TextView rent = activity.findViewById(R.id.rentCarTextView);
        await(() -> activity.getString(R.string.complete).equals(rent.getText().toString()));
        JsonObject trip = lastTrip();
        assertEquals(11, trip.get("car_id").getAsInt());
        assertEquals("booked", trip.get("status").getAsString());
    }

    @Test
    public void aCarTakenMeanwhileIsRefused() throws Exception {
        rentNearestCarWithPin(true, 1, 2, 3, 4);
        // A refused booking shows the busy message, and the trips list keeps two entries, so no
        // trip was added.
        await(() -> activity.getString(R.string.car_already_busy).equals(latestToast()));
        assertEquals(2, server.getState().getAsJsonArray("trips").size());
    }

    @Test
    public void aWrongPinBooksNothing() throws Exception {
        rentNearestCarWithPin(false, 9, 9, 9, 9);
        // The wrong PIN is recognised by the toast's text, and the trips list shows no new trip.
        await(() -> "Wrong PIN".equals(latestToast()));
        assertEquals(2, server.getState().getAsJsonArray("trips").size());
    }

    /**
     * Searches the server's cars one by one for the id and returns null when no car has it.
     */
    static JsonObject serverCar(int id) {
        for (com.google.gson.JsonElement car : server.getState().getAsJsonArray("cars")) {
            if (car.getAsJsonObject().get("id").getAsInt() == id) {
                return car.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Returns the last entry of the server's trips; the list must not be empty, or get(-1) throws.
     */
    static JsonObject lastTrip() {
        com.google.gson.JsonArray trips = server.getState().getAsJsonArray("trips");
        return trips.get(trips.size() - 1).getAsJsonObject();
    }
}
