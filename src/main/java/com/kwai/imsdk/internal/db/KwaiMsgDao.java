/*
 * Maps chat messages to rows of the KWAI_MSG table for greenDAO's AbstractDao, with a Long key
 * stored in the autoincrement "_id" column. bindValues writes the 24 fields in ordinal order. Two
 * structured fields, placeHolder and reminders, are turned into JSON text with toJsonString and
 * rebuilt from that text in readEntity by their string constructors. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, so the same object can later be
 * updated or deleted by key. The Properties ordinals, createTable's column order, the bind indexes
 * (ordinal + 1) and the cursor columns (offset + ordinal) must change together.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.chat.im.data.db.DaoSession;
import app.model.SeqRange;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;
import f.l.i.message.ChatMessage;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "KWAI_MSG" (ChatMessage), as greenDAO generates it. */
public class KwaiMsgDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "KWAI_MSG";

    /**
     * Column names equal field names except for Id, which is stored as "_id". Primitive types
     * become NOT NULL columns, while Long, String and byte[] stay nullable.
     */
    public static class Properties {
        /**
         * The key is a nullable Long, so a new message can be inserted without an id and receive
         * the row id that SQLite assigns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Target = new Property(1, String.class, "target", false, "target");
        public final static Property TargetType = new Property(2, int.class, "targetType", false, "targetType");
        public final static Property Sender = new Property(3, String.class, "sender", false, "sender");
        public final static Property Seq = new Property(4, long.class, "seq", false, "seq");
        public final static Property ClientSeq = new Property(5, long.class, "clientSeq", false, "clientSeq");
        public final static Property SentTime = new Property(6, long.class, "sentTime", false, "sentTime");
        public final static Property MsgType = new Property(7, int.class, "msgType", false, "msgType");
        public final static Property ReadStatus = new Property(8, int.class, "readStatus", false, "readStatus");
        public final static Property OutboundStatus = new Property(9, int.class, "outboundStatus", false, "outboundStatus");
        public final static Property Text = new Property(10, String.class, "text", false, "text");
        public final static Property UnknownTips = new Property(11, String.class, "unknownTips", false, "unknownTips");
        /**
         * The byte-array properties are stored as BLOB columns and bound with bindBlob.
         */
        public final static Property ContentBytes = new Property(12, byte[].class, "contentBytes", false, "contentBytes");
        public final static Property Extra = new Property(13, byte[].class, "extra", false, "extra");
        /**
         * The property is declared as String because the column holds text; the entity's field is
         * a SeqRange, which bindValues and readEntity convert.
         */
        public final static Property PlaceHolder = new Property(14, String.class, "placeHolder", false, "placeHolder");
        public final static Property ImpactUnread = new Property(15, int.class, "impactUnread", false, "impactUnread");
        public final static Property Priority = new Property(16, int.class, "priority", false, "priority");
        public final static Property CategoryId = new Property(17, int.class, "categoryId", false, "categoryId");
        public final static Property AccountType = new Property(18, int.class, "accountType", false, "accountType");
        public final static Property LocalSortSeq = new Property(19, long.class, "localSortSeq", false, "localSortSeq");
        /**
         * Like placeHolder, the column holds JSON text, while the entity field is a KwaiReminder
         * converted on write and read.
         */
        public final static Property Reminders = new Property(20, String.class, "reminders", false, "reminders");
        public final static Property ReceiptRequired = new Property(21, int.class, "receiptRequired", false, "receiptRequired");
        public final static Property NotCreateSession = new Property(22, int.class, "notCreateSession", false, "notCreateSession");
        /**
         * A boolean stored as INTEGER 1 or 0.
         */
        public final static Property Forward = new Property(23, boolean.class, "forward", false, "forward");
    }

    public KwaiMsgDao(DaoConfig config) {
        super(config);
    }

    public KwaiMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, an alias for SQLite's rowid. AUTOINCREMENT keeps
     * SQLite from reusing the row ids of deleted rows, so ids only grow.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KWAI_MSG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"target\" TEXT," +
                "\"targetType\" INTEGER NOT NULL," +
                "\"sender\" TEXT," +
                "\"seq\" INTEGER NOT NULL," +
                "\"clientSeq\" INTEGER NOT NULL," +
                "\"sentTime\" INTEGER NOT NULL," +
                "\"msgType\" INTEGER NOT NULL," +
                "\"readStatus\" INTEGER NOT NULL," +
                "\"outboundStatus\" INTEGER NOT NULL," +
                "\"text\" TEXT," +
                "\"unknownTips\" TEXT," +
                "\"contentBytes\" BLOB," +
                "\"extra\" BLOB," +
                "\"placeHolder\" TEXT," +
                "\"impactUnread\" INTEGER NOT NULL," +
                "\"priority\" INTEGER NOT NULL," +
                "\"categoryId\" INTEGER NOT NULL," +
                "\"accountType\" INTEGER NOT NULL," +
                "\"localSortSeq\" INTEGER NOT NULL," +
                "\"reminders\" TEXT," +
                "\"receiptRequired\" INTEGER NOT NULL," +
                "\"notCreateSession\" INTEGER NOT NULL," +
                "\"forward\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KWAI_MSG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Clearing is needed because statements are reused: a null field is skipped, so without
        // this it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves parameter 1 NULL, which makes SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String target = entity.target;
        if (target != null) {
            stmt.bindString(2, target);
        }
        stmt.bindLong(3, entity.targetType);
        String sender = entity.sender;
        if (sender != null) {
            stmt.bindString(4, sender);
        }
        // The primitive fields from seq through outboundStatus are bound unconditionally because
        // their columns are NOT NULL.
        stmt.bindLong(5, entity.seq);
        stmt.bindLong(6, entity.clientSeq);
        stmt.bindLong(7, entity.sentTime);
        stmt.bindLong(8, entity.msgType);
        stmt.bindLong(9, entity.readStatus);
        stmt.bindLong(10, entity.outboundStatus);
        String text = entity.text;
        if (text != null) {
            stmt.bindString(11, text);
        }
        String unknownTips = entity.unknownTips;
        if (unknownTips != null) {
            stmt.bindString(12, unknownTips);
        }
        byte[] contentBytes = entity.contentBytes;
        if (contentBytes != null) {
            stmt.bindBlob(13, contentBytes);
        }
        byte[] extra = entity.extra;
        if (extra != null) {
            stmt.bindBlob(14, extra);
        }
        SeqRange placeHolder = entity.placeHolder;
        if (placeHolder != null) {
            // The SeqRange is stored as its JSON string; readEntity rebuilds it with new
            // SeqRange(String), so the two must round-trip.
            stmt.bindString(15, placeHolder.toJsonString());
        }
        stmt.bindLong(16, entity.impactUnread);
        stmt.bindLong(17, entity.priority);
        stmt.bindLong(18, entity.categoryId);
        stmt.bindLong(19, entity.accountType);
        stmt.bindLong(20, entity.localSortSeq);
        KwaiReminder reminders = entity.reminders;
        if (reminders != null) {
            // Stored as JSON text and rebuilt with new KwaiReminder(String) in readEntity.
            stmt.bindString(21, reminders.toJsonString());
        }
        stmt.bindLong(22, entity.receiptRequired);
        stmt.bindLong(23, entity.notCreateSession);
        // Writes 1 or 0, matching the nonzero test in readEntity.
        stmt.bindLong(24, entity.forward ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String target = entity.target;
        if (target != null) {
            stmt.bindString(2, target);
        }
        stmt.bindLong(3, entity.targetType);
        String sender = entity.sender;
        if (sender != null) {
            stmt.bindString(4, sender);
        }
        stmt.bindLong(5, entity.seq);
        stmt.bindLong(6, entity.clientSeq);
        stmt.bindLong(7, entity.sentTime);
        stmt.bindLong(8, entity.msgType);
        stmt.bindLong(9, entity.readStatus);
        stmt.bindLong(10, entity.outboundStatus);
        String text = entity.text;
        if (text != null) {
            stmt.bindString(11, text);
        }
        String unknownTips = entity.unknownTips;
        if (unknownTips != null) {
            stmt.bindString(12, unknownTips);
        }
        byte[] contentBytes = entity.contentBytes;
        if (contentBytes != null) {
            stmt.bindBlob(13, contentBytes);
        }
        byte[] extra = entity.extra;
        if (extra != null) {
            stmt.bindBlob(14, extra);
        }
        SeqRange placeHolder = entity.placeHolder;
        if (placeHolder != null) {
            stmt.bindString(15, placeHolder.toJsonString());
        }
        stmt.bindLong(16, entity.impactUnread);
        stmt.bindLong(17, entity.priority);
        stmt.bindLong(18, entity.categoryId);
        stmt.bindLong(19, entity.accountType);
        stmt.bindLong(20, entity.localSortSeq);
        KwaiReminder reminders = entity.reminders;
        if (reminders != null) {
            stmt.bindString(21, reminders.toJsonString());
        }
        stmt.bindLong(22, entity.receiptRequired);
        stmt.bindLong(23, entity.notCreateSession);
        stmt.bindLong(24, entity.forward ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        ChatMessage entity = new ChatMessage();
        // Delegates to the filling overload so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.target = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.targetType = cursor.getInt(offset + 2);
        entity.sender = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.seq = cursor.getLong(offset + 4);
        entity.clientSeq = cursor.getLong(offset + 5);
        entity.sentTime = cursor.getLong(offset + 6);
        entity.msgType = cursor.getInt(offset + 7);
        entity.readStatus = cursor.getInt(offset + 8);
        entity.outboundStatus = cursor.getInt(offset + 9);
        entity.text = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.unknownTips = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // Blob columns come back as new byte arrays, or null when the column is NULL.
        entity.contentBytes = cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12);
        entity.extra = cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13);
        // Only a non-NULL column is parsed, so a message stored without a placeholder reads back
        // with a null field.
        entity.placeHolder = cursor.isNull(offset + 14) ? null : new SeqRange(cursor.getString(offset + 14));
        entity.impactUnread = cursor.getInt(offset + 15);
        entity.priority = cursor.getInt(offset + 16);
        entity.categoryId = cursor.getInt(offset + 17);
        entity.accountType = cursor.getInt(offset + 18);
        entity.localSortSeq = cursor.getLong(offset + 19);
        // Only a non-NULL column is parsed, so a message stored without reminders reads back with
        // a null field.
        entity.reminders = cursor.isNull(offset + 20) ? null : new KwaiReminder(cursor.getString(offset + 20));
        entity.receiptRequired = cursor.getInt(offset + 21);
        entity.notCreateSession = cursor.getInt(offset + 22);
        // Any nonzero stored value reads as true.
        entity.forward = cursor.getShort(offset + 23) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        // Null-safe: a null entity yields a null key.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // False for a message not yet inserted without an explicit id. It dereferences the entity,
        // so the argument must be non-null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
