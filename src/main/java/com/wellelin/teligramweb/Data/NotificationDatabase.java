/*
 * Room database declaration whose single DAO accessor returns a NotificationDao.
 */
package com.wellelin.teligramweb.Data;

import androidx.room.RoomDatabase;

import dao.NotificationDao;

public abstract  class NotificationDatabase extends RoomDatabase {
public abstract NotificationDao getNotificationDao();
}
