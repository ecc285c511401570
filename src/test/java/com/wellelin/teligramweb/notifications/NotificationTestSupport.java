package com.wellelin.teligramweb.notifications;

import android.app.Application;
import android.app.Notification;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.room.Room;

import com.wellelin.teligramweb.Data.NotificationDatabase;
import com.wellelin.teligramweb.R;

import org.robolectric.RuntimeEnvironment;

import dao.NotificationDao;

/** Builds the Telegram notifications the tests post and opens the app's database. */
final class NotificationTestSupport {
    static final String TELEGRAM = "org.telegram.messenger";

    private NotificationTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants or withholds notification listener access (never left null, see notes §7). */
    static void listenerAccess(boolean granted) {
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                granted ? "com.wellelin.teligramweb/com.wellelin.teligramweb.Services.NotificationService" : "");
    }

    static Notification.Builder builder(String title, String text) {
        return new Notification.Builder(app(), "chat")
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(title)
                .setContentText(text);
    }

    /** A single-message notification. */
    static StatusBarNotification single(String pkg, String title, String text, long postTime) {
        return sbn(pkg, builder(title, text).build(), postTime);
    }

    /** An inbox summary (ticker set, one line per message). */
    static StatusBarNotification inbox(String title, long postTime, String... lines) {
        Notification.InboxStyle style = new Notification.InboxStyle();
        for (String line : lines) {
            style.addLine(line);
        }
        return sbn(TELEGRAM, builder(title, lines[lines.length - 1]).setTicker(title).setStyle(style).build(), postTime);
    }

    @SuppressWarnings("deprecation")
    static StatusBarNotification sbn(String pkg, Notification n, long postTime) {
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), postTime);
    }

    /** The DAO on NotificationDB, opened the way the screens open it. */
    static NotificationDao dao() {
        return Room.databaseBuilder(app(), NotificationDatabase.class, "NotificationDB")
                .allowMainThreadQueries().build().getNotificationDao();
    }
}
