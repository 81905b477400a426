/*
 * Tells Room how to create, drop, open and validate the single push_message table behind
 * GalroRenDatabase_Impl. Room calls createAllTables on a fresh file and then onCreate,
 * dropAllTables on a destructive migration, onOpen once the connection is ready, and
 * onValidateSchema to check the live table. The create SQL, the expected columns in
 * onValidateSchema and the column lists in the insert and update adapters describe the same 23
 * columns, so they must change together.
 */
package push.message.db;

import androidx.room.RoomDatabase.Callback;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.kwai.xyz.push.core.model.dao.GalroRenDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class GalroRenDatabaseOpenHelper extends Delegate {
    /**
     * Passed to the static GalroRenDatabase_Impl accessors, which read its callback lists and
     * receive the opened SupportSQLiteDatabase.
     */
    public final GalroRenDatabase_Impl database;

    public GalroRenDatabaseOpenHelper(GalroRenDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a repeated call harmless. Booleans such as passive and has_shown are
        // INTEGER NOT NULL holding 0 or 1, and id is the only key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_message` (`id` INTEGER NOT NULL, `title` TEXT, `fallback_title` TEXT, `body` TEXT, `fallback_body` TEXT, `button_content` TEXT, `image` TEXT, `small_image` TEXT, `uri` TEXT, `style_type` INTEGER NOT NULL, `skip_frequency_control` INTEGER NOT NULL, `passive` INTEGER NOT NULL, `expire_time` INTEGER, `create_time` INTEGER, `message_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `extra` TEXT, `user_id` INTEGER NOT NULL, `badge_number` INTEGER NOT NULL, `server_key` TEXT, `push_version` INTEGER NOT NULL, `channel` INTEGER NOT NULL, `has_shown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash, which Room compares with the expected value on open, so
        // the stored string must change whenever the schema does.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c7b55fa97b3a7d308d7dd13bf9c7b01')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `push_message`");
        // Skipped when the database has no drop callbacks; otherwise the loop notifies them by
        // index after the table is already gone.
        if (GalroRenDatabase_Impl.callbacksForDrop(database) != null) {
            int _size = GalroRenDatabase_Impl.callbacksForDropSize(database).size();

            for(int _i = 0; _i < _size; ++_i) {
                ((Callback)GalroRenDatabase_Impl.callbacksForDropItem(database).get(_i)).onDestructiveMigration(_db);
            }
        }

    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // Runs the registered create callbacks by index after createAllTables has built the table;
        // a null list means there is nothing to notify.
        if (GalroRenDatabase_Impl.callbacksForCreate(database) != null) {
            int _size = GalroRenDatabase_Impl.callbacksForCreateSize(database).size();

            for(int _i = 0; _i < _size; ++_i) {
                ((Callback)GalroRenDatabase_Impl.callbacksForCreateItem(database).get(_i)).onCreate(_db);
            }
        }

    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Attaching the connection and starting the invalidation tracker come before the open
        // callbacks, so those callbacks run against a database already attached to
        // GalroRenDatabase_Impl.
        GalroRenDatabase_Impl.setDatabase(database, _db);
        GalroRenDatabase_Impl.initInvalidationTracker(database, _db);
        if (GalroRenDatabase_Impl.callbacksForOpen(database) != null) {
            int _size = GalroRenDatabase_Impl.callbacksForOpenSize(database).size();

            for(int _i = 0; _i < _size; ++_i) {
                ((Callback)GalroRenDatabase_Impl.callbacksForOpenItem(database).get(_i)).onOpen(_db);
            }
        }

    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration step alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * Left empty because createAllTables makes no FTS tables, so there are no triggers to restore.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 23 matches the 23 columns of push_message. In each Column, the third argument
        // is NOT NULL and the fourth is the primary-key position, so id is (true, 1) while a TEXT
        // field such as title is (false, 0).
        HashMap<String, Column> _columnsPushMessage = new HashMap(23);
        _columnsPushMessage.put("id", new Column("id", "INTEGER", true, 1, (String)null, 1));
        _columnsPushMessage.put("title", new Column("title", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("fallback_title", new Column("fallback_title", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("body", new Column("body", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("fallback_body", new Column("fallback_body", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("button_content", new Column("button_content", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("image", new Column("image", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("small_image", new Column("small_image", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("uri", new Column("uri", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("style_type", new Column("style_type", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("skip_frequency_control", new Column("skip_frequency_control", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("passive", new Column("passive", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("expire_time", new Column("expire_time", "INTEGER", false, 0, (String)null, 1));
        _columnsPushMessage.put("create_time", new Column("create_time", "INTEGER", false, 0, (String)null, 1));
        _columnsPushMessage.put("message_type", new Column("message_type", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("business_id", new Column("business_id", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("extra", new Column("extra", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("user_id", new Column("user_id", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("badge_number", new Column("badge_number", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("server_key", new Column("server_key", "TEXT", false, 0, (String)null, 1));
        _columnsPushMessage.put("push_version", new Column("push_version", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("channel", new Column("channel", "INTEGER", true, 0, (String)null, 1));
        _columnsPushMessage.put("has_shown", new Column("has_shown", "INTEGER", true, 0, (String)null, 1));
        // Both sets are empty, so the live table must also have no foreign keys for the comparison
        // to pass.
        HashSet<ForeignKey> _foreignKeysPushMessage = new HashSet(0);
        HashSet<Index> _indicesPushMessage = new HashSet(0);
        TableInfo _infoPushMessage = new TableInfo("push_message", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        TableInfo _existingPushMessage = TableInfo.read(_db, "push_message");
        // Any difference in name, column type, nullability or key position fails validation. The
        // message lists the expected and found layouts side by side and names XPushMessage as the
        // entity.
        if (!_infoPushMessage.equals(_existingPushMessage)) {
            return new ValidationResult(false, "push_message(com.kwai.xyz.push.core.model.bean.XPushMessage).\n Expected:\n" + _infoPushMessage + "\n Found:\n" + _existingPushMessage);
        } else {
            return new ValidationResult(true, (String)null);
        }
    }
}
