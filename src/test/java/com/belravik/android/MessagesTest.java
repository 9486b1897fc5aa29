/*
 * Tests the messages tab, a single message opened from a push, and the new-message form, including
 * file attachments. The tests change the server's message array directly, either before the screen
 * loads it or while they check what the app sent. pickedFile writes a small real file. pick
 * answers the chooser intent that the screen started with that file, the same way a picker returns
 * a result. row searches the rows currently laid out by their text, so callers wait until it finds
 * one.
 */
package com.belravik.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belravik.android.activities.main_activity.MainActivity;
import com.belravik.android.data.PushMessage;
import com.belravik.android.eventbus.PushMessageEvent;
import com.belravik.android.fragments.MessageFragment;
import com.belravik.android.fragments.messages.MessageListFragment;
import com.belravik.android.fragments.newmessage.NewMessageFragment;
import com.belravik.android.utility_api.RetrofitUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: the messages, one message and a new message. */
public class MessagesTest extends AppTest {

    /**
     * This is the server's live message array. Entries added here before the screen loads are
     * served to it, and the app's writes can be read back from it.
     */
    private static JsonArray messages() {
        return server.getState().getAsJsonArray("messages");
    }

    private static MainActivity messagesTab() throws Exception {
        MainActivity activity = mainScreen();
        click(activity, R.id.messagesTextView);
        MessageListFragment list = fragment(activity, MessageListFragment.TAG);
        // The wait ends only after the first page has loaded, meaning the list's view exists and
        // its adapter holds more than one item.
        await(() -> list.getView() != null && ((RecyclerView) list.getView().findViewById(R.id.messageRecyclerView)).getAdapter().getItemCount() > 1);
        return activity;
    }

