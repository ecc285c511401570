/*
 * Watches every notification posted on the device and works only on Telegram's. It records each
 * chat's latest message and the distinct message texts in a Room database, and reacts when a
 * notification says a message was deleted. onCreate must run first, because it sets context and
 * builds the database that onNotificationPosted uses. For each Telegram notification a local
 * "NewMsg" broadcast is sent, and the title is parsed into a chat name and an optional sender. The
 * notification is then handled one of three ways: a deletion, a single message without ticker
 * text, or a notification with ticker text whose stacked lines are stored. Any exception during
 * this work is caught and ignored, so a notification that fails to parse simply leaves no trace.
 */
package com.wellelin.teligramweb.Services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import com.wellelin.teligramweb.Activities.NotificationUserListActivity
import com.wellelin.teligramweb.Data.NotificationDatabase
import com.wellelin.teligramweb.R
import app.model.ChatMessage
import app.model.NotificationEntity

class NotificationService : NotificationListenerService() {

    /**
     * Set in onCreate and used only to get the LocalBroadcastManager. If it were used before
     * onCreate, the `!!` would throw.
     */
    @JvmField var context: Context? = null
    /**
     * The DAO calls below run synchronously inside the listener callbacks. allowMainThreadQueries
     * stops Room from rejecting them when they run on the main thread.
     */
    var notificationDatabase: NotificationDatabase? = null

