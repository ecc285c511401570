/*
 * Binds a list of notification entities to RecyclerView rows, filling each row's name, message and
 * a short date label, and attaching a click listener built from this adapter and the row's
 * position. The date label is chosen by matching words in the relative time text for the item's
 * timestamp against the current time.
 */
package app.adapter

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.grid.listeners.PositionListener
import app.model.NotificationEntity
import com.wellelin.teligramweb.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationAdapter(
    val context: Context,
    val callback: PositionListener,
    val items: List<NotificationEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotificationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_notificationuser, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates NotificationViewHolder.
        val viewHolder = holder as NotificationViewHolder
        val notificationEntity = items[position]
        val name = notificationEntity.userName
        val message = notificationEntity.message
        val date = notificationEntity.date

        viewHolder.usernameView.text = name
        viewHolder.messageView.text = message
        // The position is captured when the row is bound and passed to the listener.
        viewHolder.containerLayout?.setOnClickListener(ItemClickListener(this, position))

        // Minimum resolution of 32768 ms for the relative time span
        val lastTime = DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), 32768L).toString().lowercase(Locale.getDefault())
        // For example, "5 minutes ago" contains "minute", so the same-day check below decides
        // between a clock time and "Yesterday".
        val dateText: String = if (lastTime.contains("second") || lastTime.contains("minute") || lastTime.contains("hour")) {
            // Same calendar day shows the time, otherwise it was yesterday
            if (DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE).equals(DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_DATE), true)) {
                SimpleDateFormat("hh:mm a").format(Date(date)).uppercase(Locale.ENGLISH)
            } else {
                "Yesterday"
            }
        } else if (lastTime.contains("yesterday")) {
            "Yesterday"
        } else if (lastTime.contains("day")) {
            // For example, "3 days ago" becomes the weekday name.
            SimpleDateFormat("EEEE").format(Date(date))
        } else {
            // Anything older shows day/month/two-digit year.
            SimpleDateFormat("dd/MM/yy").format(Date(date))
        }
        viewHolder.dateView.text = dateText


    }

    override fun getItemCount(): Int = items.size

    /**
     * Each view is looked up once, when the holder is created, and reused on every bind.
     */
    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val usernameView: TextView = itemView.findViewById(R.id.username)
        val messageView: TextView = itemView.findViewById(com.karumi.dexter.R.id.message)
        val dateView: TextView = itemView.findViewById(R.id.date)
        val containerLayout: RelativeLayout = itemView.findViewById(R.id.containerlayout)
    }


}
