/*
 * Maps LogRecord objects to the LOG_RECORD table for greenDAO. Column order 0 to 3 is set by the
 * Properties list and must agree with createTable, the bind indexes and the cursor offsets.
 * Inserts bind only non-null fields. Reads rebuild an entity from a cursor row starting at a given
 * offset. After an insert, the auto-increment id is copied back into the entity.
 */
package com.dalrario.kwik.log.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "LOG_RECORD". */
public class LogRecordDao extends AbstractDao<LogRecord, Long> {

    public static final String TABLENAME = "LOG_RECORD";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor offset used in readEntity.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property LogContent = new Property(1, byte[].class, "logContent", false, "LOG_CONTENT");
        public static final Property FailedCount = new Property(2, Integer.class, "failedCount", false, "FAILED_COUNT");
        public static final Property FirstFailTimestamp = new Property(3, Long.class, "firstFailTimestamp", false, "FIRST_FAIL_TIMESTAMP");
    }

    public LogRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // SQLite AUTOINCREMENT never reuses ids of deleted rows, so a new record always gets a
        // higher id than any earlier one.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LOG_RECORD\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOG_CONTENT\" BLOB,"
                + "\"FAILED_COUNT\" INTEGER,\"FIRST_FAIL_TIMESTAMP\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogRecord entity) {
        // Bind indexes are 1-based, so column 0 binds at index 1. Clearing first leaves each null
        // field bound as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
        // A null id binds NULL, so SQLite assigns the next row id on insert.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getLogContent() != null) {
            stmt.bindBlob(2, entity.getLogContent());
        }
        if (entity.getFailedCount() != null) {
            stmt.bindLong(3, entity.getFailedCount());
        }
        if (entity.getFirstFailTimestamp() != null) {
            stmt.bindLong(4, entity.getFirstFailTimestamp());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the plain SQLiteStatement path; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogRecord entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getLogContent() != null) {
            stmt.bindBlob(2, entity.getLogContent());
        }
        if (entity.getFailedCount() != null) {
            stmt.bindLong(3, entity.getFailedCount());
        }
        if (entity.getFirstFailTimestamp() != null) {
            stmt.bindLong(4, entity.getFirstFailTimestamp());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, for example offset 0 for a plain single-table query.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LogRecord readEntity(Cursor cursor, int offset) {
        LogRecord entity = new LogRecord();
        // Offsets are relative: with offset 4, the id is read from column 4 and the timestamp from
        // column 7.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLogContent(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        // getInt reads the stored INTEGER as a 32-bit value.
        entity.setFailedCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFirstFailTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogRecord entity, long rowId) {
        // Writing the generated id back lets the same object be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LogRecord entity) {
        // Unlike getKey, this reads entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows by key.
        return true;
    }
}
