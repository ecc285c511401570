/*
 * Checks that the Firebase messaging service posts a notification for a push that carries a body
 * and posts nothing for one that has only a title. message builds each RemoteMessage from a Bundle
 * of notification keys. The test starts the service through Robolectric and passes both messages
 * to onMessageReceived. It then reads the result back from the shadow NotificationManager: the
 * notification's id, its channel, the text extras, the auto-cancel flag and the tap intent.
 */
package com.wellelin.teligramweb.notifications;

import static com.wellelin.teligramweb.notifications.NotificationTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.wellelin.teligramweb.Activities.SplashActivity;
import com.wellelin.teligramweb.FCM.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message with a notification body is shown, and its tap opens the app; one without is not. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static RemoteMessage message(String title, String body) {
        Bundle b = new Bundle();
        // Marks the bundle as carrying a notification payload, so the title and body below are
        // read as notification fields rather than plain data.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        // A null body leaves the key out entirely, which is the case the first call relies on.
        if (body != null) {
            b.putString("gcm.n.body", body);
        }
        return new RemoteMessage(b);
    }

    @Test
    public void pushWithBodyPostsNotificationAndOneWithoutPostsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(message("News", null));
        // A title with no body posts nothing at all.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(message("News", "A longer body text"));
        // The posted notification is fetched by id 12, and its channel is also named "12".
        Notification n = shadowOf(manager).getNotification(12);
        assertEquals("12", n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("12").getImportance());
        assertEquals("News", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A longer body text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The big text repeats the body, so an expanded notification still shows the whole
        // message.
        assertEquals("A longer body text", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The tap intent is read back from the PendingIntent; it must target the splash screen.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }
}