    /**
     * Posts an alert whose tap opens NotificationUserListActivity. It uses channel "10001" on
     * Android O and later, and notification id 12, which it shares with
     * MyFirebaseMessagingService.
     */
    fun showDeletedMessageNotification(sender: String) {
        val pendingIntent = PendingIntent.getActivity(this, 0, Intent(this, NotificationUserListActivity::class.java), 0)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(this, "default")
        notificationBuilder.setContentTitle("$sender deleted a message")
        notificationBuilder.setContentText("Tap to view deleted message")
        notificationBuilder.setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.mipmap.notification_icon else R.mipmap.ic_launcher)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(pendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "10001",
                    "CHANNEL_DELETE_MESSAGE",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            notificationBuilder.setChannelId("10001")
        }
        notificationManager.notify(12, notificationBuilder.build())
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        notificationDatabase = Room.databaseBuilder(
            applicationContext,
            NotificationDatabase::class.java,
            "NotificationDB"
        ).allowMainThreadQueries().build()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // Everything from here on runs inside the try. For example, a notification with no
        // EXTRA_TITLE throws at the `!!` below and is silently dropped.
        try {
            val messageText =
                sbn.notification.extras.getString(Notification.EXTRA_TEXT)

            /*Skip media playback notifications*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sbn.notification.channelId.equals("media_playback@1")) return

            // Titles containing "Backup" or "Deleting messages" are ignored before any database
            // work is done.
            if (sbn.notification.extras.getString(Notification.EXTRA_TITLE)!!.contains("Backup") ||
                sbn.notification.extras.getString(Notification.EXTRA_TITLE)!!
                    .contains("Deleting messages")
            ) return

            when {
                // Notifications from any other package match no branch and are ignored.
                sbn.packageName.equals("org.telegram.messenger")
                -> {
                    // The broadcast goes out for every Telegram notification that passes the
                    // filters above, including deletion notices, and before anything is stored.
                    val i = Intent("NewMsg")
                    i.putExtra("New_Message", true)
                    LocalBroadcastManager.getInstance(context!!).sendBroadcast(i)
                    /*Check for Deleted message*/
                    when {
                        // Example: title "Work: Bob" with text "This message was deleted" deletes
                        // the "Work" summary row and posts "Work: Bob deleted a message". Stored
                        // ChatMessage rows are not touched here.
                        messageText == "This message was deleted" -> {
                            var chatName: String
                            var sender = ""
                            var text: String
                            text = sbn.notification.extras.getString(Notification.EXTRA_TITLE).toString()
                            sbn.notification.extras.getString(Notification.EXTRA_TEXT)
                            when {
                                // Title "Family (3 messages): Ann" gives sender "Ann" (after the
                                // first ':') and chatName "Family" (before the last '('). Without
                                // a colon, indexOf gives -1, so sender becomes the whole title.
                                text.contains("messages)") -> {
                                    sender = text.substring(text.indexOf(":") + 1).trim().toString()
                                    chatName = text.substring(0, text.lastIndexOf("(")).trim().toString()
                                }
                                // Title "Work: Bob" gives chatName "Work" (before the last ':')
                                // and sender "Bob".
                                text.contains(":") -> {
                                    sender =
                                        text.substring(text.indexOf(":") + 1).trim().toString()
                                    chatName =
                                        text.substring(0, text.lastIndexOf(":")).trim().toString()
                                }
                                else -> {
                                    // A plain title such as "Bob" is the chat name, and sender
                                    // stays "".
                                    chatName = text
                                }
                            }

                            // The chat's summary row is found by name and then deleted by id, so
                            // the chat disappears from the summary list until a new message
                            // arrives.
                            var idFromNoti = notificationDatabase!!.getNotificationDao()
                                .findIdByName(chatName)
                            notificationDatabase!!.getNotificationDao().deleteById(idFromNoti)
                            showDeletedMessageNotification("$chatName: $sender")

                        }
                        // Handles single messages whose notification has no ticker text. Titles
                        // equal to "WhatsApp" skip both this branch and the next one and fall
                        // through to the empty else.
                        sbn.notification.tickerText == null &&
                                sbn.notification.extras.getString(Notification.EXTRA_TITLE) != "WhatsApp" -> {
                            var chatName : String

                            //To get chatName (if there are persons)
                            var text: String = sbn.notification.extras.getString(Notification.EXTRA_TITLE).toString()
                            if ( sbn.notification.extras.get(Notification.EXTRA_PICTURE) != null ) {
                                sbn.notification.extras.get(Notification.EXTRA_PICTURE)
                            }
                            var sender: String = ""
                            when {
                                text.contains("messages)") -> {
                                    sender = text.substring(text.indexOf(":") + 1).trim().toString()
                                    chatName = text.substring(0, text.lastIndexOf("(")).trim().toString()
                                }
                                text.contains(":") -> {
                                    sender =
                                        text.substring(text.indexOf(":") + 1).trim().toString()
                                    chatName =
                                        text.substring(0, text.lastIndexOf(":")).trim().toString()
                                }
                                else -> {
                                    chatName = text
                                }
                            }

                            // The chat-name parsing above is the same in all three branches. The
                            // count decides whether the chat's summary row is updated or created.
                            var getCount     =  notificationDatabase!!.getNotificationDao().countByName(chatName)

                            if (sbn.notification.extras.getString(Notification.EXTRA_TEXT) != "This message was deleted") {

                                var msg_noti: String = ""
                                var time_noti: Long = 0
                                // An existing chat has its summary text and time overwritten with
                                // the latest message.
                                if (getCount != 0L) {

                                    // The summary text is the message alone, or "sender: message"
                                    // when the title named a sender. For example, "Ann: hello".
                                    if (sender == "") {
                                        msg_noti =
                                            msg_noti +
                                                    sbn.notification.extras.getString(Notification.EXTRA_TEXT)
                                                        .toString()
                                    } else {
                                        msg_noti =
                                            msg_noti + "$sender: " + sbn.notification.extras.getString(
                                                Notification.EXTRA_TEXT
                                            )
                                    }

                                    time_noti = sbn.postTime
                                    notificationDatabase!!.getNotificationDao().updateMessage(
                                        time_noti,
                                        msg_noti,
                                        chatName
                                    )
                                } else {
                                    // A new chat gets a fresh summary row with id 0, the chat
                                    // name, the formatted text and the post time.
                                    if (sender == "") {
                                        msg_noti =
                                            msg_noti + sbn.notification.extras.getString(Notification.EXTRA_TEXT)
                                                .toString()
                                    } else {
                                        msg_noti =
                                            msg_noti + "$sender: " + sbn.notification.extras.getString(
                                                Notification.EXTRA_TEXT
                                            )
                                    }
                                    var notificationEntity =
                                        NotificationEntity(
                                            0,
                                            chatName,
                                            msg_noti,
                                            sbn.postTime
                                        )
                                    notificationDatabase!!.getNotificationDao()
                                        .insertNotification(notificationEntity)
                                }

                                var chatText = sbn.notification.extras.getString(Notification.EXTRA_TEXT).toString()
                                chatText  =
                                    chatText.substring(chatText.indexOf(":") + 1).trim()
                                        .toString()

                                // The stored text is the full EXTRA_TEXT. A text already stored
                                // for this chat is not inserted again, so repeated identical
                                // messages keep only one row.
                                var getCountC =
                                    notificationDatabase!!.getNotificationDao().countByText(chatName, sbn.notification.extras.getString(Notification.EXTRA_TEXT).toString())
                                if (getCountC == 0) {
                                    var chat_Message =
                                        ChatMessage(
                                            0,
                                            chatName,
                                            sbn.notification.extras.getString(Notification.EXTRA_TEXT)
                                                .toString(),
                                            sbn.postTime,
                                            sender,
                                            0
                                        )
                                    notificationDatabase!!.getNotificationDao().insertChatMessage(chat_Message)

                                }

                            }
                        }
                        // Reached only when tickerText is non-null. Only notifications that carry
                        // EXTRA_TEXT_LINES (stacked message lines) are stored.
                        sbn.notification.extras.getString(Notification.EXTRA_TITLE) != "WhatsApp" -> {
                            var getCount: Long
                            var chatName : String
                            //To get chatName (if there are persons)
                            var text: String = sbn.notification.extras.getString(Notification.EXTRA_TITLE).toString()
                            var sender: String = ""
                            when {
                                text.contains("messages)") -> {
                                    sender = text.substring(text.indexOf(":") + 1).trim().toString()
                                    chatName = text.substring(0, text.lastIndexOf("(")).trim().toString()
                                }
                                text.contains(":") -> {
                                    sender =
                                        text.substring(text.indexOf(":") + 1).trim().toString()
                                    chatName =
                                        text.substring(0, text.lastIndexOf(":")).trim().toString()
                                }
                                else -> {
                                    chatName = text
                                }
                            }
                            when {
                                sbn.notification.extras.getString(Notification.EXTRA_TEXT) != "This message was deleted" ->
                                {
                                    if(sbn.notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) != null)
                                    {
                                        var messages = sbn.notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                                        //Getting last message
                                        getCount = notificationDatabase!!.getNotificationDao().countByName(chatName)

                                        if(getCount != 0L){
                                            // The last line is treated as the newest message. An
                                            // empty array throws here, and the catch drops the
                                            // whole notification.
                                            var lastMessage = messages?.get((messages.size-1))
                                            var lChatName = chatName.toString()
                                            var msgAppbar = if (sender == "") lastMessage.toString() else sender+ ": " + lastMessage
                                            var timePost = sbn.postTime
                                            // If the newest line is itself a deletion notice, the
                                            // summary row is left as it was.
                                            if(lastMessage.toString() != "This message was deleted")
                                                notificationDatabase!!.getNotificationDao().updateMessage(timePost,msgAppbar, lChatName)
                                        }
                                        else{
                                            var lastMessage = messages?.get((messages.size-1))
                                            // When the newest line is a deletion notice, no
                                            // summary row is created for the new chat, although
                                            // its other lines are still stored below.
                                            if(lastMessage.toString() != "This message was deleted") {
                                                var contentText =
                                                    if (sender == "") lastMessage.toString() else sender + ": " + lastMessage
                                                var notificationEntity = NotificationEntity(
                                                    0,
                                                    chatName.toString(),
                                                    contentText,
                                                    sbn.postTime
                                                )
                                                notificationDatabase!!.getNotificationDao()
                                                    .insertNotification(notificationEntity)
                                            }
                                        }


                                        var arrLen = messages!!.size - 1
                                        for (i in 0..arrLen) {
                                            // Everything up to and including the first ':' is
                                            // dropped, so "Ann: hi there" becomes "hi there". A
                                            // line without a colon is kept whole, because indexOf
                                            // gives -1 and the start becomes 0.
                                            var lineText =
                                                messages.get(i).subSequence(messages.get(i).indexOf(":") + 1, messages.get(i).length)
                                                    .toString()
                                            lineText = lineText.trim()
                                            if (!lineText.equals(
                                                    "This message was deleted",
                                                    false
                                                )
                                            ) {
                                                // Unlike the earlier branch, duplicates are checked
                                                // against the stripped line text. Every stored line
                                                // gets this notification's postTime and the sender
                                                // parsed from the title.
                                                var getLineC =
                                                    notificationDatabase!!.getNotificationDao().countByText(chatName, lineText)
                                                if (getLineC == 0) {
                                                    var chat_Message =
                                                        ChatMessage(
                                                            0,
                                                            chatName,
                                                            lineText,
                                                            sbn.postTime,
                                                            sender,
                                                            0
                                                        )
                                                    notificationDatabase!!.getNotificationDao().insertChatMessage(chat_Message)
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dismissed notifications leave the stored data unchanged.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification) {

    }
}
