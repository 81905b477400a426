/*
 * Builds the IM store's schema: it creates or drops the six tables for messages, conversations,
 * key-values, group info, group members and receipts. It registers their DAO classes so each
 * session gets per-DAO configs. OpenHelper creates the tables when a database file is new.
 * DevOpenHelper throws every table away and recreates it on a version change, so stored chat data
 * does not survive an upgrade. Sessions made here share the master's database and config map and
 * differ only in identity scope.
 */
package app.chat.im.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Creates the IM store's tables and sessions, as greenDAO generates a DaoMaster. */
public class DaoMaster2 extends AbstractDaoMaster {
    /**
     * Opening a file whose stored version differs triggers onUpgrade, which in DevOpenHelper wipes
     * all data.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each create is skipped for a table already present. With false,
        // an existing table makes the create fail.
        KwaiMsgDao.createTable(db, ifNotExists);
        KwaiConversationDao.createTable(db, ifNotExists);
        KeyValueDao.createTable(db, ifNotExists);
        KwaiGroupInfoDao.createTable(db, ifNotExists);
        KwaiGroupMemberDao.createTable(db, ifNotExists);
        KwaiReceiptDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        KwaiMsgDao.dropTable(db, ifExists);
        KwaiConversationDao.dropTable(db, ifExists);
        KeyValueDao.dropTable(db, ifExists);
        KwaiGroupInfoDao.dropTable(db, ifExists);
        KwaiGroupMemberDao.dropTable(db, ifExists);
        KwaiReceiptDao.dropTable(db, ifExists);
    }

    public DaoMaster2(SQLiteDatabase db) {
        // The raw SQLite handle is wrapped in greenDAO's Database so both constructors share one
        // path.
        this(new StandardDatabase(db));
    }

    public DaoMaster2(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here. DaoSession looks up every DAO's config by class,
        // and an unregistered one would come back null.
        registerDaoClass(KwaiMsgDao.class);
        registerDaoClass(KwaiConversationDao.class);
        registerDaoClass(KeyValueDao.class);
        registerDaoClass(KwaiGroupInfoDao.class);
        registerDaoClass(KwaiGroupMemberDao.class);
        registerDaoClass(KwaiReceiptDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses session-wide identity scope, so the same row loaded twice in a
        // session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database file is new. */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False: a new file has no tables, so none may already exist.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates all tables when the schema version changes. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drop first (ignoring missing tables), then create all tables again from scratch.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
