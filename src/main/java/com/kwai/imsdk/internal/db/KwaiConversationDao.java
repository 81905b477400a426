/*
 * Persists Conversation entities in a fourteen-column SQLite table keyed by a row id that SQLite
 * assigns. bindValues turns an entity into statement parameters and readEntity turns a cursor row
 * back into an entity, and both walk the columns in the Properties order. Two fields are not plain
 * columns: the last message is stored as JSON text built by lastContent, and the reminder list
 * passes through ReminderConverter in both directions. After an insert the base class calls
 * updateKeyAfterInsert, which copies the new row id into seqId.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import app.chat.im.data.db.DaoSession;
import app.im2.Conversation;
import app.im2.core.converter.ReminderConverter;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.json.JSONException;
import org.json.JSONObject;

/** DAO for table "KWAI_CONVERSATION" (Conversation), as greenDAO generates it. */
public class KwaiConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "KWAI_CONVERSATION";

    public static class Properties {
        /**
         * Four property names differ from their column names (categoryId is stored as category,
         * lastMessage as lastContent, jumpCategoryId as jumpCategory, reminders as reminder), and
         * SQL must use the column name. The ordinal gives the index, so Mute (13) binds at 14 and
         * reads at offset + 13.
         */
        public final static Property SeqId = new Property(0, Long.class, "seqId", true, "_id");
        public final static Property Target = new Property(1, String.class, "target", false, "target");
        public final static Property TargetType = new Property(2, int.class, "targetType", false, "targetType");
        public final static Property UnreadCount = new Property(3, int.class, "unreadCount", false, "unreadCount");
        public final static Property UpdatedTime = new Property(4, long.class, "updatedTime", false, "updatedTime");
        public final static Property Priority = new Property(5, int.class, "priority", false, "priority");
        public final static Property Category = new Property(6, int.class, "categoryId", false, "category");
        public final static Property LastContent = new Property(7, String.class, "lastMessage", false, "lastContent");
        public final static Property AccountType = new Property(8, int.class, "accountType", false, "accountType");
        public final static Property JumpCategory = new Property(9, int.class, "jumpCategoryId", false, "jumpCategory");
        public final static Property Draft = new Property(10, String.class, "draft", false, "draft");
        public final static Property TargetReadSeqId = new Property(11, long.class, "targetReadSeqId", false, "targetReadSeqId");
        public final static Property Reminder = new Property(12, String.class, "reminders", false, "reminder");
        public final static Property Mute = new Property(13, int.class, "mute", false, "mute");
    }

    public KwaiConversationDao(DaoConfig config) {
        super(config);
    }

    public KwaiConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite makes it the row id and fills it in when NULL is
        // bound, and AUTOINCREMENT keeps the ids of deleted rows from being handed out again.
        // Every int and long field is NOT NULL; only the four text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"KWAI_CONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"target\" TEXT," +
                "\"targetType\" INTEGER NOT NULL," +
                "\"unreadCount\" INTEGER NOT NULL," +
                "\"updatedTime\" INTEGER NOT NULL," +
                "\"priority\" INTEGER NOT NULL," +
                "\"category\" INTEGER NOT NULL," +
                "\"lastContent\" TEXT," +
                "\"accountType\" INTEGER NOT NULL," +
                "\"jumpCategory\" INTEGER NOT NULL," +
                "\"draft\" TEXT," +
                "\"targetReadSeqId\" INTEGER NOT NULL," +
                "\"reminder\" TEXT," +
                "\"mute\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KWAI_CONVERSATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clearing makes each nullable parameter that is skipped below NULL, rather than a value
        // left over from an earlier bind on a reused statement.
        stmt.clearBindings();
        Long seqId = entity.seqId;
        // A null seqId leaves _id NULL so SQLite assigns a new id; a set seqId is written as
        // given.
        if (seqId != null) {
            stmt.bindLong(1, seqId);
        }
        String target = entity.target;
        if (target != null) {
            stmt.bindString(2, target);
        }
        stmt.bindLong(3, entity.targetType);
        stmt.bindLong(4, entity.unreadCount);
        stmt.bindLong(5, entity.updatedTime);
        stmt.bindLong(6, entity.priority);
        stmt.bindLong(7, entity.categoryId);
        // Stored as the JSON text that lastContent builds; readEntity passes this text back to the
        // MsgContent constructor.
        MsgContent lastMessage = entity.lastMessage;
        if (lastMessage != null) {
            stmt.bindString(8, lastContent(lastMessage));
        }
        stmt.bindLong(9, entity.accountType);
        stmt.bindLong(10, entity.jumpCategoryId);
        String draft = entity.draft;
        if (draft != null) {
            stmt.bindString(11, draft);
        }
        stmt.bindLong(12, entity.targetReadSeqId);
        java.util.List<KwaiRemindBody> reminders = entity.reminders;
        if (reminders != null) {
            // A fresh ReminderConverter turns the reminder list into one text value, and
            // readEntity uses the same class for the reverse.
            stmt.bindString(13, new ReminderConverter().convertToDatabaseValue(reminders));
        }
        stmt.bindLong(14, entity.mute);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Repeats the DatabaseStatement overload parameter for parameter, so a column added to one
        // must be added to the other at the same position.
        stmt.clearBindings();
        Long seqId = entity.seqId;
        if (seqId != null) {
            stmt.bindLong(1, seqId);
        }
        String target = entity.target;
        if (target != null) {
            stmt.bindString(2, target);
        }
        stmt.bindLong(3, entity.targetType);
        stmt.bindLong(4, entity.unreadCount);
        stmt.bindLong(5, entity.updatedTime);
        stmt.bindLong(6, entity.priority);
        stmt.bindLong(7, entity.categoryId);
        MsgContent lastMessage = entity.lastMessage;
        if (lastMessage != null) {
            stmt.bindString(8, lastContent(lastMessage));
        }
        stmt.bindLong(9, entity.accountType);
        stmt.bindLong(10, entity.jumpCategoryId);
        String draft = entity.draft;
        if (draft != null) {
            stmt.bindString(11, draft);
        }
        stmt.bindLong(12, entity.targetReadSeqId);
        java.util.List<KwaiRemindBody> reminders = entity.reminders;
        if (reminders != null) {
            stmt.bindString(13, new ReminderConverter().convertToDatabaseValue(reminders));
        }
        stmt.bindLong(14, entity.mute);
    }

    /** The last message as readEntity reads it back (MsgContent.parseJson): its extra bytes in base64, as its content. */
    private static String lastContent(MsgContent lastMessage) {
        JSONObject json = lastMessage.toJSONObject();
        try {
            // Base64.DEFAULT wraps lines and ends its output with a line break, so the three bytes
            // 1, 2, 3 are stored as 'AQID' followed by a newline.
            json.put("extra", lastMessage.extraBytes == null ? "" : Base64.encodeToString(lastMessage.extraBytes, Base64.DEFAULT));
        } catch (JSONException e) {
            // On a JSON error the exception is logged and the JSON is still returned, just without
            // the extra field.
            MyLog.e(e);
        }
        return json.toString();
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, at offset + 0, for callers that need the key without building
        // an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        Conversation entity = new Conversation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // offset is where this entity's columns begin in the row, which lets a query place them
        // after other columns. Nullable columns are checked with isNull first, because getLong and
        // getInt would turn NULL into 0.
        entity.seqId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.target = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.targetType = cursor.getInt(offset + 2);
        entity.unreadCount = cursor.getInt(offset + 3);
        entity.updatedTime = cursor.getLong(offset + 4);
        entity.priority = cursor.getInt(offset + 5);
        entity.categoryId = cursor.getInt(offset + 6);
        // A NULL lastContent stays a null message instead of becoming an empty one.
        entity.lastMessage = cursor.isNull(offset + 7) ? null : new MsgContent(cursor.getString(offset + 7));
        entity.accountType = cursor.getInt(offset + 8);
        entity.jumpCategoryId = cursor.getInt(offset + 9);
        entity.draft = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.targetReadSeqId = cursor.getLong(offset + 11);
        entity.reminders = cursor.isNull(offset + 12) ? null : new ReminderConverter().convertToEntityProperty(cursor.getString(offset + 12));
        entity.mute = cursor.getInt(offset + 13);
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // _id is the row id, so the value SQLite assigned is written back into the entity, and
        // later updates and deletes find the row through it.
        entity.seqId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        return entity != null ? entity.seqId : null;
    }

    @Override
    public boolean hasKey(Conversation entity) {
        // Reports only whether seqId is set; unlike getKey, it does not accept a null entity.
        return entity.seqId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
