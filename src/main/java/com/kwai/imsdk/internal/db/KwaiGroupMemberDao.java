/*
 * Maps group member entities to rows of the KWAI_GROUP_MEMBER table for greenDAO's AbstractDao,
 * using a string primary key that the entity supplies rather than one the database generates. The
 * static createTable and dropTable helpers manage the schema. The bindValues pair writes an
 * entity's 13 fields into an insert or update statement, and the readEntity pair and readKey read
 * them back from a cursor. Each field is identified by its position, so the Properties ordinals,
 * the column order in createTable, the bind indexes (ordinal + 1) and the cursor columns (offset +
 * ordinal) must all stay in step.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.chat.im.data.db.DaoSession;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "KWAI_GROUP_MEMBER" (KwaiGroupMember), as greenDAO generates it. */
public class KwaiGroupMemberDao extends AbstractDao<KwaiGroupMember, String> {

    /**
     * Must equal the quoted table name used in createTable, dropTable and the SQL that greenDAO
     * builds from the properties.
     */
    public static final String TABLENAME = "KWAI_GROUP_MEMBER";

    /**
     * Each Property holds its ordinal, Java type, field name, primary-key flag and column name.
     * The ordinal fixes the column's place, so adding or reordering a property means changing
     * createTable, both bindValues methods and readEntity together.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it becomes "id" TEXT PRIMARY KEY NOT NULL, so
         * every stored member needs a non-null id that is unique across the table.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "groupId");
        /**
         * Primitive Java types (appId, status, antiDisturbing, role) map to NOT NULL columns and
         * are bound without a null check, while String and Long fields map to nullable columns.
         */
        public final static Property AppId = new Property(2, int.class, "appId", false, "appId");
        public final static Property UserId = new Property(3, String.class, "userId", false, "userId");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "nickName");
        public final static Property JoinTime = new Property(5, Long.class, "joinTime", false, "joinTime");
        public final static Property Status = new Property(6, int.class, "status", false, "status");
        public final static Property InvitedUserId = new Property(7, String.class, "invitedUserId", false, "invitedUserId");
        /**
         * A boolean is stored as an INTEGER 0 or 1 and read back as true for any nonzero value.
         */
        public final static Property AntiDisturbing = new Property(8, boolean.class, "antiDisturbing", false, "antiDisturbing");
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(10, Long.class, "updateTime", false, "updateTime");
        public final static Property SilenceDeadline = new Property(11, Long.class, "silenceDeadline", false, "silenceDeadline");
        public final static Property Role = new Property(12, int.class, "role", false, "role");
    }

    public KwaiGroupMemberDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes both arguments to AbstractDao, which keeps the session alongside the config.
     */
    public KwaiGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement adds IF NOT EXISTS, so calling it when the table
     * already exists does nothing instead of raising an SQL error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KWAI_GROUP_MEMBER\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL," +
                "\"groupId\" TEXT," +
                "\"appId\" INTEGER NOT NULL," +
                "\"userId\" TEXT," +
                "\"nickName\" TEXT," +
                "\"joinTime\" INTEGER," +
                "\"status\" INTEGER NOT NULL," +
                "\"invitedUserId\" TEXT," +
                "\"antiDisturbing\" INTEGER NOT NULL," +
                "\"createTime\" INTEGER," +
                "\"updateTime\" INTEGER," +
                "\"silenceDeadline\" INTEGER," +
                "\"role\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists false, dropping a table that does not exist raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KWAI_GROUP_MEMBER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KwaiGroupMember entity) {
        // Clearing first matters because statements are reused: a null field is simply not bound,
        // so without this it would keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();
        String id = entity.id;
        // If id is null, parameter 1 stays NULL and the insert fails on the NOT NULL primary key,
        // so callers must set the id before saving.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
        stmt.bindLong(3, entity.appId);
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        Long joinTime = entity.joinTime;
        if (joinTime != null) {
            stmt.bindLong(6, joinTime);
        }
        stmt.bindLong(7, entity.status);
        String invitedUserId = entity.invitedUserId;
        if (invitedUserId != null) {
            stmt.bindString(8, invitedUserId);
        }
        // Writes the boolean as 1 or 0, matching the nonzero test in readEntity.
        stmt.bindLong(9, entity.antiDisturbing ? 1L : 0L);
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
        Long updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindLong(11, updateTime);
        }
        Long silenceDeadline = entity.silenceDeadline;
        if (silenceDeadline != null) {
            stmt.bindLong(12, silenceDeadline);
        }
        stmt.bindLong(13, entity.role);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KwaiGroupMember entity) {
        stmt.clearBindings();
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
        stmt.bindLong(3, entity.appId);
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        Long joinTime = entity.joinTime;
        if (joinTime != null) {
            stmt.bindLong(6, joinTime);
        }
        stmt.bindLong(7, entity.status);
        String invitedUserId = entity.invitedUserId;
        if (invitedUserId != null) {
            stmt.bindString(8, invitedUserId);
        }
        stmt.bindLong(9, entity.antiDisturbing ? 1L : 0L);
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
        Long updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindLong(11, updateTime);
        }
        Long silenceDeadline = entity.silenceDeadline;
        if (silenceDeadline != null) {
            stmt.bindLong(12, silenceDeadline);
        }
        stmt.bindLong(13, entity.role);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset + 0; SQL NULL becomes a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KwaiGroupMember readEntity(Cursor cursor, int offset) {
        KwaiGroupMember entity = new KwaiGroupMember();
        // Delegates to the filling overload so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KwaiGroupMember entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.groupId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.appId = cursor.getInt(offset + 2);
        entity.userId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.nickName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.joinTime = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.status = cursor.getInt(offset + 6);
        entity.invitedUserId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // Any nonzero stored value reads as true, so the values written as 0 and 1 round-trip.
        entity.antiDisturbing = cursor.getShort(offset + 8) != 0;
        entity.createTime = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        entity.updateTime = cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
        entity.silenceDeadline = cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11);
        entity.role = cursor.getInt(offset + 12);
    }

    @Override
    protected final String updateKeyAfterInsert(KwaiGroupMember entity, long rowId) {
        return entity.id;
    }

    @Override
    public String getKey(KwaiGroupMember entity) {
        // Null-safe: a null entity yields a null key.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(KwaiGroupMember entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
