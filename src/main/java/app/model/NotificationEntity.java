package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the notification table: a chat's name with its last message and post time.
 */
@Entity(tableName = "notification")
public class NotificationEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public final int id;

    @NonNull
    @ColumnInfo(name = "UserName")
    public final String userName;

    @NonNull
    @ColumnInfo(name = "LastMessage")
    public final String message;

    @ColumnInfo(name = "Post_Time")
    public final long date;

    public NotificationEntity(int id, @NonNull String userName, @NonNull String message, long date) {
        this.id = id;
        this.userName = userName;
        this.message = message;
        this.date = date;
    }
}
