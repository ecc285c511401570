/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications. onMessageReceived
 * keeps only messages whose notification payload has a body, and passes the title and body to
 * sendNotification. sendNotification builds an expandable notification that opens SplashActivity,
 * creates the channel on Android O and later, and posts it. Every notification uses the fixed id
 * 12, so each new one replaces the one before it.
 */
package com.wellelin.teligramweb.FCM

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.wellelin.teligramweb.Activities.SplashActivity
import com.wellelin.teligramweb.R

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.getNotification() != null) {
            val notification = remoteMessage.getNotification()
            // A payload with a null body shows nothing, while a null title is still passed on and
            // gives a notification with no title.
            if (notification!!.getBody() != null) {
                sendNotification(notification.getTitle(), notification.getBody())
            }
        }
    }

    var name: CharSequence = "Background Messages"


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(
        title: String?,
        messageBody: String?
    ) {
        val intent = Intent(this, SplashActivity::class.java)
        // These two flags together clear any task the app already has and start SplashActivity as
        // its new root.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // On API 31 and later a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE
        // is used there. Request code 0 with the same Intent makes the system reuse one
        // PendingIntent for all of these notifications.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Below Android O the channel id "default" is ignored. On O and later it is replaced below
        // by "12".
        val notificationBuilder =
            NotificationCompat.Builder(this, default_notification_channel_id)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(messageBody)
        // BigTextStyle shows the whole body when the notification is expanded, instead of one
        // cut-off line.
        val bigTextStyle= NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(messageBody)
        notificationBuilder.setStyle(bigTextStyle)
        notificationBuilder.setSmallIcon(getNotificationIcon())
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // createNotificationChannel does nothing if channel "12" already exists, so calling it on
        // every message is harmless. The builder's channel id has to match the channel that is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID.toString(),
                "CHANNEL_DELETE_MESSAGE",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID.toString())
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // NotificationService also posts with id 12 from the same app. A notification from either
        // class therefore replaces the other's.
        notificationManager.notify(NOTIFICATION_CHANNEL_ID, notificationBuilder.build())
    }

    private fun getNotificationIcon(): Int{
        // The icon is chosen from the SDK level: notification_icon on Lollipop and later,
        // ic_launcher below.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.mipmap.notification_icon else R.mipmap.ic_launcher
    }

    /**
     * Only calls the parent method. The refreshed token is neither stored nor sent anywhere.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
        private const val default_notification_channel_id = "default"
        /**
         * Serves as the notification id, and as the channel id through toString(), which gives
         * "12".
         */
        const val NOTIFICATION_CHANNEL_ID: Int = 12
    }

}
