/*
 * Maps KeyValue entities to a three-column SQLite table whose primary key is a text key the caller
 * supplies. The greenDAO base class calls bindValues to write an entity into an insert or update
 * statement and readEntity to fill one from a query row. The column order in createTable, the
 * Properties ordinals, the bind positions and the cursor offsets must therefore all stay aligned.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.chat.im.data.db.DaoSession;
import app.lib.im.core.entity.KeyValue;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "KEY_VALUE" (KeyValue), as greenDAO generates it. */
public class KeyValueDao extends AbstractDao<KeyValue, String> {

    public static final String TABLENAME = "KEY_VALUE";

    public static class Properties {
        /**
         * Each ordinal is the column's index in the row. bindValues writes at ordinal plus one,
         * because statement parameters count from 1, and readEntity reads at offset plus ordinal,
         * so Type (2) binds at 3 and reads at offset + 2.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "key");
        public final static Property Value = new Property(1, String.class, "value", false, "value");
        public final static Property Type = new Property(2, int.class, "type", false, "type");
    }

    public KeyValueDao(DaoConfig config) {
        super(config);
    }

    public KeyValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // key is a required text primary key, so a second row with the same key violates the
        // constraint; type is NOT NULL and is always bound from an int.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_VALUE\" (" +
                "\"key\" TEXT PRIMARY KEY NOT NULL," +
                "\"value\" TEXT," +
                "\"type\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_VALUE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyValue entity) {
        // Clearing sets every parameter to NULL, so a null key or value skipped below is stored as
        // NULL rather than whatever a reused statement held from the previous entity.
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.type);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyValue entity) {
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.type);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        KeyValue entity = new KeyValue();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.value = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.getInt(offset + 2);
    }

    @Override
    protected final String updateKeyAfterInsert(KeyValue entity, long rowId) {
        // The caller sets the text key, so the SQLite row id is not the key and is ignored.
        return entity.key;
    }

    @Override
    public String getKey(KeyValue entity) {
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(KeyValue entity) {
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
