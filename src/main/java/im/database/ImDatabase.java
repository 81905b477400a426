/*
 * Keeps one DAO session per business id on a database file named after the signed-in user. Each
 * DAO getter, updateRows and rawQuery2 first calls ensureSession, which rebuilds the expected name
 * and, when the open helper's name differs, opens the new file, closes the old session's database
 * and installs a new session, so after a user switch later calls reach the new user's file.
 */
package im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import app.chat.im.data.db.DaoMaster2;
import app.chat.im.data.db.DaoSession;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ImDatabase {
    /**
     * Builds instances through ImDatabaseDispatcher.create; get routes every lookup through it.
     */
    public static final BizDispatcher<ImDatabase> DISPATCHER = new ImDatabaseDispatcher();
    /**
     * Guards the reopen so only one thread opens a changed file.
     */
    public final Object lock = new Object();
    public final String bizId;
    /**
     * Volatile because ensureSession reads it without the lock.
     */
    public volatile DaoMaster2.DevOpenHelper helper;
    /**
     * Built like the file name but with "imsdk" instead of "imsdk.db"; refreshed on each
     * ensureSession call.
     */
    public String dbPrefix;
    public DaoSession session;

    public String getDatabaseName() {
        // Local copy so the check and the call see one helper.
        SQLiteOpenHelper current = helper;
        return current != null ? current.getDatabaseName() : "";
    }

    public KwaiGroupInfoDao getGroupInfoDao() {
        ensureSession();
        return session.getGroupInfoDao();
    }

    public KwaiGroupMemberDao getGroupMemberDao() {
        ensureSession();
        return session.getGroupMemberDao();
    }

    public KeyValueDao getKeyValueDao() {
        ensureSession();
        return session.getKeyValueDao();
    }

    public KwaiMsgDao getMsgDao() {
        ensureSession();
        return session.getMsgDao();
    }

    public KwaiReceiptDao getReceiptDao() {
        ensureSession();
        return session.getReceiptDao();
    }

    /**
     * Reopens the database when the current user's database name changed.
     * Returns true when the open database was already the right one.
     */
    public final boolean ensureSession() {
        dbPrefix = DatabaseNames.buildName(bizId, "imsdk");
        String name = DatabaseNames.buildName(bizId, "imsdk.db");
        SQLiteOpenHelper current = helper;
        // Lock-free check: if the user id changes from 1 to 2, the built name stops matching and
        // the reopen runs.
        if ((current == null || !current.getDatabaseName().equals(name))) {
            synchronized (lock) {
                name = DatabaseNames.buildName(bizId, "imsdk.db"); // the user may have changed while this waited
                if (helper == null || !helper.getDatabaseName().equals(name)) {
                    DaoMaster2.DevOpenHelper opened = new DaoMaster2.DevOpenHelper(KwaiSignalManager.getInstance().getApplication(), name);
                    // Opening before closing the old database means a failure here leaves session
                    // and helper unchanged.
                    SQLiteDatabase database = opened.getWritableDatabase();
                    DaoMaster2 daoMaster = new DaoMaster2(database);
                    if (session != null) {
                        session.getDatabase().close();
                    }
                    session = daoMaster.newSession();
                    helper = opened; // last: the unlocked check never hands out the old session under the new name
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    public KwaiConversationDao getConversationDao() {
        ensureSession();
        return session.getConversationDao();
    }

    /**
     * Opens the database at once, so construction does disk I/O.
     */
    public ImDatabase(String bizId) {
        this.bizId = bizId;
        ensureSession();
    }

    public static ImDatabase get(String bizId) {
        return DISPATCHER.get(bizId);
    }

    public void updateRows(String tableName, Map<String, String> values, String where, String[] whereArgs) {
        ensureSession();
        Observable<Map.Entry<String, String>> map = Observable.fromIterable(values.entrySet());
        Observable<String> map1 = map.map(entry -> entry.getKey() + "=?");
        // Keys {a, b} give "a=?,b=?"; values must be non-empty or the SET clause is left blank.
        String keyValue = StringUtils.join(map1.toList().blockingGet(), ",");
        // the SET values are bound ahead of the WHERE arguments
        List<Object> bindArgs = new ArrayList<>(values.values());
        if (whereArgs != null) {
            bindArgs.addAll(Arrays.asList(whereArgs));
        }
        session.getDatabase().execSQL("UPDATE " + tableName + " SET " + keyValue + " WHERE " + where, bindArgs.toArray());
    }

    public Cursor rawQuery2(String sql, String [] args) {
        ensureSession();
        // The caller must close the returned cursor.
        return session.getDatabase().rawQuery(sql, args);
    }
}
