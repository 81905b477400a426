/*
 * Plugs the push database into Room. It builds the SQLite open helper with a schema check at
 * version 6, watches push_message for changes, wipes that table on request and hands out one
 * shared DAO. The public static helpers at the end let outside code reach the base class's
 * callback list, its database handle and its invalidation tracker setup.
 */
package com.kwai.xyz.push.core.model.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;

import push.message.db.GalroRenDatabaseOpenHelper;
import push.message.db.GalroRenMessageDaoImpl;
import push.message.db.PushMessageDao;

/**
 * The database class Room generates for {@link GalroRenDatabase} (written out, as no annotation processor
 * runs in this build); Room's builder finds it by the _Impl name. Schema version 6, after the five
 * migrations.
 */
public final class GalroRenDatabase_Impl extends GalroRenDatabase {
  private volatile PushMessageDao _pushMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash string fills both of RoomOpenHelper's hash parameters, the current one and the
    // legacy one, and Room compares it with the stored hash when opening. The version 6 delegate
    // handles creation and migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new GalroRenDatabaseOpenHelper(this, 6), "0c7b55fa97b3a7d308d7dd13bf9c7b01",
        "0c7b55fa97b3a7d308d7dd13bf9c7b01");
    // The configured name picks the database file, and the configured factory builds the real
    // helper from this setup.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean there are no shadow tables and no views, so push_message is the only
    // table tracked.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "push_message");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction so that it commits as one step.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `push_message`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when the delete throws.
      super.endTransaction();
      // A full WAL checkpoint moves the deletion out of the log. VACUUM then shrinks the file,
      // which SQLite only allows outside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PushMessageDao getPushDao() {
    // Double-checked lazy creation on a volatile field: one DAO per database instance, with no
    // locking after the first call.
    if (_pushMessageDao != null) {
      return _pushMessageDao;
    }
    synchronized (this) {
      if (_pushMessageDao == null) {
        _pushMessageDao = new GalroRenMessageDaoImpl(this);
      }
      return _pushMessageDao;
    }
  }

  /**
   * Each of the nine callbacksFor helpers returns the mCallbacks list object itself, so any change
   * made through the result reaches the database.
   */
  public static List<RoomDatabase.Callback> callbacksForDrop(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForDropSize(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForDropItem(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForCreate(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForCreateSize(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForCreateItem(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForOpen(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForOpenSize(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForOpenItem(GalroRenDatabase_Impl database) {
    return database.mCallbacks;
  }

  /**
   * Assigns the base class's open database handle directly.
   */
  public static void setDatabase(GalroRenDatabase_Impl database, SupportSQLiteDatabase db) {
    database.mDatabase = db;
  }

  /**
   * Forwards to internalInitInvalidationTracker with the given handle.
   */
  public static void initInvalidationTracker(GalroRenDatabase_Impl database, SupportSQLiteDatabase db) {
    database.internalInitInvalidationTracker(db);
  }
}
