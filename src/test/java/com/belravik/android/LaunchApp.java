package com.belravik.android;

import com.belravik.android.activities.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: the launcher under Robolectric (the host's part) against the server
 * stand-in, printing what the first screen shows once the start-up checks are done.
 */
public class LaunchApp extends AppTest {

    @Test
    public void launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && screenText(activity.getWindow().getDecorView()).contains(activity.getString(R.string.log_in)));
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
        System.out.println(screenText(activity.getWindow().getDecorView()));
    }
}
