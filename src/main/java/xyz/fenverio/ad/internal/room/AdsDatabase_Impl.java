/*
 * Room database implementation for a single table, show_count: it builds the SQLite open helper
 * with a schema version and identity hashes, tracks changes to that table, lazily creates its one
 * DAO, and can wipe the table. The static accessors let the open-helper delegate reach the
 * callback list, store the opened database and start invalidation tracking.
 */
package xyz.fenverio.ad.internal.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ad.showcount.AdShowCountDao;
import ad.showcount.AdsDatabaseOpenHelper;
import ad.showcount.ShowCountDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class AdsDatabase_Impl extends AdsDatabase {
  /**
   * Cached DAO; volatile so the unlocked read in adDao sees a fully built instance.
   */
  public volatile AdShowCountDao adsDao;

  // Expose the database callbacks to the open helper delegate
  public static List<Callback> getDropCallbacks(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Every callback getter returns the same mCallbacks list, whatever its name.
   */
  public static List<Callback> getDropCallbacksForSize(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<Callback> getDropCallbacksForItem(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<Callback> getCreateCallbacks(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<Callback> getCreateCallbacksForSize(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<Callback> getCreateCallbacksForItem(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<Callback> getOpenCallbacks(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<Callback> getOpenCallbacksForSize(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<Callback> getOpenCallbacksForItem(AdsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Stores the opened database on the instance and returns that same object.
   */
  public static SupportSQLiteDatabase setOpenHelper(AdsDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.mDatabase = db;
    return db;
  }

  public static void internalInitInvalidationTracker(AdsDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.internalInitInvalidationTracker(db);
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 goes to the delegate; RoomOpenHelper checks the stored identity hash against these
    // strings to detect a schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AdsDatabaseOpenHelper(this, 2), "be0295fa4d178a51f4a40d705bc02f1f", "6b2459824a5daa1c98667eb2ef7d759c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only show_count is observed; no shadow tables or views map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "show_count");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `show_count`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint and VACUUM happen outside the delete
      // transaction; VACUUM is skipped while an outer transaction is still open, because SQLite
      // rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AdShowCountDao adDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check stops two threads from each building one.
    if (adsDao != null) {
      return adsDao;
    } else {
      synchronized(this) {
        if(adsDao == null) {
          adsDao = new ShowCountDao_Impl(this);
        }
        return adsDao;
      }
    }
  }
}
