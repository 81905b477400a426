/*
 * Room database that exposes the push message DAO.
 */
package com.kwai.xyz.push.core.model.dao

import androidx.room.RoomDatabase
import push.message.db.PushMessageDao

internal abstract class GalroRenDatabase : RoomDatabase() {
    abstract val pushDao: PushMessageDao
}
