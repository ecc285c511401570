/*
 * Implements the DAO by hand against a RoomDatabase. Insert adapters turn NotificationEntity and
 * ChatMessage objects into INSERT statements, and shared statements carry the fixed UPDATE and
 * DELETE texts. Writes run through execute or an adapter, each in its own transaction. Reads run
 * through single or a cursor loop that closes the cursor and returns the pooled query in a finally
 * block. Every method asserts it is not inside a suspending transaction before it touches the
 * database.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.model.ChatMessage;
import app.model.NotificationEntity;

/**
 * NotificationDao as Room's annotation processor would generate it (none runs in this build).
 */
public final class NotificationDaoImpl implements NotificationDao {
    public final RoomDatabase db;

    /**
     * Built once and reused. Its INSERT OR ABORT makes a conflicting insert throw instead of
     * replacing the existing row.
     */
    public final EntityInsertionAdapter<NotificationEntity> insertionAdapterOfNotificationEntity;

    public final EntityInsertionAdapter<ChatMessage> insertionAdapterOfChatMessage;

    /**
     * A SharedSQLiteStatement reuses one compiled statement across calls, so each use must end
     * with release before the next acquire can get it back.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement updateMessageStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteStatement;

    public final SharedSQLiteStatement deleteMessagesStatement;

    public final SharedSQLiteStatement deleteUserStatement;

    public NotificationDaoImpl(@NonNull RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, which leaves the key to the database,
                // while any other id is stored as given. For example, id 7 is inserted as 7 and
                // aborts if 7 already exists.
                return "INSERT OR ABORT INTO `notification` (`id`,`UserName`,`LastMessage`,`Post_Time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, NotificationEntity entity) {
                // Placeholders are 1-based and follow the column list: id, UserName, LastMessage,
                // Post_Time. userName and message must be non-null, because bindString rejects
                // null.
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.userName);
                statement.bindString(3, entity.message);
                statement.bindLong(4, entity.date);
            }
        };
        this.insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR ABORT INTO `message` (`ID`,`UserName`,`Message`,`Post_Time`,`Name`,`Isdeleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ChatMessage entity) {
                // Order follows the message column list. title fills Name and status fills
                // Isdeleted.
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.userName);
                statement.bindString(3, entity.message);
                statement.bindLong(4, entity.time);
                statement.bindString(5, entity.title);
                statement.bindLong(6, entity.status);
            }
        };
        // The ? marks are filled per call by execute, in the order the calling method passes its
        // arguments.
        this.deleteByIdStatement = statement(db, "UPDATE message SET Isdeleted = 1 WHERE ID = ?");
        this.updateMessageStatement = statement(db, "UPDATE notification SET Post_Time = ?, LastMessage = ? WHERE UserName = ?");
        this.deleteAllStatement = statement(db, "DELETE FROM notification");
        this.deleteStatement = statement(db, "DELETE FROM message");
        this.deleteMessagesStatement = statement(db, "DELETE FROM message WHERE UserName = ?");
        this.deleteUserStatement = statement(db, "DELETE FROM notification WHERE UserName = ?");
    }

    /**
     * The sql string is captured by the anonymous class and returned whenever Room compiles the
     * statement.
     */
    private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                return sql;
            }
        };
    }

    /** Runs a shared statement with the given string/long arguments in one transaction. */
    private void execute(SharedSQLiteStatement shared, Object... args) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = shared.acquire();
        // Binds by position. A String goes through bindString, and anything else must be a Number
        // and is bound as a long, so an int id of 5 binds as 5L. A null argument is not a String,
        // so it reaches the Number branch and fails there.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                statement.bindString(i + 1, (String) args[i]);
            } else {
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the change back. The finally block also returns the statement for reuse.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }

    /** Runs a query with string arguments and reads the first column of its first row. */
    private long single(String sql, String... args) {
        // Every argument is bound as a string, at placeholders 1 through args.length.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            query.bindString(i + 1, args[i]);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // An empty result gives 0. COUNT(*) always yields one row, so for the count queries
            // the fallback is never used.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int findIdByName(String name) {
        // The long is cast to int. A return of 0 means no message exists under that name.
        return (int) single("SELECT ID FROM message WHERE UserName = ? ORDER BY ID DESC LIMIT 1", name);
    }

    @Override
    public void deleteById(int id) {
        // The int is boxed and bound as a long through the Number branch of execute.
        execute(deleteByIdStatement, id);
    }

    @Override
    public long countByName(String name) {
        return single("SELECT COUNT(*) FROM notification WHERE UserName = ?", name);
    }

    @Override
    public void updateMessage(long time, String message, String name) {
        // The argument order must match the ? order in the UPDATE: time, then message, then name.
        execute(updateMessageStatement, time, message, name);
    }

    @Override
    public void insertNotification(NotificationEntity notification) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The adapter binds and runs its INSERT. If it aborts on a conflict, the exception
            // skips setTransactionSuccessful, so nothing is committed.
            insertionAdapterOfNotificationEntity.insert(notification);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int countByText(String name, String text) {
        // Compares both columns with =, so % and _ in the text match literally here.
        return (int) single("SELECT COUNT(*) FROM message WHERE UserName = ? AND Message = ?", name, text);
    }

    @Override
    public void insertChatMessage(ChatMessage chatMessage) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapterOfChatMessage.insert(chatMessage);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Reads notification rows, newest first as the query orders them. */
    private List<NotificationEntity> notifications(RoomSQLiteQuery query) {
        // getAll and searchByName build and bind the query, and this method takes ownership of it
        // from then on. It releases the query in finally, so callers must not release it again.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        // The finally block closes the cursor and releases the query even if reading a row
        // throws.
        try {
            // Finds each column by name, and throws IllegalArgumentException if the result lacks
            // one.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserName");
            int lastMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastMessage");
            int postTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Post_Time");
            // Sized to the row count up front. An empty result returns an empty list, never null.
            List<NotificationEntity> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new NotificationEntity(
                        cursor.getInt(idIndex),
                        cursor.getString(userNameIndex),
                        cursor.getString(lastMessageIndex),
                        cursor.getLong(postTimeIndex)));
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<NotificationEntity> getAll() {
        // The query has no placeholders, so it is acquired with zero arguments.
        return notifications(RoomSQLiteQuery.acquire("SELECT * from notification ORDER BY Post_Time DESC", 0));
    }

    @Override
    public List<NotificationEntity> searchByName(String pattern) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from notification WHERE UserName LIKE ? ORDER BY Post_Time DESC", 1);
        // Bound as given, so any % or _ in the pattern acts as a LIKE wildcard.
        query.bindString(1, pattern);
        return notifications(query);
    }

    @Override
    public List<ChatMessage> getMessageByUSerName(String userName) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from message WHERE UserName LIKE ? ORDER BY UserName ASC", 1);
        // The name is bound rather than concatenated. Any % or _ in it still acts as a LIKE
        // wildcard, and SQLite's LIKE ignores ASCII case, so rows for names that differ only
        // in case also match.
        query.bindString(1, userName);
        // Room refuses a blocking query from inside a suspending transaction, and this check
        // throws in that case.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        List<ChatMessage> messages;
        try {
            // Column indices are resolved by name once, so the loop does not depend on the
            // column order that SELECT * returns.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
            int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserName");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Message");
            int postTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Post_Time");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Isdeleted");
            // Presized to the row count, so the list is not resized while rows are added.
            messages = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                messages.add(new ChatMessage(
                        cursor.getInt(idIndex),
                        cursor.getString(userNameIndex),
                        cursor.getString(messageIndex),
                        cursor.getLong(postTimeIndex),
                        cursor.getString(nameIndex),
                        cursor.getInt(isDeletedIndex)));
            }
        } finally {
            // Both run even when reading a row throws. The cursor is closed and the pooled
            // query is handed back to Room's pool.
            cursor.close();
            query.release();
        }
        // Returned only after finally has closed the cursor. No matching rows gives an empty list.
        return messages;
    }

    @Override
    public void deleteAll() {
        execute(deleteAllStatement);
    }

    @Override
    public void delete() {
        // Clears the whole message table, including rows only marked deleted.
        execute(deleteStatement);
    }

    @Override
    public void deleteMessages(String name) {
        // Removes the user's message rows only; the user's notification row needs deleteUser.
        execute(deleteMessagesStatement, name);
    }

    @Override
    public void deleteUser(String name) {
        execute(deleteUserStatement, name);
    }
}
