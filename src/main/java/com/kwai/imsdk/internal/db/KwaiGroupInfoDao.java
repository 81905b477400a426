/*
 * Persists KwaiGroupInfo entities in a forty-column SQLite table keyed by a group id the caller
 * supplies. Plain fields map to TEXT or INTEGER columns, and booleans are stored as 1 or 0. The
 * location and five list fields are stored as JSON text, written and read with one shared Gson
 * instance. All writing goes through one bindValues body, which the SQLiteStatement overload
 * reaches by wrapping its statement, and reading goes through readEntity, which walks the same
 * column order.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.chat.im.data.db.DaoSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Type;
import java.util.List;

/** DAO for table "KWAI_GROUP_INFO" (KwaiGroupInfo), as greenDAO generates it; location and lists are stored as JSON. */
public class KwaiGroupInfoDao extends AbstractDao<KwaiGroupInfo, String> {

    public static final String TABLENAME = "KWAI_GROUP_INFO";

    /**
     * A Gson instance can be shared across threads, so this one static instance serves every bind
     * and every read.
     */
    private static final Gson GSON = new Gson();
    /**
     * Generic element types are erased at run time, so these TypeToken subclasses carry
     * List<String> and List<Integer> for fromJson; with plain List.class, numbers would come back
     * as Double.
     */
    private static final Type STR_LIST = new TypeToken<List<String>>() {}.getType();
    private static final Type INT_LIST = new TypeToken<List<Integer>>() {}.getType();

