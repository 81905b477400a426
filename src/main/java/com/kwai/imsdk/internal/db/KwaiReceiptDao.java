/*
 * Maps ReceiptEntity objects to rows of the kwai_receipt SQLite table for greenDAO, which calls
 * these overrides when it inserts, updates and loads rows. createTable builds the table plus a
 * unique index over target, targetType and seq, so at most one row can exist for each such triple.
 * The bind methods write entity fields into statement slots 1 to 7, and the read methods take them
 * back from cursor columns offset+0 to offset+6, both in Properties ordinal order. Any change to
 * the columns must therefore be made in createTable, Properties, both bindValues overloads and
 * both readEntity forms together.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.chat.im.data.db.DaoSession;
import chat.sdk.core.internal.entity.ReceiptEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class KwaiReceiptDao extends AbstractDao<ReceiptEntity, Long> {
    public static final String TABLENAME = "kwai_receipt";

    /**
     * Properties of entity ReceiptEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here must match the column position in createTable and the cursor offset
         * used in readEntity; Id is the key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "target");
        public final static Property TargetType = new Property(2, int.class, "targetType", false, "targetType");
        public final static Property SeqId = new Property(3, long.class, "seqId", false, "seq");
        public final static Property ReadCount = new Property(4, long.class, "readCount", false, "readCount");
        public final static Property UnreadCount = new Property(5, long.class, "unreadCount", false, "unreadCount");
        public final static Property ServerTime = new Property(6, long.class, "serverTime", false, "serverTime");
    }


    public KwaiReceiptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements do nothing on an existing
        // schema instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"kwai_receipt\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"target\" TEXT," + // 1: targetId
                "\"targetType\" INTEGER NOT NULL ," + // 2: targetType
                "\"seq\" INTEGER NOT NULL ," + // 3: seqId
                "\"readCount\" INTEGER NOT NULL ," + // 4: readCount
                "\"unreadCount\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"serverTime\" INTEGER NOT NULL );"); // 6: serverTime
        // Because the index is UNIQUE, inserting a second row with the same target, targetType and
        // seq fails with a constraint error instead of adding a duplicate.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_kwai_receipt_target_targetType_seq ON \"kwai_receipt\"" +
                " (\"target\" ASC," +
                "\"targetType\" ASC," +
                "\"seq\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"kwai_receipt\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReceiptEntity entity) {
        // greenDAO reuses statements across rows, so bindings are cleared first; without this, a
        // null id or targetId would keep the value bound for the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, which lets the AUTOINCREMENT key choose the row id;
        // updateKeyAfterInsert then copies that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        stmt.bindLong(3, entity.getTargetType());
        stmt.bindLong(4, entity.getSeqId());
        stmt.bindLong(5, entity.getReadCount());
        stmt.bindLong(6, entity.getUnreadCount());
        stmt.bindLong(7, entity.getServerTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code works
        // when those columns are not first; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReceiptEntity readEntity(Cursor cursor, int offset) {
        // The two nullable columns are checked with isNull first; the NOT NULL integer columns are
        // read directly, with targetType narrowed to int.
        ReceiptEntity entity = new ReceiptEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
                cursor.getInt(offset + 2), // targetType
                cursor.getLong(offset + 3), // seqId
                cursor.getLong(offset + 4), // readCount
                cursor.getLong(offset + 5), // unreadCount
                cursor.getLong(offset + 6) // serverTime
        );
        return entity;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReceiptEntity entity) {
        // Binds exactly as the DatabaseStatement overload above does; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        stmt.bindLong(3, entity.getTargetType());
        stmt.bindLong(4, entity.getSeqId());
        stmt.bindLong(5, entity.getReadCount());
        stmt.bindLong(6, entity.getUnreadCount());
        stmt.bindLong(7, entity.getServerTime());
    }

    @Override
    public void readEntity(Cursor cursor, ReceiptEntity entity, int offset) {
        // Refills an existing entity in place instead of building a new one, using the same column
        // offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // targetId
        entity.setTargetType(cursor.getInt(offset + 2)); // targetType
        entity.setSeqId(cursor.getLong(offset + 3)); // seqId
        entity.setReadCount(cursor.getLong(offset + 4)); // readCount
        entity.setUnreadCount(cursor.getLong(offset + 5)); // unreadCount
        entity.setServerTime(cursor.getLong(offset + 6)); // serverTime
    }

    @Override
    public final Long updateKeyAfterInsert(ReceiptEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes find its row; for
        // example, rowId 42 sets id to 42 and returns 42.
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }

    @Override
    public Long getKey(ReceiptEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReceiptEntity entity) {
        // An entity whose id is null is treated as never stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
