/*
 * Unit tests of the rules the screens depend on, run without driving a screen. They cover a car's
 * price string for the user's tariff tier, distance, time and date formats, login validation, the
 * mapping of server trip statuses and the row type a chat message gets. Each check feeds fixed
 * input and compares it with the exact output. Cars and messages are built from JSON through the
 * app's own Gson, so field names are tested as the server sends them.
 */
package com.belravik.android;

import com.belravik.android.adapters.ChatAdapter;
import com.belravik.android.data.Car;
import com.belravik.android.data.Message;
import com.belravik.android.data.UserSettings;
import com.belravik.android.enums.TRIP_STATUS_TYPE;
import com.belravik.android.utility.Utility;
import com.belravik.android.utility_api.RetrofitUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that the jobs rest on: prices, units, formats, statuses and message rows. */
public class RulesTest extends AppTest {

    /**
     * A car model with two tiers: a time tier with all three prices, and a distance-and-time tier
     * with no waiting price. No tier has the kind per_day.
     */
    private static final String MODEL = "{\"car_model\": {\"car_price_tiers\": ["
            + "{\"kind\": \"time\", \"day_per_minute\": {\"string_amount\": \"8\"}, \"day_per_minute_wait\": {\"string_amount\": \"2\"}, \"daily_rate\": {\"string_amount\": \"2500\"}},"
            + "{\"kind\": \"distance_and_time\", \"day_per_minute\": {\"string_amount\": \"5\"}, \"daily_rate\": {\"string_amount\": \"3000\"}}]}}";

    private static String price(String tierKind) {
        Car car = RetrofitUtils.getGson().fromJson(MODEL, Car.class);
        UserSettings settings = new UserSettings();
        settings.setCarPriceTierKind(tierKind);
        // A null kind passes null settings, so the car gets no user tier at all; any other kind
        // goes in through the settings.
        return car.getPriceString(tierKind == null ? null : settings);
    }

    @Test
    public void aCarsPriceFollowsTheUsersTier() {
        assertEquals("2/8/2500", price("time"));
        // A price that the tier lacks shows as a dash in its place.
        assertEquals("5/-/3000", price("distance_and_time"));
        // A kind that no tier has, and no settings at all, each give a lone dash rather than three
        // slots.
        assertEquals("-", price("per_day"));
        assertEquals("-", price(null));
    }

    @Test
    public void unitsAndFormatsOfTheScreens() {
        // Below a kilometre the distance stays in metres; 1200 m shows as 1.2 km with one decimal.
        assertEquals("950 m", Utility.getDistanceString(RuntimeEnvironment.getApplication(), 950));
        assertEquals("1.2 km", Utility.getDistanceString(RuntimeEnvironment.getApplication(), 1200));
        // 3720 seconds are 1 hour and 2 minutes, printed as two-digit hours and minutes.
        assertEquals("01:02", Utility.formatSecondsToHourMinute(3720));
        // The server's ISO-8601 timestamp with an offset is shown as day, month and year separated
        // by dots.
        assertEquals("17.12.2026", Utility.formatDateFromServer("2026-12-17T09:02:00+03:00"));
        assertEquals("complaint", Utility.getMessageTypeString(1));
        // Ratings 1 and 5 sit at the two ends of the smiley scale.
        assertEquals(R.drawable.problem, Utility.getSmileByRating(1));
        assertEquals(R.drawable.fine, Utility.getSmileByRating(5));
    }

    @Test
    public void loginsAreEmailsOrPhones() {
        assertTrue(Utility.isEmailValid("anna@example.com"));
        assertFalse(Utility.isEmailValid("anna@"));
        // A phone number passes in international form with a plus sign; five digits are not
        // enough.
        assertTrue(Utility.isPhoneValid("+79001234567"));
        assertFalse(Utility.isPhoneValid("12345"));
    }

    @Test
    public void tripStatusesMapByTheirServerNames() {
        assertEquals(TRIP_STATUS_TYPE.RENTED, TRIP_STATUS_TYPE.fromValue("rented"));
        assertEquals(TRIP_STATUS_TYPE.COMPLETE_PENDING, TRIP_STATUS_TYPE.fromValue("complete_pending"));
        // A status the enum does not know, and a null, both map to OTHER rather than throwing.
        assertEquals(TRIP_STATUS_TYPE.OTHER, TRIP_STATUS_TYPE.fromValue("busy"));
        assertEquals(TRIP_STATUS_TYPE.OTHER, TRIP_STATUS_TYPE.fromValue(null));
    }

    @Test
    public void chatRowsFollowDirectionAndNotice() {
        ArrayList<Message> messages = new ArrayList<>();
        // A message that is both outgoing and a notice.
        messages.add(RetrofitUtils.getGson().fromJson("{\"incoming\": false, \"is_notice\": true}", Message.class));
        messages.add(RetrofitUtils.getGson().fromJson("{\"incoming\": true}", Message.class));
        messages.add(RetrofitUtils.getGson().fromJson("{\"incoming\": true, \"is_notice\": true}", Message.class));
        ChatAdapter adapter = new ChatAdapter();
        adapter.setItems(messages);
        // Mine, incoming, notice: an outgoing notice is still mine.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
    }
}
