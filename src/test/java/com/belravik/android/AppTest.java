package com.belravik.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.Client;
import com.belravik.android.data.PreferencesData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import standin.CarSharingServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static CarSharingServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new CarSharingServer(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        }
        server.reset();
        // Each test is a fresh start of the app: no bus subscribers and no tap still pending from
        // an earlier test.
        resetStatic(EventBus.class, "defaultInstance", null);
        resetStatic(DebouncingOnClickListener.class, "enabled", true);
        // The host plays any sound the app has.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The app's background work, its requests and its polling, runs on the main looper by the
        // app's clock: each step of a test sees every answer that the step asked for, in order.
        RxJavaHooks.setOnIOScheduler(scheduler -> APP_LOOPER);
        RxJavaHooks.setOnComputationScheduler(scheduler -> APP_LOOPER);
    }

    /** The main looper as a scheduler whose clock is the app's, so that its intervals follow it. */
    private static final Scheduler APP_LOOPER = new Scheduler() {
        @Override
        public Worker createWorker() {
            Worker main = AndroidSchedulers.mainThread().createWorker();
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    return main.schedule(action);
                }

                @Override
                public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
                    return main.schedule(action, delayTime, unit);
                }

                @Override
                public long now() {
                    return SystemClock.uptimeMillis();
                }

                @Override
                public void unsubscribe() {
                    main.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return main.isUnsubscribed();
                }
            };
        }
    };

    private static void resetStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap some time after the last one: ButterKnife takes taps again. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        resetStatic(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where the app's requests and their answers run too, until the
     * condition holds. The app's clock moves a frame on at each turn, so layouts, animations and
     * polls run; a minute of that clock is the limit.
     */
    public static void await(BooleanSupplier condition) {
        for (int frame = 0; frame < 3750; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not met in a minute of the app's time");
    }

    /** Android's id of this device, which the app sends as its device id. */
    public static void setDeviceId(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    /** A token from the server for the user, as the app would get it by logging in. */
    public static String serverToken(String email, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        body.addProperty("device_id", Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID));
        Request request = new Request.Builder()
                .url(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "oauth/token")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("access_token").getAsString();
        }
    }

    /** Logs the seeded user in, as a finished log-in leaves the app. */
    public static void logIn() throws IOException {
        PreferencesData.setToken(serverToken("anna@example.com", "secret1"));
        PreferencesData.setLogin("anna@example.com");
    }

    /** Grants the location permissions and puts this device at the given place. */
    public static void locateAt(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** The map that a map fragment holds, from its Play services stand-in. */
    public static GoogleMap mapOf(Fragment mapScreen) throws Exception {
        for (Fragment child : mapScreen.getChildFragmentManager().getFragments()) {
            if (child instanceof SupportMapFragment) {
                Field map = SupportMapFragment.class.getDeclaredField("map");
                map.setAccessible(true);
                return (GoogleMap) map.get(child);
            }
        }
        return null;
    }

    /** The seeded user as the server holds it. */
    public static JsonObject serverUser() {
        return server.getState().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The main screen of a logged-in user, as the log-in opens it. */
    public static MainActivity mainScreen() throws IOException {
        logInWithProfile();
        MainActivity activity =
                Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        return activity;
    }

    public static <F extends Fragment> F fragment(FragmentActivity activity, String tag) {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        F fragment = (F) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    /** A tap on the view with the given id in the list's row at the given position. */
    public static void clickRow(RecyclerView list, int position, int id) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** Logged in, with the client profile that the start saves. */
    public static void logInWithProfile() throws IOException {
        logIn();
        if (PreferencesData.getProfile() == null) {
            PreferencesData.setProfile(new Client("client", false, "Anna Petrova"));
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        tap(view);
    }

    /** The activity that the given one has started since the last call, if any. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The last screen of the given class that the activity has started, waiting for it. */
    public static Intent startedScreen(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next = started(activity); next != null; next = started(activity)) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first text field in the view tree, such as the one a dialog asks a code in. */
    public static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts that the view tree shows, one line each. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
