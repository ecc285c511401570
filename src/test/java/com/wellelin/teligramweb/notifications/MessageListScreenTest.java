/*
 * Robolectric tests for the single-conversation screen. Each test seeds the DAO with chat messages
 * or notification rows, opens MessageListActivity through open() with a "UserName" extra, and
 * reads rows from its RecyclerView by adapter position. The tests cover showing only one name's
 * messages, sender and deleted-mark labels, reloading after NotificationService posts, the popup
 * delete that clears one chat from both tables, the back button and the banner container. setUp
 * resets the static ad flag and reinitialises SharedPrefs before each test, so flag assertions
 * reflect only the screen opened in that test.
 */
package com.wellelin.teligramweb.notifications;

import static com.wellelin.teligramweb.notifications.NotificationTestSupport.TELEGRAM;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.app;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.dao;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.single;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.wellelin.teligramweb.Activities.MessageListActivity;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Services.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import app.model.ChatMessage;
import app.model.NotificationEntity;
import dao.NotificationDao;
import prefs.SharedPrefs;

/** One conversation, its popup delete and its banner. */
@RunWith(RobolectricTestRunner.class)
public class MessageListScreenTest {
    private NotificationDao dao;

    @Before
    public void setUp() {
        // The field is static, so a value set by an earlier test in the same JVM would carry over.
        // Resetting it to false means the later assertTrue shows that opening the screen set it.
        SharedPrefs.suppressAds = false;
        SharedPrefs.getInstance().init(app());
        dao = dao();
    }

    /**
     * setup() drives the activity through create, start and resume. Idling the main looper then
     * runs work queued during those steps, so the list is populated before any assertion reads it.
     */
    private static MessageListActivity open(String name) {
        Intent intent = new Intent(app(), MessageListActivity.class).putExtra("UserName", name);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(MessageListActivity activity) {
        return activity.findViewById(R.id.recycled_view_message);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so asking
     * for a row that was never laid out fails with a NullPointerException rather than a wrong
     * value.
     */
    private static TextView rowView(MessageListActivity activity, int position, int id) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void conversationListsItsMessagesAndReloadsOnNewMessage() {
        // Two rows belong to Alice and one to Carol, so an item count of 2 proves the screen
        // filters by name. Rows come out in ascending time: "first" at 1000 comes before "second"
        // at 2000.
        dao.insertChatMessage(new ChatMessage(0, "Alice", "first", 1000L, "", 0));
        dao.insertChatMessage(new ChatMessage(0, "Alice", "second", 2000L, "Bob", 0));
        dao.insertChatMessage(new ChatMessage(0, "Carol", "elsewhere", 1500L, "", 0));

        MessageListActivity activity = open("Alice");
        assertTrue(SharedPrefs.suppressAds);
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.titleactionbar)).getText().toString());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("first", rowView(activity, 0, R.id.messages).getText().toString());
        // An empty title hides the sender label. The "Bob" title on the second row shows it with
        // the color_restore_msg background.
        assertEquals(View.GONE, rowView(activity, 0, R.id.tilename).getVisibility());
        assertEquals("second", rowView(activity, 1, R.id.messages).getText().toString());
        TextView sender = rowView(activity, 1, R.id.tilename);
        assertEquals("Bob", sender.getText().toString());
        assertEquals(ContextCompat.getColor(app(), R.color.color_restore_msg), ((ColorDrawable) sender.getBackground()).getColor());
        // Only the "hh:mm AM/PM" shape is checked, such as "01:05 PM", because the digits for a
        // fixed epoch time depend on the default time zone.
        assertTrue(rowView(activity, 1, R.id.date).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));

        // A third Alice post through the service must reach the open screen. After idling, the
        // count rises from 2 to 3 without reopening the activity.
        Robolectric.setupService(NotificationService.class)
                .onNotificationPosted(single(TELEGRAM, "Alice", "third", 3000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void deletedMarkShowsInRed() {
        // The last constructor argument 1 marks a message deleted. With a sender the label reads
        // "Deleted Message by Bob" on red; with an empty sender it is just "Deleted Message".
        dao.insertChatMessage(new ChatMessage(0, "Alice", "gone", 1000L, "Bob", 1));
        dao.insertChatMessage(new ChatMessage(0, "Alice", "gone too", 2000L, "", 1));

        MessageListActivity activity = open("Alice");
        TextView mark = rowView(activity, 0, R.id.tilename);
        assertEquals("Deleted Message by Bob", mark.getText().toString());
        assertEquals(ContextCompat.getColor(app(), R.color.red), ((ColorDrawable) mark.getBackground()).getColor());
        assertEquals("Deleted Message", rowView(activity, 1, R.id.tilename).getText().toString());
    }

    @Test
    public void popupDeleteRemovesTheConversationAndLeaves() {
        // Two chats are seeded in both tables so the test can show that deleting Alice's
        // conversation leaves Bob's notification row and message in place.
        dao.insertNotification(new NotificationEntity(0, "Alice", "hi", 1000L));
        dao.insertChatMessage(new ChatMessage(0, "Alice", "hi", 1000L, "", 0));
        dao.insertNotification(new NotificationEntity(0, "Bob", "yo", 1000L));
        dao.insertChatMessage(new ChatMessage(0, "Bob", "yo", 1000L, "", 0));
        MessageListActivity activity = open("Alice");

        // The popup is fetched from the shadow, and its listener is called with the delete item,
        // instead of tapping a rendered menu.
        activity.findViewById(R.id.optionmenumsg).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_deletemsg));

        assertTrue(dao.getMessageByUSerName("Alice").isEmpty());
        assertTrue(dao.searchByName("Alice").isEmpty());
        assertEquals(1, dao.getMessageByUSerName("Bob").size());
        assertEquals(1, dao.getAll().size());
        // After the delete the screen has called finish(), so the user leaves the now-empty
        // conversation.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonLeavesAndBannerFollowsPurchase() {
        MessageListActivity activity = open("Alice");
        FrameLayout container = activity.findViewById(R.id.ad_view_container_msg);
        // While the flag is unset, the container's first child is an AdView.
        assertTrue(container.getChildAt(0) instanceof AdView);
        activity.findViewById(R.id.msgbackbtn).performClick();
        assertTrue(activity.isFinishing());

        // With this string stored in prefs, a newly opened screen hides the container and adds no
        // view to it. The earlier activity is not rechecked.
        SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
        container = open("Alice").findViewById(R.id.ad_view_container_msg);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
