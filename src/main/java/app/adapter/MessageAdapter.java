/*
 * Binds chat messages into rows that show the message text, a title banner and the time of day.
 * Status 0 shows the title as it is, on one background color, and hides the banner when the title
 * is empty. Any other status turns the banner red and rewrites it as a deleted-message label. All
 * data is read from the public fields of each ChatMessage, and the adapter never modifies the
 * list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelin.teligramweb.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.model.ChatMessage;

public final class MessageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<ChatMessage> messages;

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView messageText;
        public final TextView tileName;

        public MessageViewHolder(View view) {
            super(view);
            this.messageText = view.findViewById(R.id.messages);
            this.tileName = view.findViewById(R.id.tilename);
            this.dateText = view.findViewById(R.id.date);
        }
    }

    public MessageAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        ChatMessage chatMessage = this.messages.get(position);
        String text = chatMessage.message;
        long time = chatMessage.time;
        // title must be non-null, since both branches below call equals on it.
        String title = chatMessage.title;
        int status = chatMessage.status;
        messageViewHolder.messageText.setText(text);
        messageViewHolder.tileName.setText(title);
        // Both branches set the banner's visibility and background, so a recycled row never keeps
        // the previous message's state.
        if (status == 0) {
            if (title.equals("")) {
                messageViewHolder.tileName.setVisibility(View.GONE);
            } else {
                messageViewHolder.tileName.setVisibility(View.VISIBLE);
            }
            messageViewHolder.tileName.setBackgroundColor(this.context.getResources().getColor(R.color.color_restore_msg));
        } else {
            // The banner is shown even with an empty title, so the deleted label always appears;
            // for example, the title "Admin" gives "Deleted Message by Admin".
            messageViewHolder.tileName.setVisibility(View.VISIBLE);
            messageViewHolder.tileName.setBackgroundColor(this.context.getResources().getColor(R.color.red));
            TextView textView = messageViewHolder.tileName;
            if (title.equals("")) {
                textView.setText("Deleted Message");
            } else {
                textView.setText("Deleted Message by " + title);
            }
        }
        TextView dateView = messageViewHolder.dateText;
        // A 12-hour clock with an AM/PM marker, in the default time zone and locale. For example,
        // 14:05 gives "02:05 pm" in an English locale, and the upper-casing below turns it into
        // "02:05 PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        String format = simpleDateFormat.format(instance.getTime());
        Locale locale = Locale.ENGLISH;
        String upperCase = format.toUpperCase(locale);
        String upperCaseText = upperCase.toUpperCase();
        dateView.setText(upperCaseText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_messagelayout, viewGroup, false);
        return new MessageViewHolder(inflate);
    }
}
