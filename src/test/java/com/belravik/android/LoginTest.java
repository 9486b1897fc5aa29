/*
 * Drives LoginActivity through e-mail log-in, local validation, the second-factor dialog, PIN
 * entry, password reset, sign-up through a web page and log-out. Assertions use three kinds of
 * evidence: the requests the server recorded, the values kept in PreferencesData, and the intents
 * the screen started. mainStarted treats started as a queue and drains it, so every intent it
 * reads is used up. pinScreen builds two log-in screens in turn: the first loads the profile, and
 * the second opens on the PIN fragment.
 */
package com.belravik.android;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.belravik.android.activities.WebViewActivity;
import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.customui.IndicatorDots;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.fragments.login.LoginFragment;
import com.belravik.android.fragments.login.PinCodeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 7: log-in by e-mail, second factor, PIN, restore password, sign-up and log-out. */
public class LoginTest extends AppTest {

    private LoginActivity loginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The input fields exist only after the fragment with this tag is attached, so each test
        // waits here before it types anything.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG) != null);
        return activity;
    }

    private static void logInWith(LoginActivity activity, String login, String password) {
        ((EditText) activity.findViewById(R.id.nameEditText)).setText(login);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        // Every tap on the log-in button runs the checks again, so one screen can be reused for
        // several attempts in a row.
        click(activity, R.id.fragment_login_auth);
    }

    private static boolean mainStarted(LoginActivity activity) {
        // Each call to started yields one more started intent until it returns null. The loop
        // therefore scans everything started so far and returns true at the first intent aimed at
        // MainActivity. Intents without a component are skipped.
        for (Intent next = started(activity); next != null; next = started(activity)) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return true;
            }
        }
        // The intents that were read are already used up, so a later call sees only intents
        // started after this one.
        return false;
    }

    @Test
    public void logInByEmailKeepsTheTokenAndOpensTheMainScreen() {
        LoginActivity activity = loginScreen();
        logInWith(activity, "anna@example.com", "secret1");
        await(() -> mainStarted(activity));
        assertTrue(server.getRequests().contains("GET /api/user"));
        assertEquals("anna@example.com", PreferencesData.getLogin());
        assertTrue(PreferencesData.getToken() != null);
    }

    @Test
    public void wrongInputIsRefusedWithItsError() {
        LoginActivity activity = loginScreen();
        // Empty login, empty password and a malformed address are each refused with their own
        // toast before any request is made, as the check on the token requests below proves.
        logInWith(activity, "", "secret1");
        assertEquals(activity.getString(R.string.error_empty_login), latestToast());
        logInWith(activity, "anna@example.com", "");
        assertEquals(activity.getString(R.string.error_empty_password), latestToast());
        logInWith(activity, "not an e-mail", "secret1");
        assertEquals(activity.getString(R.string.error_login_validate), latestToast());
        assertTrue(server.getRequests().stream().noneMatch(r -> r.contains("oauth/token")));

        // A well-formed but wrong password does reach the server, and the server's refusal arrives
        // as a toast.
        logInWith(activity, "anna@example.com", "wrong");
        await(() -> "Wrong login, password or PIN".equals(latestToast()));
        assertFalse(mainStarted(activity));
    }

    @Test
    public void aSecondFactorIsAskedForInADialog() {
        LoginActivity activity = loginScreen();
        logInWith(activity, "ivan@example.com", "secret2");
        // The account used here needs a second factor, so the password log-in ends in a dialog
        // instead of the main screen.
        await(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) latestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("2468");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> mainStarted(activity));
        assertTrue(server.getRequests().contains("POST /api/oauth/second_factor"));
    }

    @Test
    public void aRequestWithTheSecondFactorOwedAsksForTheCode() throws Exception {
        // The token of a password log-in whose second factor is not made yet.
        PreferencesData.setToken(serverToken("ivan@example.com", "secret2"));
        // Only loadUserInfo is called here, so the dialog comes from the user request made with
        // the stored token, not from a log-in attempt.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.getPresenter().loadUserInfo();
        await(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) latestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("2468");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> mainStarted(activity));
    }

    private LoginActivity pinScreen() throws Exception {
        // The device id is set before the log-in, which lets the PIN test below log in with the
        // device id alone once the login is removed.
        setDeviceId("phone-1");
        logIn();
        // This first screen only loads the profile. The second screen, built after the profile is
        // stored, is the one that opens on the PIN fragment.
        Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> PreferencesData.getProfile() != null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(PinCodeFragment.TAG) != null);
        return activity;
    }

    /**
     * Counts the selected children of the indicator. Each digit entered selects one dot: two taps
     * give 2, and clear gives 0.
     */
    private static int filledDots(LoginActivity activity) {
        IndicatorDots dots = activity.findViewById(R.id.indicatorDots);
        int filled = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            filled += dots.getChildAt(i).isSelected() ? 1 : 0;
        }
        return filled;
    }

    @Test
    public void fourDigitsOfThePinLogIn() throws Exception {
        LoginActivity activity = pinScreen();
        // The token is removed first, so the non-null token checked at the end must come from this
        // PIN entry.
        PreferencesData.setToken(null);
        click(activity, R.id.pincode1TextView);
        click(activity, R.id.pincode2TextView);
        assertEquals(2, filledDots(activity));
        click(activity, R.id.pincodeClearTextView);
        assertEquals(0, filledDots(activity));
        for (int id : new int[]{R.id.pincode1TextView, R.id.pincode2TextView, R.id.pincode3TextView, R.id.pincode4TextView}) {
            click(activity, id);
        }
        await(() -> mainStarted(activity));
        assertTrue(PreferencesData.getToken() != null);
    }

    @Test
    public void aWrongPinEmptiesTheDots() throws Exception {
        LoginActivity activity = pinScreen();
        // Three taps on 9 followed by a fourth make the four-digit code 9999. The server refuses
        // that code, and the dots are emptied again.
        for (int id : new int[]{R.id.pincode9TextView, R.id.pincode9TextView, R.id.pincode9TextView}) {
            click(activity, id);
        }
        click(activity, R.id.pincode9TextView);
        await(() -> "Wrong login, password or PIN".equals(latestToast()));
        assertEquals(0, filledDots(activity));
    }

    @Test
    public void thePinAloneLogsInByTheDeviceId() throws Exception {
        LoginActivity activity = pinScreen();
        // With the login cleared, the PIN entry can rely only on the device id set in pinScreen.
        PreferencesData.setLogin(null);
        for (int id : new int[]{R.id.pincode1TextView, R.id.pincode2TextView, R.id.pincode3TextView, R.id.pincode4TextView}) {
            click(activity, id);
        }
        await(() -> mainStarted(activity));
    }

    @Test
    public void restorePasswordSendsTheEmail() {
        LoginActivity activity = loginScreen();
        ((EditText) activity.findViewById(R.id.nameEditText)).setText("anna@");
        click(activity, R.id.restorePasswordTextView);
        assertEquals(activity.getString(R.string.error_reset_password_validate), latestToast());

        ((EditText) activity.findViewById(R.id.nameEditText)).setText("anna@example.com");
        click(activity, R.id.restorePasswordTextView);
        await(() -> activity.getString(R.string.restore_password_message).equals(latestToast()));
        assertTrue(server.getRequests().contains("PATCH /api/users/reset_password?email=anna%40example.com"));
    }

    @Test
    public void theTokenOfTheSignUpRedirectLogsIn() throws Exception {
        LoginActivity activity = loginScreen();
        click(activity, R.id.registrationTextView);
        Intent signUp = started(activity);
        assertEquals(WebViewActivity.class.getName(), signUp.getComponent().getClassName());

        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, signUp).setup();
        WebView webView = web.get().findViewById(R.id.webView);
        // A tracker of the page that sends the page's address with a key of its own is no token.
        shadowOf(webView).getWebViewClient().onLoadResource(webView,
                "https://stats.example/collect?page=sign_up%3Fredirect_uri%3Dbelravik_android_app&access_token=stats-key");
        // In this address the redirect appears only encoded inside a query value, so the web
        // screen stays open and no token is stored.
        assertFalse(web.get().isFinishing());
        assertNull(PreferencesData.getToken());
        String token = serverToken("anna@example.com", "secret1");
        // Only a load that uses the redirect scheme itself is taken as the result: the web screen
        // finishes and stores exactly that token.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, "belravik_android_app://signup?access_token=" + token);
        assertTrue(web.get().isFinishing());
        assertEquals(token, PreferencesData.getToken());

        // Handing RESULT_OK back to the log-in screen for the sign-up intent is what moves it on
        // to the main screen.
        shadowOf(activity).receiveResult(signUp, android.app.Activity.RESULT_OK, null);
        await(() -> mainStarted(activity));
    }

    @Test
    public void logOutOfThePinScreenReturnsToTheLoginScreen() throws Exception {
        LoginActivity activity = pinScreen();
        // The token is read before log-out because log-out clears it, yet the DELETE request is
        // expected to carry it.
        String token = PreferencesData.getToken();
        click(activity, R.id.changeUserTextView);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG) != null);
        assertNull(PreferencesData.getToken());
        assertNull(PreferencesData.getProfile());
        assertTrue(server.getRequests().contains("DELETE /api/oauth/token?access_token=" + token));
    }
}
