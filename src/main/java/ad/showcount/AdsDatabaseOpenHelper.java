/*
 * Room open-helper delegate for the single show_count table. It creates and drops the table, runs
 * the database's registered create, open and destructive-migration callbacks, and checks that the
 * table on disk has the expected columns. The version passed in goes to Room, which decides when
 * each hook runs. onOpen attaches the open SQLite handle to the database before any open callback
 * sees it.
 */
package ad.showcount;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

import xyz.fenverio.ad.internal.room.AdsDatabase_Impl;

public class AdsDatabaseOpenHelper extends RoomOpenHelper.Delegate {
    /**
     * The owning database, whose callback lists and open-helper state the hooks below read and
     * set.
     */
    public final AdsDatabase_Impl database;

    public AdsDatabaseOpenHelper(final AdsDatabase_Impl database, final int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(final SupportSQLiteDatabase _db) {
        // ad_unit_id is the primary key, so the table holds at most one row per ad unit; count and
        // date are stored as integers, and none of the three columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `show_count` (`ad_unit_id` TEXT NOT NULL, `count` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`ad_unit_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under id 42, so running creation again overwrites
        // the stored identity hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be0295fa4d178a51f4a40d705bc02f1f')");
    }

    @Override
    public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only show_count is dropped here; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `show_count`");
        // Each registered drop callback is told of the destructive migration after the table is
        // gone; when there is no callback list, none run.
        if(AdsDatabase_Impl.getDropCallbacks(database) != null) {
            for(int _i = 0, _size = AdsDatabase_Impl.getDropCallbacksForSize(database).size(); _i < _size; _i++) {
                AdsDatabase_Impl.getDropCallbacksForItem(database).get(_i).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public void onCreate(final SupportSQLiteDatabase _db) {
        // Create callbacks run in list order, each with the same handle; with no list, nothing
        // runs.
        if(AdsDatabase_Impl.getCreateCallbacks(database) != null) {
            for(int _i = 0, _size = AdsDatabase_Impl.getCreateCallbacksForSize(database).size(); _i < _size; _i++) {
                AdsDatabase_Impl.getCreateCallbacksForItem(database).get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase _db) {
        // The handle is attached and the invalidation tracker started first, so the open callbacks
        // that follow run against a database that is already set up.
        AdsDatabase_Impl.setOpenHelper(database, _db);
        AdsDatabase_Impl.internalInitInvalidationTracker(database, _db);
        if(AdsDatabase_Impl.getOpenCallbacks(database) != null) {
            for(int _i = 0, _size = AdsDatabase_Impl.getOpenCallbacksForSize(database).size(); _i < _size; _i++) {
                AdsDatabase_Impl.getOpenCallbacksForItem(database).get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Drops any full-text-search sync triggers before Room applies migration steps.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(final SupportSQLiteDatabase _db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected schema: each Column gives the name, SQL type, not-null flag and primary-key
        // position (1 for ad_unit_id, 0 for the others), matching the CREATE TABLE above. Any
        // change there must be mirrored here.
        final HashMap<String, TableInfo.Column> _columnsShowCount = new HashMap<String, TableInfo.Column>(3);
        _columnsShowCount.put("ad_unit_id", new TableInfo.Column("ad_unit_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowCount.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShowCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowCount = new TableInfo("show_count", _columnsShowCount, _foreignKeysShowCount, _indicesShowCount);
        // Reads the table as it exists on disk. If, say, date were stored as TEXT, equals fails
        // and the result carries the Expected and Found descriptions for the error message.
        final TableInfo _existingShowCount = TableInfo.read(_db, "show_count");
        if (! _infoShowCount.equals(_existingShowCount)) {
            return new RoomOpenHelper.ValidationResult(false, "show_count(xyz.fenverio.ad.internal.room.AdShowCount).\n"
                    + " Expected:\n" + _infoShowCount + "\n"
                    + " Found:\n" + _existingShowCount);
        }
        // A match returns a valid result with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
