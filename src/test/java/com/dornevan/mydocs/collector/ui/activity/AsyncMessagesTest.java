/*
 * Drives the app's async messaging end to end under Robolectric, from pushed data maps through the
 * alert dialogs, drawer, list, detail and compose screens to the events recorded by the stub SOAP
 * server. The steps depend on their order: the sync that follows the first alert must finish
 * before the compose picker can offer the chosen user, and the read marks build up until the
 * device goes online. Each screen that starts another is followed by taking the next started
 * intent from its shadow and building that activity with open. Database reads go through
 * inBackground, and asynchronous outcomes are polled with waitFor and its timeouts. At the end
 * each message-operation event is reduced to an "operation:messageId:recipients" string for the
 * assertions.
 */
package com.dornevan.mydocs.collector.ui.activity;

import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.deliver;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.inBackground;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.dal.QuatenusUser;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.database.helper.QOSDMessageAsyncHelper;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.firebase.CommandTestSupport;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.google.android.material.navigation.NavigationView;
import com.ralrivik.ui.async.AsyncMessageNewActivity;
import com.ralrivik.ui.async.AsyncMessagesDetailActivity;
import com.ralrivik.ui.async.AsyncMessagesHighPriorityAlert;
import com.ralrivik.ui.async.AsyncMessagesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.SoapStubServer;

