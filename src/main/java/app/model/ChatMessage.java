package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the message table: a message of a chat, its post time, its sender (title) and
 * whether it is marked deleted (status other than 0).
 */
@Entity(tableName = "message")
public class ChatMessage {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public final int id;

    @NonNull
    @ColumnInfo(name = "UserName")
    public final String userName;

    @NonNull
    @ColumnInfo(name = "Message")
    public final String message;

    @ColumnInfo(name = "Post_Time")
    public final long time;

    @NonNull
    @ColumnInfo(name = "Name")
    public final String title;

    @ColumnInfo(name = "Isdeleted")
    public final int status;

    public ChatMessage(int id, @NonNull String userName, @NonNull String message, long time, @NonNull String title, int status) {
        this.id = id;
        this.userName = userName;
        this.message = message;
        this.time = time;
        this.title = title;
        this.status = status;
    }
}
