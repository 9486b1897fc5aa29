/*
 * Converts Calendar to and from JSON strings for Gson, using Utility.SERVER_DATE_FORMAT in both
 * directions. A JSON null maps to a null Calendar and back. A string that fails to parse yields
 * null instead of an exception, so bad dates reach the model as null.
 */
package com.belravik.android.utility_api;

import com.belravik.android.utility.Utility;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;

/**
 *  Класс-сериализатор для Gson для класса Calendar в строку и обратно
 */

public class CalendarTypeAdapter extends TypeAdapter<Calendar> {

    @Override
    public void write(JsonWriter out, Calendar value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(Utility.SERVER_DATE_FORMAT.format(value.getTime()));
    }

    @Override
    public Calendar read(JsonReader in) throws IOException {

        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // getInstance uses the device's default zone. Only the parsed instant is copied in, so the
        // fields of the result are read in that zone.
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(Utility.SERVER_DATE_FORMAT.parse(in.nextString()));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return cal;

    }
}