/**
 * Async messages pushed through the cloud stand-in: a high-priority one received before the login
 * is put in front on the main screen's resume and acknowledged as read; one arriving while
 * the app is in front is shown at once; the drawer's
 * messages item lists the messages, a tap opens one (marking it read), a new message goes to a
 * chosen user; once online the marks and the new message reach the server as events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AsyncMessagesTest {

    /**
     * serverOperations keeps only the recorded events whose "code" equals this value and ignores
     * all others.
     */
    private static final int EVENT_MESSAGE_OPERATION = 12094;

    @Test
    public void messagesReachTheUserAndTheAnswersTheServer() throws Exception {
        Context app = CommandTestSupport.freshApp();
        // Priority 1 marks the message as high priority. Because it is delivered before any login,
        // the test can only see it as a notification, and exactly one is expected.
        deliver(message(31, "Office", "Gas leak on site", "Leave the building", 1));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        MainDocsActivity main = (MainDocsActivity) AppLauncher.loginAs("demo", "demo");
        AsyncMessagesHighPriorityAlert alert = shownHighPriorityAlert();
        assertEquals("Leave the building", ((TextView) alert.findViewById(R.id.high_priority_text)).getText().toString());
        alert.findViewById(R.id.high_priority_ok).performClick();
        assertFalse(alert.isShowing());
        // Pressing OK must leave no unread high-priority message in the store, so message 31
        // counts as read from here on.
        assertTrue(inBackground(QOSDMessageAsyncHelper::getAllUnreadHighPriority).isEmpty());
        // The main screen asks whether to synchronize now (the sync brings the company's users): yes.
        syncOnStartQuestion(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The sync can be slow, so this waits up to 60 seconds.
        assertTrue("synchronized", waitFor(CommandTestSupport::syncChainFinished, 60_000));

        // A high-priority message arriving while the app is in front is shown at once; its button opens it.
        deliver(message(33, "Office", "All clear", "Back to work", 1));
        shownHighPriorityAlert().findViewById(R.id.high_priority_ok).performClick();
        // The alert's button starts the detail screen from the main activity. The messageRowId
        // extra must equal the stored row's id, not the pushed messageId 33.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AsyncMessagesDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(inBackground(() -> stored(33)).getId(), opened.getLongExtra("messageRowId", 0));

        // Priority 0 is a normal message, so no alert is expected and the test goes straight to
        // the drawer.
        deliver(message(32, "Dispatcher", "New route", "Take the north road", 0));
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_main_messages, 0));
        AsyncMessagesListActivity list = open(shadowOf(main).getNextStartedActivity(), AsyncMessagesListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The list must show three rows, for messages 31, 33 and 32. It fills asynchronously,
        // hence the wait.
        assertTrue("all listed", waitFor(() -> rows.getAdapter().getItemCount() == 3, 10_000));
        // Child views exist only after measure and layout. An exact 1000 by 2000 pixel area gives
        // all three rows room, so rowShowing can find them among the children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        View row = rowShowing(rows, "New route");
        // The row's tap area lies over its content.
        ViewGroup card = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        card.getChildAt(card.getChildCount() - 1).performClick();
        AsyncMessagesDetailActivity detail = open(shadowOf(list).getNextStartedActivity(), AsyncMessagesDetailActivity.class);
        assertTrue(waitFor(() -> textShown(detail.getWindow().getDecorView(), "Take the north road"), 10_000));
        // Opening the detail screen must set the message's read date.
        assertNotNull(inBackground(() -> stored(32)).getReadDate());

        list.findViewById(R.id.new_message_fab).performClick();
        AsyncMessageNewActivity compose = open(shadowOf(list).getNextStartedActivity(), AsyncMessageNewActivity.class);
        compose.findViewById(R.id.contacts).performClick();
        // The picker is recognised by its list view, which lets the test tell it apart from any
        // other dialog.
        Dialog picker = awaitDialogWith(R.id.picker_dialog_list);
        ListView users = picker.findViewById(R.id.picker_dialog_list);
        // A null view is enough here, because the click is identified by its position, which is
        // looked up by user name.
        users.performItemClick(null, positionOf(users, "Maria Santos"), 0);
        picker.findViewById(R.id.picker_dialog_ok).performClick();
        assertEquals("Maria Santos", ((EditText) compose.findViewById(R.id.message_to)).getText().toString());
        ((EditText) compose.findViewById(R.id.message_subject)).setText("Route done");
        ((EditText) compose.findViewById(R.id.message_body)).setText("Arrived at the warehouse");
        Toolbar toolbar = compose.findViewById(R.id.toolbar);
        // The toolbar's first menu item sends the message, and the compose screen must finish
        // afterwards.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertTrue(compose.isFinishing());

        CommandTestSupport.goOnline();
        assertTrue("operations sent", waitFor(() -> {
            try {
                // The test waits until no operation is left locally and at least three have
                // arrived: two reads and one new message.
                return inBackground(QOSDMessageOperationAsyncHelper::getAll).isEmpty() && serverOperations().size() >= 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 30_000));
        List<String> sent = serverOperations();
        // "R:31:" means a read of message 31 with an empty recipients part. A missing s2 parameter
        // would give "null" instead of the empty part.
        assertTrue(sent.toString(), sent.contains("R:31:"));
        assertTrue(sent.toString(), sent.contains("R:32:"));
        // The new message reaches the server with message id 0 and recipients "2".
        assertTrue(sent.toString(), sent.contains("I:0:2"));
    }

    /** A pushed message's data, as the server sends it. */
    private static Map<String, String> message(long id, String from, String subject, String text, int priority) {
        // Every value is a string, as in a push payload. The sender id is fixed at "9" and the
        // date is the current time in milliseconds.
        Map<String, String> data = new HashMap<>();
        data.put("messageId", String.valueOf(id));
        data.put("fromUserId", "9");
        data.put("fromUserName", from);
        data.put("subject", subject);
        data.put("text", text);
        data.put("priority", String.valueOf(priority));
        data.put("messageDateEpochUTC", String.valueOf(System.currentTimeMillis()));
        return data;
    }

    /** The message operations the server got, as "operation:messageId:recipients". */
    private static List<String> serverOperations() {
        List<String> operations = new ArrayList<>();
        // A single event such as {code 12094, params [s1=R, l1=31, s2=]} becomes "R:31:".
        for (Map<String, Object> event : SoapStubServer.events()) {
            if (((Number) event.get("code")).intValue() == EVENT_MESSAGE_OPERATION) {
                Map<String, String> params = new HashMap<>();
                for (Object param : (List<?>) event.get("params")) {
                    String text = String.valueOf(param);
                    // Each parameter is "key=value" text split at its first '=', so any later '='
                    // stays in the value.
                    params.put(text.substring(0, text.indexOf('=')), text.substring(text.indexOf('=') + 1));
                }
                operations.add(params.get("s1") + ":" + params.get("l1") + ":" + params.get("s2"));
            }
        }
        return operations;
    }

    private static QOSDMessageAsync stored(long messageId) {
        // This is a linear search by pushed message id that returns the first match or null. The
        // test calls it through inBackground.
        for (QOSDMessageAsync message : QOSDMessageAsyncHelper.getAll()) {
            if (message.getMessageId() == messageId) {
                return message;
            }
        }
        return null;
    }

    private static AsyncMessagesHighPriorityAlert shownHighPriorityAlert() throws Exception {
        // The one-element array lets the polling lambda hand the found dialog back to the caller.
        AsyncMessagesHighPriorityAlert[] alert = new AsyncMessagesHighPriorityAlert[1];
        assertTrue("high-priority alert shown", waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AsyncMessagesHighPriorityAlert && dialog.isShowing()) {
                    alert[0] = (AsyncMessagesHighPriorityAlert) dialog;
                    return true;
                }
            }
            return false;
        }, 10_000));
        return alert[0];
    }

    private static AlertDialog syncOnStartQuestion(Activity main) {
        // The shown dialogs are checked once, with no waiting. The question must already be on
        // screen, recognised by the synchronization string somewhere in its view tree.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && textShown(dialog.getWindow().getDecorView(), main.getString(R.string.docs_synchronization))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no sync-on-start question");
    }

    private static Dialog awaitDialogWith(int viewId) throws Exception {
        Dialog[] found = new Dialog[1];
        assertTrue("dialog shown", waitFor(() -> {
            // Only the most recent dialog is checked, so an earlier dialog holding the same view
            // id is never returned.
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(viewId) != null) {
                found[0] = latest;
                return true;
            }
            return false;
        }, 10_000));
        return found[0];
    }

    private static int positionOf(ListView list, String name) {
        // Each adapter item is cast to QuatenusUser, and the position of the first item whose name
        // matches is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((QuatenusUser) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    private static View rowShowing(RecyclerView rows, String text) {
        // Only children that are laid out are searched, which is why the list was measured tall
        // enough first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (textShown(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static boolean textShown(View view, String text) {
        // The search is depth-first over the view tree and matches by substring, so text within a
        // longer line also counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) throws Exception {
        // The intent must exist and name the expected class before the activity is built and taken
        // through setup().
        assertNotNull(screen.getSimpleName() + " started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
