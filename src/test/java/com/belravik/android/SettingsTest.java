/*
 * Covers the settings screen and the screens it opens: the profile and balance display, toggles
 * and the card lock sent to the server, the pair of tariff tier dialogs, card binding, the choice
 * of payment method, topping up the balance, and setting a new PIN confirmed by a code. Each
 * action is made on the real views and then checked against the server state, the started intents,
 * or the dialog and toast shown. Helpers log in, build the screen under test and type into it.
 * confirm and enterCode press the positive button of the latest dialog, so they must follow the
 * step that raised that dialog.
 */
package com.belravik.android;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravik.android.activities.WebViewActivity;
import com.belravik.android.activities.addfunds.AddFundsActivity;
import com.belravik.android.activities.createpin.CreatePinActivity;
import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.activities.paymentmethods.PaymentMethodsActivity;
import com.belravik.android.dialogs.SelectCarTierPriceDialog;
import com.belravik.android.dialogs.SelectCarTierPriceDialogWarning;
import com.belravik.android.fragments.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 to 19: settings, payment methods, adding funds and a new PIN. */
public class SettingsTest extends AppTest {

    /**
     * Reads the text of a TextView under root; it throws ClassCastException if the id names
     * another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theSettingsChangeTheUsersAccount() throws Exception {
        MainActivity activity = mainScreen();
        click(activity, R.id.settingsTextView);
        SettingsFragment settings = fragment(activity, SettingsFragment.TAG);
        View screen = settings.getView();
        // Waiting for the tier label makes sure the user's data has arrived before the name and
        // balance are read.
        await(() -> "By time".equals(text(screen, R.id.carPriceTierTextView)));
        assertEquals("Anna Petrova", text(screen, R.id.nameTextView));
        // The server holds amounts in kopecks: a balance of 150000 is shown here as 1500.00 with
        // two decimals and the rouble sign.
        assertEquals("Balance: 1500.00 ₽", text(screen, R.id.balanceTextView));

        // Turning the switch on must set the server's use_bonus flag and leave the switch checked.
        tap(screen.findViewById(R.id.useBonusSwitch));
        await(() -> serverUser().getAsJsonObject("settings").get("use_bonus").getAsBoolean());
        assertTrue(((CompoundButton) screen.findViewById(R.id.useBonusSwitch)).isChecked());

        // Locking swaps the lock text for the unlock text and sets the server's rfid_card_locked
        // flag; unlocking clears the flag again.
        tap(screen.findViewById(R.id.lockCardTextView));
        await(() -> screen.findViewById(R.id.unlockCardTextView).getVisibility() == View.VISIBLE);
        assertTrue(serverUser().get("rfid_card_locked").getAsBoolean());
        tap(screen.findViewById(R.id.unlockCardTextView));
        await(() -> !serverUser().get("rfid_card_locked").getAsBoolean());

        tap(screen.findViewById(R.id.carPriceTierTextView));
        SelectCarTierPriceDialog tiers = fragment(activity, SelectCarTierPriceDialog.class.getName());
        RecyclerView list = tiers.getDialog().findViewById(R.id.carTierPricesList);
        // Row 1 of the tier list is the distance-and-time tier. Picking it raises a warning dialog
        // first, and only that dialog's positive button applies the choice.
        clickRow(list, 1, R.id.rootLinearLayout);
        SelectCarTierPriceDialogWarning warning = fragment(activity, SelectCarTierPriceDialogWarning.class.getName());
        await(() -> warning.getDialog() != null && warning.getDialog().isShowing());
        ((AlertDialog) warning.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "By time and distance".equals(text(screen, R.id.carPriceTierTextView)));
        assertEquals("distance_and_time", serverUser().getAsJsonObject("settings").get("car_price_tier_kind").getAsString());

        // Binding a card first sends a card request with bind_card=true, then opens the web view
        // screen.
        tap(screen.findViewById(R.id.bindCardTextView));
        await(() -> server.getRequests().contains("POST /api/credit_cards?bind_card=true"));
        startedScreen(activity, WebViewActivity.class);

        tap(screen.findViewById(R.id.addFundsTextView));
        startedScreen(activity, AddFundsActivity.class);
        tap(screen.findViewById(R.id.paymentMethodsTextView));
        startedScreen(activity, PaymentMethodsActivity.class);

        // The call button uses the phone number from the contacts request, so the test waits for
        // that request before tapping.
        await(() -> server.getRequests().contains("GET /api/contacts"));
        tap(screen.findViewById(R.id.callImageView));
        Intent dial = started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is a URI whose scheme-specific part is the bare number.
        assertEquals("+78160000001", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void aPaymentMethodIsChosenFromTheList() throws Exception {
        logInWithProfile();
        PaymentMethodsActivity activity = Robolectric.buildActivity(PaymentMethodsActivity.class).setup().get();
        LinearLayout methods = activity.findViewById(R.id.paymentMethodLinearLayout);
        // Two methods: two rows and a divider between them.
        await(() -> methods.getChildCount() == 3);
        assertEquals("From the balance", ((TextView) methods.getChildAt(0)).getText().toString());
        methods.getChildAt(0).performClick();
        // Choosing a method closes the screen, and the server then holds the balance method's id.
        await(activity::isFinishing);
        assertEquals("balance", serverUser().get("payment_method_id").getAsString());
    }

    /**
     * Logs in, opens the add-funds screen and types the amount in roubles into its field.
     */
    private static AddFundsActivity addFunds(String amount) throws Exception {
        logInWithProfile();
        AddFundsActivity activity = Robolectric.buildActivity(AddFundsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.countEditText)).setText(amount);
        return activity;
    }

    /**
     * Presses the positive button of the latest dialog once it is showing; call this only after an
     * action that raises a dialog.
     */
    private static void confirm() {
        await(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void fundsAreAddedInKopecksOnlyWhenPaid() throws Exception {
        // The 150 roubles are sent as 15000 kopecks.
        AddFundsActivity activity = addFunds("150");
        click(activity, R.id.payLinkedCardTextView);
        confirm();
        // While billing is unpaid the request is still sent, but the balance stays at 150000 and
        // the screen stays open with an error toast.
        await(() -> activity.getString(R.string.error_add_funds).equals(latestToast()));
        assertTrue(server.getRequests().contains("PATCH /api/balance?amount=15000"));
        assertEquals(150000, serverUser().get("balance").getAsInt());
        assertFalse(activity.isFinishing());

        // Only a test pays: it switches the billing of the stand-in to paid.
        java.lang.reflect.Field paid = server.getClass().getDeclaredField("paid");
        // getDeclaredField looks only at the server object's own class, and setAccessible lets the
        // field be written even if it is not public.
        paid.setAccessible(true);
        paid.setBoolean(server, true);
        click(activity, R.id.payLinkedCardTextView);
        confirm();
        await(activity::isFinishing);
        // Once paid, the same 15000 kopecks land: 150000 + 15000 = 165000.
        assertEquals(165000, serverUser().get("balance").getAsInt());
    }

    @Test
    public void aCardPaymentOpensThePayPage() throws Exception {
        AddFundsActivity activity = addFunds("20");
        click(activity, R.id.payCardTextView);
        // The 20 roubles go as 2000 kopecks in a card request that does not bind the card, and the
        // page opened for it ends with that amount.
        await(() -> server.getRequests().contains("POST /api/credit_cards?amount=2000&bind_card=false"));
        Intent page = startedScreen(activity, WebViewActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("/pay/2000"));
    }

    @Test
    public void anEmptyAmountSendsNothing() throws Exception {
        // An amount of eleven digits is refused at once with the error toast, and the screen stays
        // open.
        AddFundsActivity activity = addFunds("99999999999");
        click(activity, R.id.payCardTextView);
        assertEquals(activity.getString(R.string.error_add_funds), latestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.countEditText)).setText("");
        click(activity, R.id.payLinkedCardTextView);
        assertTrue(activity.isFinishing());
        assertFalse(server.getRequests().stream().anyMatch(r -> r.contains("balance") || r.contains("credit_cards")));
    }

    /**
     * Logs in, opens the new-PIN screen, types the digits, and waits until the server has issued a
     * phone code and the dialog asking for that code is showing.
     */
    private static CreatePinActivity typeNewPin(int... digits) throws Exception {
        logInWithProfile();
        CreatePinActivity activity = Robolectric.buildActivity(CreatePinActivity.class).setup().get();
        // The index equals the digit, so only digits 0 to 9 may be passed.
        int[] ids = {R.id.pincode0TextView, R.id.pincode1TextView, R.id.pincode2TextView, R.id.pincode3TextView, R.id.pincode4TextView,
                R.id.pincode5TextView, R.id.pincode6TextView, R.id.pincode7TextView, R.id.pincode8TextView, R.id.pincode9TextView};
        for (int digit : digits) {
            click(activity, ids[digit]);
        }
        await(() -> server.getPhoneCode() != null && latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        return activity;
    }

    private static void enterCode(String code) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The code field is found by searching the dialog's whole view tree for an EditText.
        EditText field = findEditText(dialog.getWindow().getDecorView());
        field.setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewPinIsSetWithTheCodeSentToThePhone() throws Exception {
        CreatePinActivity activity = typeNewPin(5, 6, 7, 8);
        enterCode(server.getPhoneCode());
        await(activity::isFinishing);
        // The server's PIN becomes the four digits that were typed.
        assertEquals("5678", serverUser().get("pin").getAsString());
    }

    @Test
    public void aWrongCodeAsksForANewOne() throws Exception {
        CreatePinActivity activity = typeNewPin(5, 6, 7, 8);
        String first = server.getPhoneCode();
        // Picks a code that surely differs from the issued one: 0001 if the issued code is 0000,
        // and 0000 otherwise.
        enterCode(first.equals("0000") ? "0001" : "0000");
        await(() -> activity.getString(R.string.error_try_again).equals(latestToast()));
        // A wrong code leads to a second code request, while the server PIN keeps its old value of
        // 1234 and the screen stays open.
        await(() -> server.getRequests().stream().filter(r -> r.equals("POST /api/codes")).count() == 2);
        assertEquals("1234", serverUser().get("pin").getAsString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWhileTheCodeIsAskedForOpensNoDialog() throws Exception {
        logInWithProfile();
        ActivityController<CreatePinActivity> screen = Robolectric.buildActivity(CreatePinActivity.class).setup();
        for (int id : new int[]{R.id.pincode5TextView, R.id.pincode6TextView, R.id.pincode7TextView, R.id.pincode8TextView}) {
            // performClick is called on the views directly. The main looper is idled only after
            // the screen is destroyed, so any answer to the code request is handled after the
            // screen is gone.
            screen.get().findViewById(id).performClick();
        }
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // No code dialog may be shown for a screen that has been destroyed.
        assertFalse(latestDialog() instanceof AlertDialog);
    }
}