    public static class Properties {
        /**
         * The ordinal is the column index: the bind position is ordinal plus one and the cursor
         * index is offset plus ordinal, so Location (34) binds at 35 and reads at offset + 34.
         * Every property here uses the same name for field and column.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "groupId");
        public final static Property AppId = new Property(1, int.class, "appId", false, "appId");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "groupName");
        public final static Property MasterId = new Property(3, String.class, "masterId", false, "masterId");
        public final static Property GroupStatus = new Property(4, int.class, "groupStatus", false, "groupStatus");
        public final static Property Description = new Property(5, String.class, "description", false, "description");
        public final static Property JoinPermission = new Property(6, int.class, "joinPermission", false, "joinPermission");
        public final static Property InvitePermission = new Property(7, int.class, "invitePermission", false, "invitePermission");
        /**
         * The boxed Long type matches the nullable createTime, lastUpdateTime and joinTime
         * columns, which keeps a missing time distinct from 0.
         */
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "createTime");
        public final static Property LastUpdateTime = new Property(9, Long.class, "lastUpdateTime", false, "lastUpdateTime");
        public final static Property MemberStatus = new Property(10, int.class, "memberStatus", false, "memberStatus");
        public final static Property NickName = new Property(11, String.class, "nickName", false, "nickName");
        public final static Property Role = new Property(12, int.class, "role", false, "role");
        public final static Property JoinTime = new Property(13, Long.class, "joinTime", false, "joinTime");
        /**
         * Boolean properties map to NOT NULL INTEGER columns that hold 1 for true and 0 for false.
         */
        public final static Property AntiDisturbing = new Property(14, boolean.class, "antiDisturbing", false, "antiDisturbing");
        public final static Property OnlyAdminRemindAll = new Property(15, boolean.class, "onlyAdminRemindAll", false, "onlyAdminRemindAll");
        public final static Property OnlyAdminUpdateSetting = new Property(16, boolean.class, "onlyAdminUpdateSetting", false, "onlyAdminUpdateSetting");
        public final static Property IsMuteAll = new Property(17, boolean.class, "isMuteAll", false, "isMuteAll");
        public final static Property InviterUid = new Property(18, String.class, "inviterUid", false, "inviterUid");
        public final static Property GroupType = new Property(19, int.class, "groupType", false, "groupType");
        public final static Property ForbiddenState = new Property(20, int.class, "forbiddenState", false, "forbiddenState");
        public final static Property MemberCount = new Property(21, int.class, "memberCount", false, "memberCount");
        public final static Property MaxMemberCount = new Property(22, int.class, "maxMemberCount", false, "maxMemberCount");
        public final static Property MaxManagerCount = new Property(23, int.class, "maxManagerCount", false, "maxManagerCount");
        public final static Property Extra = new Property(24, String.class, "extra", false, "extra");
        public final static Property Tag = new Property(25, String.class, "tag", false, "tag");
        public final static Property GroupNo = new Property(26, String.class, "groupNo", false, "groupNo");
        public final static Property Introduction = new Property(27, String.class, "introduction", false, "introduction");
        public final static Property GroupHeadUrl = new Property(28, String.class, "groupHeadUrl", false, "groupHeadUrl");
        public final static Property GroupBackName = new Property(29, String.class, "groupBackName", false, "groupBackName");
        public final static Property GroupNamePY = new Property(30, String.class, "groupNamePY", false, "groupNamePY");
        public final static Property GroupNameAbbr = new Property(31, String.class, "groupNameAbbr", false, "groupNameAbbr");
        public final static Property GroupBackNamePY = new Property(32, String.class, "groupBackNamePY", false, "groupBackNamePY");
        public final static Property GroupBackNameAbbr = new Property(33, String.class, "groupBackNameAbbr", false, "groupBackNameAbbr");
        /**
         * These six String columns hold JSON: Location holds a GroupLocation object,
         * MultiForbiddenState a list of integers, and the other four hold lists of strings.
         */
        public final static Property Location = new Property(34, String.class, "location", false, "location");
        public final static Property CanTalkUsers = new Property(35, String.class, "canTalkUsers", false, "canTalkUsers");
        public final static Property KeepSilenceUsers = new Property(36, String.class, "keepSilenceUsers", false, "keepSilenceUsers");
        public final static Property TopMembers = new Property(37, String.class, "topMembers", false, "topMembers");
        public final static Property MultiForbiddenState = new Property(38, String.class, "multiForbiddenState", false, "multiForbiddenState");
        public final static Property ManagerId = new Property(39, String.class, "managerId", false, "managerId");
    }

    public KwaiGroupInfoDao(DaoConfig config) {
        super(config);
    }

    public KwaiGroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // groupId is a required text primary key, so the caller must set it before insert, and a
        // second row with the same id violates the key. The three time columns are the only
        // INTEGER columns that accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"KWAI_GROUP_INFO\" (" +
                "\"groupId\" TEXT PRIMARY KEY NOT NULL," +
                "\"appId\" INTEGER NOT NULL," +
                "\"groupName\" TEXT," +
                "\"masterId\" TEXT," +
                "\"groupStatus\" INTEGER NOT NULL," +
                "\"description\" TEXT," +
                "\"joinPermission\" INTEGER NOT NULL," +
                "\"invitePermission\" INTEGER NOT NULL," +
                "\"createTime\" INTEGER," +
                "\"lastUpdateTime\" INTEGER," +
                "\"memberStatus\" INTEGER NOT NULL," +
                "\"nickName\" TEXT," +
                "\"role\" INTEGER NOT NULL," +
                "\"joinTime\" INTEGER," +
                "\"antiDisturbing\" INTEGER NOT NULL," +
                "\"onlyAdminRemindAll\" INTEGER NOT NULL," +
                "\"onlyAdminUpdateSetting\" INTEGER NOT NULL," +
                "\"isMuteAll\" INTEGER NOT NULL," +
                "\"inviterUid\" TEXT," +
                "\"groupType\" INTEGER NOT NULL," +
                "\"forbiddenState\" INTEGER NOT NULL," +
                "\"memberCount\" INTEGER NOT NULL," +
                "\"maxMemberCount\" INTEGER NOT NULL," +
                "\"maxManagerCount\" INTEGER NOT NULL," +
                "\"extra\" TEXT," +
                "\"tag\" TEXT," +
                "\"groupNo\" TEXT," +
                "\"introduction\" TEXT," +
                "\"groupHeadUrl\" TEXT," +
                "\"groupBackName\" TEXT," +
                "\"groupNamePY\" TEXT," +
                "\"groupNameAbbr\" TEXT," +
                "\"groupBackNamePY\" TEXT," +
                "\"groupBackNameAbbr\" TEXT," +
                "\"location\" TEXT," +
                "\"canTalkUsers\" TEXT," +
                "\"keepSilenceUsers\" TEXT," +
                "\"topMembers\" TEXT," +
                "\"multiForbiddenState\" TEXT," +
                "\"managerId\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KWAI_GROUP_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KwaiGroupInfo entity) {
        // Clearing sets all forty parameters to NULL first, so each null field skipped below is
        // stored as NULL rather than a value left from the previous entity on a reused statement.
        stmt.clearBindings();
        // A null groupId leaves the primary key parameter NULL, which the NOT NULL constraint
        // rejects.
        if (entity.groupId != null) {
            stmt.bindString(1, entity.groupId);
        }
        stmt.bindLong(2, entity.appId);
        if (entity.groupName != null) {
            stmt.bindString(3, entity.groupName);
        }
        if (entity.masterId != null) {
            stmt.bindString(4, entity.masterId);
        }
        stmt.bindLong(5, entity.groupStatus);
        if (entity.description != null) {
            stmt.bindString(6, entity.description);
        }
        stmt.bindLong(7, entity.joinPermission);
        stmt.bindLong(8, entity.invitePermission);
        // Nullable Long fields are bound only when set; a null time becomes a NULL column, which
        // readEntity turns back into null.
        if (entity.createTime != null) {
            stmt.bindLong(9, entity.createTime);
        }
        if (entity.lastUpdateTime != null) {
            stmt.bindLong(10, entity.lastUpdateTime);
        }
        stmt.bindLong(11, entity.memberStatus);
        if (entity.nickName != null) {
            stmt.bindString(12, entity.nickName);
        }
        stmt.bindLong(13, entity.role);
        if (entity.joinTime != null) {
            stmt.bindLong(14, entity.joinTime);
        }
        // Booleans become 1 or 0, and readEntity treats any non-zero value as true.
        stmt.bindLong(15, entity.antiDisturbing ? 1L : 0L);
        stmt.bindLong(16, entity.onlyAdminRemindAll ? 1L : 0L);
        stmt.bindLong(17, entity.onlyAdminUpdateSetting ? 1L : 0L);
        stmt.bindLong(18, entity.isMuteAll ? 1L : 0L);
        if (entity.inviterUid != null) {
            stmt.bindString(19, entity.inviterUid);
        }
        stmt.bindLong(20, entity.groupType);
        stmt.bindLong(21, entity.forbiddenState);
        stmt.bindLong(22, entity.memberCount);
        stmt.bindLong(23, entity.maxMemberCount);
        stmt.bindLong(24, entity.maxManagerCount);
        if (entity.extra != null) {
            stmt.bindString(25, entity.extra);
        }
        if (entity.tag != null) {
            stmt.bindString(26, entity.tag);
        }
        if (entity.groupNo != null) {
            stmt.bindString(27, entity.groupNo);
        }
        if (entity.introduction != null) {
            stmt.bindString(28, entity.introduction);
        }
        if (entity.groupHeadUrl != null) {
            stmt.bindString(29, entity.groupHeadUrl);
        }
        if (entity.groupBackName != null) {
            stmt.bindString(30, entity.groupBackName);
        }
        if (entity.groupNamePY != null) {
            stmt.bindString(31, entity.groupNamePY);
        }
        if (entity.groupNameAbbr != null) {
            stmt.bindString(32, entity.groupNameAbbr);
        }
        if (entity.groupBackNamePY != null) {
            stmt.bindString(33, entity.groupBackNamePY);
        }
        if (entity.groupBackNameAbbr != null) {
            stmt.bindString(34, entity.groupBackNameAbbr);
        }
        // The location is written as Gson's JSON of the GroupLocation fields, for example
        // {"mPoi":"Cafe","mPoiId":7,"mLatitude":1.5,"mLongitude":2.0}; Gson by default leaves out
        // a null mPoi.
        if (entity.location != null) {
            stmt.bindString(35, GSON.toJson(entity.location));
        }
        if (entity.canTalkUsers != null) {
            // A list such as u1, u2 is stored as ["u1","u2"]; an empty list is stored as [] and so
            // reads back as an empty list, not null.
            stmt.bindString(36, GSON.toJson(entity.canTalkUsers));
        }
        if (entity.keepSilenceUsers != null) {
            stmt.bindString(37, GSON.toJson(entity.keepSilenceUsers));
        }
        if (entity.topMembers != null) {
            stmt.bindString(38, GSON.toJson(entity.topMembers));
        }
        if (entity.multiForbiddenState != null) {
            // Read back with the integer-list token, so stored [1,3] returns the Integers 1 and 3.
            stmt.bindString(39, GSON.toJson(entity.multiForbiddenState));
        }
        if (entity.managerId != null) {
            // managerId is written through Gson rather than bound as plain text, so the column
            // holds a JSON array, and readEntity parses it as a list of strings.
            stmt.bindString(40, GSON.toJson(entity.managerId));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KwaiGroupInfo entity) {
        // StandardDatabaseStatement wraps the framework statement, so both overloads share the
        // single binding body above and cannot drift apart.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the groupId column, at offset + 0, for callers that need the key without
        // building a full entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KwaiGroupInfo readEntity(Cursor cursor, int offset) {
        // Builds an empty KwaiGroupInfo and fills it through the three-argument readEntity, so the
        // field mapping lives in one place.
        KwaiGroupInfo entity = new KwaiGroupInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KwaiGroupInfo entity, int offset) {
        // offset is the index of groupId in the row, which lets the entity's columns sit after
        // other columns in a joined query. Each nullable column is checked with isNull first,
        // because getLong and getInt would turn NULL into 0.
        entity.groupId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.appId = cursor.getInt(offset + 1);
        entity.groupName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.masterId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.groupStatus = cursor.getInt(offset + 4);
        entity.description = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.joinPermission = cursor.getInt(offset + 6);
        entity.invitePermission = cursor.getInt(offset + 7);
        // The time columns keep NULL as null, unlike the NOT NULL int columns, which read straight
        // into primitives.
        entity.createTime = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.lastUpdateTime = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        entity.memberStatus = cursor.getInt(offset + 10);
        entity.nickName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.role = cursor.getInt(offset + 12);
        entity.joinTime = cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13);
        // getShort followed by != 0 decodes the stored 1 or 0, and a stored 2 would also read as
        // true.
        entity.antiDisturbing = cursor.getShort(offset + 14) != 0;
        entity.onlyAdminRemindAll = cursor.getShort(offset + 15) != 0;
        entity.onlyAdminUpdateSetting = cursor.getShort(offset + 16) != 0;
        entity.isMuteAll = cursor.getShort(offset + 17) != 0;
        entity.inviterUid = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.groupType = cursor.getInt(offset + 19);
        entity.forbiddenState = cursor.getInt(offset + 20);
        entity.memberCount = cursor.getInt(offset + 21);
        entity.maxMemberCount = cursor.getInt(offset + 22);
        entity.maxManagerCount = cursor.getInt(offset + 23);
        entity.extra = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.tag = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.groupNo = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.introduction = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.groupHeadUrl = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.groupBackName = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.groupNamePY = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.groupNameAbbr = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.groupBackNamePY = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.groupBackNameAbbr = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        // Gson rebuilds a GroupLocation from the JSON text; text that is not valid JSON makes
        // fromJson throw, and the exception leaves this method unfinished.
        entity.location = cursor.isNull(offset + 34) ? null : GSON.fromJson(cursor.getString(offset + 34), GroupLocation.class);
        // The string-list token turns ["u1","u2"] back into a List<String>, and a NULL column
        // stays null.
        entity.canTalkUsers = cursor.isNull(offset + 35) ? null : GSON.fromJson(cursor.getString(offset + 35), STR_LIST);
        entity.keepSilenceUsers = cursor.isNull(offset + 36) ? null : GSON.fromJson(cursor.getString(offset + 36), STR_LIST);
        entity.topMembers = cursor.isNull(offset + 37) ? null : GSON.fromJson(cursor.getString(offset + 37), STR_LIST);
        // Uses the integer token, so stored numbers come back as Integer rather than Gson's
        // default Double.
        entity.multiForbiddenState = cursor.isNull(offset + 38) ? null : GSON.fromJson(cursor.getString(offset + 38), INT_LIST);
        // managerId was written with Gson, so it is parsed here as a string list to match
        // bindValues.
        entity.managerId = cursor.isNull(offset + 39) ? null : GSON.fromJson(cursor.getString(offset + 39), STR_LIST);
    }

    @Override
    protected final String updateKeyAfterInsert(KwaiGroupInfo entity, long rowId) {
        // groupId is the caller's text key, so the SQLite row id from the insert is not the key
        // and is ignored.
        return entity.groupId;
    }

    @Override
    public String getKey(KwaiGroupInfo entity) {
        // Returns null for a null entity; hasKey below dereferences its entity and so needs a
        // non-null one.
        return entity != null ? entity.groupId : null;
    }

    @Override
    public boolean hasKey(KwaiGroupInfo entity) {
        // Reports only whether groupId is set, not whether a row with that id exists.
        return entity.groupId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
