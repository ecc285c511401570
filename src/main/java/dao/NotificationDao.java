/*
 * Declares the operations on two tables. The notification table holds a user name, a last message
 * and a post time. The message table holds each chat line with its user name, a title and an
 * Isdeleted flag. Reads filter either by exact name with = or by pattern with LIKE, and writes are
 * inserts, updates keyed by name or ID, and deletes.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.model.ChatMessage;
import app.model.NotificationEntity;

/**
 * Room DAO of NotificationDatabase. No annotation processor runs in this build, so
 * NotificationDaoImpl carries these statements by hand.
 */
@Dao
public interface NotificationDao {
    /**
     * Orders by ID descending and keeps one row, so this gives the user's highest message ID. The
     * implementation returns 0 when the user has no rows.
     */
    @Query("SELECT ID FROM message WHERE UserName = :name ORDER BY ID DESC LIMIT 1")
    int findIdByName(String name);

    /**
     * This is a soft delete: the row stays and only Isdeleted becomes 1, so getMessageByUSerName
     * still returns it.
     */
    @Query("UPDATE message SET Isdeleted = 1 WHERE ID = :id")
    void deleteById(int id);

    @Query("SELECT COUNT(*) FROM notification WHERE UserName = :name")
    long countByName(String name);

    /**
     * Changes every notification row with this name. If none exists, nothing is written.
     */
    @Query("UPDATE notification SET Post_Time = :time, LastMessage = :message WHERE UserName = :name")
    void updateMessage(long time, String message, String name);

    @Insert
    void insertNotification(NotificationEntity notification);

    @Query("SELECT COUNT(*) FROM message WHERE UserName = :name AND Message = :text")
    int countByText(String name, String text);

    @Insert
    void insertChatMessage(ChatMessage chatMessage);

    @Query("SELECT * from notification ORDER BY Post_Time DESC")
    List<NotificationEntity> getAll();

    /**
     * The pattern reaches LIKE as given, so a caller adds % itself to get a partial match.
     */
    @Query("SELECT * from notification WHERE UserName LIKE :pattern ORDER BY Post_Time DESC")
    List<NotificationEntity> searchByName(String pattern);

    @Query("SELECT * from message WHERE UserName LIKE :name ORDER BY UserName ASC")
    List<ChatMessage> getMessageByUSerName(String name);

    /**
     * Clears only the notification table; delete below clears the message table.
     */
    @Query("DELETE FROM notification")
    void deleteAll();

    @Query("DELETE FROM message")
    void delete();

    @Query("DELETE FROM message WHERE UserName = :name")
    void deleteMessages(String name);

    @Query("DELETE FROM notification WHERE UserName = :name")
    void deleteUser(String name);
}
