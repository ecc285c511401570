/*
 * Tests for NotificationService, called directly through onNotificationPosted on an instance built
 * by setupService. Each test checks the DAO's notification and chat-message tables, the "NewMsg"
 * local broadcasts collected by a receiver that setUp registers, and, for deleted messages, the
 * alert posted to NotificationManager. The cases cover single posts, group titles split into chat
 * name and sender, storing repeated text once per chat, inbox summaries read line by line,
 * skipping other packages and some Telegram notices, and marking the latest stored message
 * deleted.
 */
package com.wellelin.teligramweb.notifications;

import static com.wellelin.teligramweb.notifications.NotificationTestSupport.TELEGRAM;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.app;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.dao;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.inbox;
import static com.wellelin.teligramweb.notifications.NotificationTestSupport.single;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelin.teligramweb.Activities.MessageListActivity;
import com.wellelin.teligramweb.Activities.NotificationUserListActivity;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Services.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.ChatMessage;
import app.model.NotificationEntity;
import dao.NotificationDao;

/** The listener service stores Telegram notifications and raises the deleted-message alert. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private NotificationService service;
    private NotificationDao dao;
    /**
     * Collects every "NewMsg" intent delivered during a test. The list is a fresh instance field
     * for each test.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        service = Robolectric.setupService(NotificationService.class);
        dao = dao();
        // LocalBroadcastManager delivers through a handler on the main looper, so tests idle that
        // looper before counting broadcasts.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("NewMsg"));
    }

    @Test
    public void singleMessageIsStoredAndAnnounced() {
        service.onNotificationPosted(single(TELEGRAM, "Alice", "hello", 1000L));
        shadowOf(Looper.getMainLooper()).idle();

        List<NotificationEntity> chats = dao.getAll();
        assertEquals(1, chats.size());
        assertEquals("Alice", chats.get(0).userName);
        assertEquals("hello", chats.get(0).message);
        assertEquals(1000L, chats.get(0).date);
        List<ChatMessage> messages = dao.getMessageByUSerName("Alice");
        assertEquals(1, messages.size());
        assertEquals("hello", messages.get(0).message);
        // A title without a "chat: sender" form stores an empty sender title.
        assertEquals("", messages.get(0).title);
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void groupTitleGivesChatAndSender() {
        // "Family (2 messages): Bob" becomes chat "Family" with sender "Bob", with the count part
        // dropped. The chat row's message is prefixed with the sender, as in "Bob: yo", while the
        // chat-message title holds "Bob" alone.
        service.onNotificationPosted(single(TELEGRAM, "Family (2 messages): Bob", "yo", 1000L));
        service.onNotificationPosted(single(TELEGRAM, "Work: Carol", "hi", 2000L));

        NotificationEntity family = dao.searchByName("Family").get(0);
        assertEquals("Bob: yo", family.message);
        assertEquals("Bob", dao.getMessageByUSerName("Family").get(0).title);
        assertEquals("Carol: hi", dao.searchByName("Work").get(0).message);
        assertEquals("Carol", dao.getMessageByUSerName("Work").get(0).title);
    }

    @Test
    public void secondPostUpdatesTheChatAndSameTextIsStoredOncePerChat() {
        // Three posts to one chat leave one chat row carrying the latest text "again" and time
        // 3000. The repeated "again" is stored only once, so the chat has two messages.
        service.onNotificationPosted(single(TELEGRAM, "Alice", "hello", 1000L));
        service.onNotificationPosted(single(TELEGRAM, "Alice", "again", 2000L));
        service.onNotificationPosted(single(TELEGRAM, "Alice", "again", 3000L));

        List<NotificationEntity> chats = dao.getAll();
        assertEquals(1, chats.size());
        assertEquals("again", chats.get(0).message);
        assertEquals(3000L, chats.get(0).date);
        assertEquals(2, dao.getMessageByUSerName("Alice").size());

        // The same text in another chat is that chat's own message, in a single post or a summary line.
        service.onNotificationPosted(single(TELEGRAM, "Bob", "again", 4000L));
        // Carol's "hello" is stored even though Alice already has "hello". This shows the repeat
        // check is per chat: Bob's "again" and Carol's summary line each add one message.
        service.onNotificationPosted(inbox("Carol", 5000L, "Carol: hello"));
        assertEquals(1, dao.getMessageByUSerName("Bob").size());
        assertEquals(1, dao.getMessageByUSerName("Carol").size());
    }

    @Test
    public void inboxSummaryStoresEachLine() {
        // From an inbox summary, the chat row keeps the last full line, "Alice: there". Each line
        // is stored as a message with the "Alice: " prefix removed, in line order.
        service.onNotificationPosted(inbox("Alice", 1000L, "Alice: hi", "Alice: there"));

        List<NotificationEntity> chats = dao.getAll();
        assertEquals(1, chats.size());
        assertEquals("Alice: there", chats.get(0).message);
        List<ChatMessage> messages = dao.getMessageByUSerName("Alice");
        assertEquals(2, messages.size());
        assertEquals("hi", messages.get(0).message);
        assertEquals("there", messages.get(1).message);

        // A later summary updates the chat row and adds only the new line.
        service.onNotificationPosted(inbox("Alice", 2000L, "Alice: hi", "Alice: there", "Alice: bye"));
        assertEquals("Alice: bye", dao.getAll().get(0).message);
        assertEquals(3, dao.getMessageByUSerName("Alice").size());
    }

    @Test
    public void otherAppsBackupsAndMediaAreIgnored() {
        // Ignored cases: a package other than TELEGRAM, a "Backup in progress" title, a "Deleting
        // messages" title, and a notification on the "media_playback@1" channel. None of them adds
        // a row, a message or a broadcast.
        service.onNotificationPosted(single("org.example.chat", "Alice", "hello", 1000L));
        service.onNotificationPosted(single(TELEGRAM, "Backup in progress", "50%", 1000L));
        service.onNotificationPosted(single(TELEGRAM, "Deleting messages", "1 of 2", 1000L));
        Notification media = new Notification.Builder(app(), "media_playback@1")
                .setContentTitle("Song").setContentText("playing").build();
        service.onNotificationPosted(NotificationTestSupport.sbn(TELEGRAM, media, 1000L));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dao.getAll().isEmpty());
        assertEquals(0, dao.countByText("Alice", "hello"));
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void deletedMessageRaisesAlertThatOpensTheChatList() {
        // Family gets "hi" at 500 and "see you" at 1000, and Other gets one message. The deletion
        // notice for Family then arrives last.
        service.onNotificationPosted(single(TELEGRAM, "Family: Bob", "hi", 500L));
        service.onNotificationPosted(single(TELEGRAM, "Family: Bob", "see you", 1000L));
        service.onNotificationPosted(single(TELEGRAM, "Other", "stays", 1500L));
        service.onNotificationPosted(single(TELEGRAM, "Family: Bob", "This message was deleted", 2000L));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The alert is posted under id 12 on channel "10001", which is created with high
        // importance. Its title uses the raw notification title "Family: Bob", not the parsed chat
        // name.
        Notification alert = shadowOf(manager).getNotification(12);
        assertEquals("10001", alert.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("10001").getImportance());
        assertEquals("Family: Bob deleted a message", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tap to view deleted message", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The alert auto-cancels, and tapping it opens NotificationUserListActivity.
        assertTrue((alert.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(NotificationUserListActivity.class.getName(), tap.getComponent().getClassName());

        // The chat stays listed and its latest stored message is marked deleted; the other chat is untouched.
        assertEquals(2, dao.getAll().size());
        // Only Family's newest stored message, "see you", gets status 1; the older "hi" stays 0,
        // and Other's message is unchanged.
        assertEquals("Family", dao.searchByName("Family").get(0).userName);
        List<ChatMessage> family = dao.getMessageByUSerName("Family");
        assertEquals("hi", family.get(0).message);
        assertEquals(0, family.get(0).status);
        assertEquals("see you", family.get(1).message);
        assertEquals(1, family.get(1).status);
        assertEquals(0, dao.getMessageByUSerName("Other").get(0).status);

        // Reopening Family shows row 1 with the "Deleted Message by Bob" label, because the stored
        // sender title "Bob" is kept alongside the deleted status.
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app(), MessageListActivity.class).putExtra("UserName", "Family")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = chat.findViewById(R.id.recycled_view_message);
        TextView mark = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tilename);
        assertEquals("Deleted Message by Bob", mark.getText().toString());
    }
}