    /** What a picker hands back: a file that the app can read. */
    private static Intent pickedFile(String name) throws Exception {
        // Each call uses a new temporary directory, so file names never clash. Three bytes make
        // the file exist and be non-empty.
        File file = new File(Files.createTempDirectory("picked").toFile(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Picks a file through the chooser that the screen opens, as the user does. */
    private static void pick(MainActivity activity, Intent result) {
        // Intents the screen started before the chooser are skipped. The result is delivered for
        // the chooser intent itself, which is the request whose answer the screen handles.
        Intent chooser = started(activity);
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = started(activity);
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, result);
    }

    @Test
    public void pagesAreReadAndARepliesIsSentWithAFile() throws Exception {
        // Ids 3 to 25 add 23 incoming unread messages, which is more than the first page of 20 can
        // hold.
        for (int i = 3; i <= 25; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("id", i);
            message.addProperty("topic", "Topic " + i);
            message.addProperty("content", "Text " + i);
            message.addProperty("created_at", "2026-12-10T10:00:00+03:00");
            message.addProperty("read", false);
            message.addProperty("incoming", true);
            message.addProperty("is_notice", false);
            messages().add(message);
        }
        MainActivity activity = messagesTab();
        RecyclerView list = activity.findViewById(R.id.messageRecyclerView);
        // After the first page, the adapter holds 21 items.
        await(() -> list.getAdapter().getItemCount() == 21);
        // Scrolling shows older rows: the rest comes as the second page, and the incoming rows
        // seen are marked read.
        list.scrollToPosition(20);
        // Scrolling to the end of the first page asks for the next page at offset 20.
        await(() -> server.getRequests().contains("GET /api/messages?limit=20&offset=20"));
        // Scrolling up and back down brings the rows into view again, and it is while rows are
        // seen that incoming messages get marked read.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        await(() -> server.getRequests().contains("PATCH /api/messages/25/mark_as_read"));
        await(() -> messages().get(24).getAsJsonObject().get("read").getAsBoolean());

        ((EditText) activity.findViewById(R.id.messageEditText)).setText("Thank you");
        click(activity, R.id.sendImageView);
        await(() -> activity.getString(R.string.message_sended).equals(latestToast()));
        // A reply is appended to the end of the server's array and stored as not incoming.
        JsonObject sent = messages().get(messages().size() - 1).getAsJsonObject();
        assertEquals("Thank you", sent.get("content").getAsString());
        assertFalse(sent.get("incoming").getAsBoolean());

        // Read permission is granted first, so tapping the file button opens the chooser directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.addFileImageView);
        pick(activity, pickedFile("receipt.jpg"));
        await(() -> server.getRequests().contains("POST /api/messages/attachments"));
        // The upload adds one attachment to the last message, and its address ends with the picked
        // file's name.
        await(() -> messages().get(messages().size() - 1).getAsJsonObject().getAsJsonArray("attachments").size() == 1);
        String url = messages().get(messages().size() - 1).getAsJsonObject().getAsJsonArray("attachments")
                .get(0).getAsJsonObject().getAsJsonObject("file_url").get("url").getAsString();
        assertTrue(url.endsWith("/receipt.jpg"));
    }

    @Test
    public void aFileThatCannotBeReadIsRefused() throws Exception {
        MainActivity activity = messagesTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.addFileImageView);
        // A content address that has no readable file behind it ends in the error toast, and
        // nothing is uploaded.
        pick(activity, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        await(() -> activity.getString(R.string.error_getpathfromuri).equals(latestToast()));
        assertFalse(server.getRequests().contains("POST /api/messages/attachments"));
    }

    /** The shown row of the list whose texts hold the given one. */
    private static View row(RecyclerView list, String text) {
        // Only the rows currently laid out are searched, and null is returned when none of them
        // holds the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void messagesWithoutAFileAddressOrATimeShowTheirText() throws Exception {
        // The attachment has only an id, with no file address. Its image view stays hidden, but
        // the row still shows the text.
        JsonObject message = RetrofitUtils.getGson().fromJson("{\"id\": 30, \"content\": \"See the photo\", \"created_at\": \"2026-12-10T10:00:00+03:00\","
                + " \"read\": true, \"incoming\": true, \"is_notice\": false, \"attachments\": [{\"id\": 31}]}", JsonObject.class);
        messages().add(message);
        MainActivity activity = messagesTab();
        RecyclerView list = activity.findViewById(R.id.messageRecyclerView);
        await(() -> row(list, "See the photo") != null);
        assertEquals(View.GONE, row(list, "See the photo").findViewById(R.id.imageListItem).getVisibility());

        // A pushed message without a time, from the thread that receives pushes.
        PushMessage push = RetrofitUtils.getGson().fromJson("{\"id\": 40, \"content\": \"The zone grew\"}", PushMessage.class);
        // The event is posted from another thread, which is joined before the wait. The message
        // arrives from off the main thread without a created_at, and it still gets a row.
        Thread receiver = new Thread(() -> EventBus.getDefault().post(new PushMessageEvent(push, false)));
        receiver.start();
        receiver.join();
        await(() -> row(list, "The zone grew") != null);
    }

    @Test
    public void aPushedMessageOpensAndIsMarkedRead() throws Exception {
        logInWithProfile();
        PushMessage push = RetrofitUtils.getGson().fromJson(
                "{\"id\": 2, \"topic\": \"Your trip\", \"content\": \"How was your trip?\", \"created_at\": \"2026-12-01T11:00:00+03:00\"}", PushMessage.class);
        // The message passed in this extra makes the main screen open MessageFragment directly,
        // with the message's topic and text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("belravik_new_message", push);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MessageFragment message = fragment(activity, MessageFragment.TAG);
        assertEquals("Your trip", ((TextView) message.getView().findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("How was your trip?", ((TextView) message.getView().findViewById(R.id.textTextView)).getText().toString());
        // Opening the message marks it read on the server, which is checked on the array's second
        // entry.
        await(() -> messages().get(1).getAsJsonObject().get("read").getAsBoolean());
    }

    @Test
    public void aNewMessageHasATopicATypeATextAndAFile() throws Exception {
        MainActivity activity = messagesTab();
        click(activity, R.id.newMessageImageView);
        NewMessageFragment newMessage = fragment(activity, NewMessageFragment.TAG);
        await(() -> newMessage.getView() != null);

        // Sending with empty fields is refused with a toast before any request is made.
        tap(newMessage.getView().findViewById(R.id.sendImageView));
        await(() -> "The message is empty".equals(latestToast()));
        ((EditText) newMessage.getView().findViewById(R.id.messageTitleEditText)).setText("Scratch");
        ((EditText) newMessage.getView().findViewById(R.id.textEditText)).setText("The door is scratched");
        tap(newMessage.getView().findViewById(R.id.messageTypeTextView));
        AlertDialog types = (AlertDialog) latestDialog();
        ListView items = types.getListView();
        // Item 1 of the type list is Complaint, and the server later stores it as the kind
        // complaint.
        shadowOf(items).performItemClick(1);
        assertEquals("Complaint", ((TextView) newMessage.getView().findViewById(R.id.messageTypeTextView)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(newMessage.getView().findViewById(R.id.addFileImageView));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        pick(activity, pickedFile("door.jpg"));

        tap(newMessage.getView().findViewById(R.id.sendImageView));
        await(() -> activity.getString(R.string.message_sended_with_file).equals(latestToast()));
        JsonObject sent = null;
        // The last message whose topic is Scratch is kept. A missing or JSON-null topic counts as
        // no match.
        for (int i = 0; i < messages().size(); i++) {
            JsonObject m = messages().get(i).getAsJsonObject();
            if ("Scratch".equals(m.has("topic") && !m.get("topic").isJsonNull() ? m.get("topic").getAsString() : null)) {
                sent = m;
            }
        }
        assertEquals("complaint", sent.get("kind").getAsString());
        assertEquals("The door is scratched", sent.get("content").getAsString());
        // The attachment is uploaded to a path that carries the new message's own id, while a
        // reply in the list uses the general attachments path.
        assertTrue(server.getRequests().contains("POST /api/messages/" + sent.get("id").getAsInt() + "/attachments"));
        assertEquals(1, sent.getAsJsonArray("attachments").size());
    }
}
