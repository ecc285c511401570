/*
 * Room implementation of NotificationDatabase that backs two tables, notification and message, at
 * schema version 1. createOpenHelper builds an open helper whose delegate creates, drops,
 * validates and opens the schema, then hands it to the configured SQLite helper factory.
 * clearAllTables empties both tables, and createInvalidationTracker watches the same two tables
 * for changes. getNotificationDao lazily creates one shared NotificationDaoImpl. The table
 * definitions in createAllTables and onValidateSchema must stay identical for validation to pass.
 */
package com.wellelin.teligramweb.Data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import dao.NotificationDao;
import dao.NotificationDaoImpl;

public final class NotificationDatabase_Impl extends NotificationDatabase {
  /**
   * volatile so that the double-checked creation in getNotificationDao publishes a fully built DAO
   * to other threads.
   */
  public volatile NotificationDao _notificationDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the version stored
    // in the database file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id here and ID in message are AUTOINCREMENT keys, so inserted rows get increasing ids;
        // Post_Time is stored as an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserName` TEXT NOT NULL, `LastMessage` TEXT NOT NULL, `Post_Time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserName` TEXT NOT NULL, `Message` TEXT NOT NULL, `Post_Time` INTEGER NOT NULL, `Name` TEXT NOT NULL, `Isdeleted` INTEGER NOT NULL)");
        // room_master_table holds a single row, id 42, whose identity_hash equals the first hash
        // passed to RoomOpenHelper below. Later opens use it to confirm that the file matches this
        // schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bdd55669df43730e2957c566abc271bb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two app tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        if (NotificationDatabase_Impl.this.mCallbacks != null) {
          int _size = NotificationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // The callbacks do nothing here; only their presence is checked
            Objects.requireNonNull(NotificationDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (NotificationDatabase_Impl.this.mCallbacks != null) {
          int _size = NotificationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // The callbacks do nothing here; only their presence is checked
            Objects.requireNonNull(NotificationDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before the user onOpen
        // callbacks run, so those callbacks see a ready database.
        NotificationDatabase_Impl.this.mDatabase = _db;
        NotificationDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (NotificationDatabase_Impl.this.mCallbacks != null) {
          int _size = NotificationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NotificationDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, SQL type, not-null, and position in the primary key, with 0
        // meaning the column is not part of it; id is the first and only key column.
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("UserName", new TableInfo.Column("UserName", "TEXT", true, 0, null, 1));
        _columnsNotification.put("LastMessage", new TableInfo.Column("LastMessage", "TEXT", true, 0, null, 1));
        _columnsNotification.put("Post_Time", new TableInfo.Column("Post_Time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // TableInfo.read inspects the live table. Any difference in columns, keys or indices fails
        // validation, and the message names the mapped entity class and shows the expected and
        // found shapes.
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.wellelin.teligramweb.Data.NotificationModel).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // message is checked only after notification passes, so a failure reports the first table
        // that does not match.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(6);
        _columnsMessage.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        _columnsMessage.put("UserName", new TableInfo.Column("UserName", "TEXT", true, 0, null, 1));
        _columnsMessage.put("Message", new TableInfo.Column("Message", "TEXT", true, 0, null, 1));
        _columnsMessage.put("Post_Time", new TableInfo.Column("Post_Time", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
        _columnsMessage.put("Isdeleted", new TableInfo.Column("Isdeleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.wellelin.teligramweb.Data.NotificationMessageModel).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Both tables match, so opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bdd55669df43730e2957c566abc271bb", "f1974efccbae50c5d8911e3d9d679bbf");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context throws before any helper is built. A null name, which SupportSQLiteOpenHelper
    // treats as an in-memory database, is passed through unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration creates the actual helper; the database itself is opened
    // later, when it is first requested.
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If either throws, endTransaction rolls back without
      // setTransactionSuccessful, and neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally even after a failed delete, pushing write-ahead-log pages
      // into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two named tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification","message");
  }

  @Override
  public NotificationDao getNotificationDao() {
    // Fast path without locking once the DAO exists.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both pass the first check still create
        // only one NotificationDaoImpl.
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }
}
