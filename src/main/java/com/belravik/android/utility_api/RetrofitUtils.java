/*
 * Builds a new Retrofit client for a service interface on each call. An OkHttp interceptor reads
 * the saved token for every request, so a token saved after the service was created is still sent.
 * Calls return RxJava observables, and JSON goes through getGson's calendar adapters.
 */
package com.belravik.android.utility_api;

import android.text.TextUtils;

import com.belravik.android.BelravikApplication;
import com.belravik.android.R;
import com.belravik.android.data.PreferencesData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API clients. The server's address is the string resource server_url; each request
 * carries the saved token, when there is one, as a bearer token.
 */
public class RetrofitUtils {

    /**
     * A new OkHttpClient and Retrofit are built per call; nothing is cached between calls.
     */
    public static <S> S createService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // The token is read when each request is sent, not when the client is built.
                    String token = PreferencesData.getToken();
                    // A null or empty token sends the request without an Authorization header.
                    if (!TextUtils.isEmpty(token)) {
                        request.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(BelravikApplication.getInstance().getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    /**
     * Gson for the server's JSON: dates travel as strings in Utility.SERVER_DATE_FORMAT.
     */
    public static Gson getGson() {
        // One adapter instance is registered for both types, because Gson matches registered types
        // exactly; fields declared as either Calendar or GregorianCalendar use it.
        CalendarTypeAdapter calendarTypeAdapter = new CalendarTypeAdapter();
        return new GsonBuilder()
                .registerTypeAdapter(Calendar.class, calendarTypeAdapter)
                .registerTypeAdapter(GregorianCalendar.class, calendarTypeAdapter)
                .create();
    }
}
