/*
 * Robolectric tests for the chat list screen, NotificationUserListActivity. setUp resets the
 * static ad flag, reinitialises SharedPrefs, grants listener access and takes the DAO. chat()
 * writes matching rows into both the notification and chat-message tables, so a chat shows in the
 * list and also has its message. The tests check newest-first order and date formats, the empty
 * state reloading on a new post, the permission prompt and settings intent, name search and the
 * title toggle, a row opening its conversation, clear-all being gated on access, and the banner.
 */
package com.wellelin.teligramweb.notifications;

import static com.wellelin.teligramweb.notifications.NotificationTestSupport.TELEGRAM;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.app;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.dao;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.listenerAccess;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.single;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.wellelin.teligramweb.Activities.MessageListActivity;
import com.wellelin.teligramweb.Activities.NotificationUserListActivity;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Services.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.model.ChatMessage;
import app.model.NotificationEntity;
import dao.NotificationDao;
import prefs.SharedPrefs;

/** The chat list screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListScreenTest {
    /**
     * Fetched again in each setUp, so every test works against the DAO returned by dao() at that
     * time.
     */
    private NotificationDao dao;

    @Before
    public void setUp() {
        SharedPrefs.suppressAds = false;
        SharedPrefs.getInstance().init(app());
        // Access is granted by default; tests that need the prompt or the gated delete revoke it
        // themselves.
        listenerAccess(true);
        dao = dao();
    }

    private NotificationUserListActivity open() {
        // setup() runs create, start and resume. The idle that follows lets queued loading finish
        // before the caller inspects views.
        NotificationUserListActivity activity = Robolectric.buildActivity(NotificationUserListActivity.class,
                new Intent(app(), NotificationUserListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(NotificationUserListActivity activity) {
        return activity.findViewById(R.id.recycled_view);
    }

    private static String rowText(NotificationUserListActivity activity, int position, int id) {
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static SearchView searchView(NotificationUserListActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search widget lives as the action view of the toolbar's menu_search item, so it is
        // reached through the toolbar menu rather than by view id.
        return (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
    }

    /**
     * Both tables are filled with the same name, text and time and an empty sender; the status
     * argument 0 marks the message as not deleted.
     */
    private void chat(String name, String message, long time) {
        dao.insertNotification(new NotificationEntity(0, name, message, time));
        dao.insertChatMessage(new ChatMessage(0, name, message, time, "", 0));
    }

    @Test
    public void postedMessageShowsInTheListNewestFirst() {
        // The calendar uses the default time zone, so this value is always January 2, 2020 local
        // time. It must render as "02/01/20", which fixes day/month/year order for dates before
        // today.
        long old = new GregorianCalendar(2020, Calendar.JANUARY, 2, 12, 0).getTimeInMillis();
        chat("Old", "long ago", old);
        Robolectric.setupService(NotificationService.class)
                .onNotificationPosted(single(TELEGRAM, "Alice", "hello", System.currentTimeMillis()));

        NotificationUserListActivity activity = open();
        assertTrue(SharedPrefs.suppressAds);
        assertEquals(View.GONE, activity.findViewById(R.id.nopermissionlayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nochathistory).getVisibility());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("Alice", rowText(activity, 0, R.id.username));
        assertEquals("hello", rowText(activity, 0, R.id.message));
        assertTrue(rowText(activity, 0, R.id.date).matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals("02/01/20", rowText(activity, 1, R.id.date));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // With rows present, the clear-all menu item is visible.
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
    }

    @Test
    public void emptyHistoryAndNewMessageReload() {
        // With no stored chats, the empty-history view shows, the list is gone, and both the
        // search and delete items are hidden.
        NotificationUserListActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nochathistory).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_search).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_delete).isVisible());

        // A post after opening must reload the open screen. One row appears and the empty-history
        // view is hidden again.
        Robolectric.setupService(NotificationService.class)
                .onNotificationPosted(single(TELEGRAM, "Alice", "hello", 1000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nochathistory).getVisibility());
    }

    @Test
    public void withoutAccessThePermissionPromptShowsAndOpensSettings() {
        // Access is revoked before opening, so even with a stored chat the prompt shows. The
        // empty-history view stays hidden, and the list is never given an adapter.
        listenerAccess(false);
        chat("Alice", "hello", 1000L);
        NotificationUserListActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nopermissionlayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nochathistory).getVisibility());
        assertNull(list(activity).getAdapter());

        // The enable button starts the listener-settings action with FLAG_ACTIVITY_NEW_TASK. The
        // ad flag is still false afterwards, so the no-access path never sets it.
        activity.findViewById(R.id.permissionenablebtn).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(SharedPrefs.suppressAds);
    }

    @Test
    public void searchFiltersByNameAndTogglesTheTitle() {
        chat("Alice", "hi", 1000L);
        chat("Bob", "yo", 2000L);
        NotificationUserListActivity activity = open();
        SearchView search = searchView(activity);
        View title = activity.findViewById(R.id.titlenotification);

        // Expanding the search hides the screen title; collapsing it brings the title back.
        search.setIconified(false);
        assertEquals(View.GONE, title.getVisibility());
        // A query containing an apostrophe still returns exactly one row, Bob. The quote neither
        // breaks the lookup nor drops the match.
        search.setQuery("b'o", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Bob", rowText(activity, 0, R.id.username));

        // A query that matches nothing shows the empty-history view. Clearing the query brings
        // both chats back.
        search.setQuery("zed", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nochathistory).getVisibility());
        search.setQuery("", false);
        assertEquals(2, list(activity).getAdapter().getItemCount());

        // Back with the search open collapses it (showing the title) and the screen stays;
        // back again leaves.
        activity.findViewById(R.id.backbtn).performClick();
        assertTrue(search.isIconified());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.backbtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowOpensItsConversation() {
        chat("Alice", "hi", 1000L);
        chat("Bob", "yo", 2000L);
        NotificationUserListActivity activity = open();
        // Position 0 is Bob because his time 2000 is newer than Alice's 1000. Clicking that row's
        // container starts MessageListActivity with "Bob" as the UserName extra.
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.containerlayout).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Bob", started.getStringExtra("UserName"));
    }

    @Test
    public void clearAllEmptiesBothTablesOnlyWithAccess() {
        chat("Alice", "hi", 1000L);
        NotificationUserListActivity activity = open();

        // Access is revoked after the screen is open. The delete click then leaves the single
        // stored row untouched, which shows the clear is gated on access at click time.
        listenerAccess(false);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals(1, dao.getAll().size());

        listenerAccess(true);
        // Once access is granted again, the clear empties the notification table. countByText
        // returning 0 for Alice's "hi" shows the chat-message table is emptied too, and the screen
        // switches to its empty view.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dao.getAll().isEmpty());
        assertEquals(0, dao.countByText("Alice", "hi"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nochathistory).getVisibility());
    }

    @Test
    public void bannerShowsOnlyWhileUnpaid() {
        FrameLayout container = open().findViewById(R.id.ad_view_container);
        // While the flag is unset, the container holds exactly one child, an AdView.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        // With this prefs string stored, a newly opened screen hides the container and adds no
        // child to it.
        SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
        container = open().findViewById(R.id.ad_view_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
