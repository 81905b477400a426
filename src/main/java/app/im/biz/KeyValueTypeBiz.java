/*
 * Reads and writes rows of a key-value table addressed by an int type plus a string key. Each
 * static method fetches the DAO from KeyValueDaoHolder on every call and keeps no state. Every
 * failure, Errors included, is logged and swallowed, so reads fall back to null or an empty list
 * and writes silently do nothing.
 */
package app.im.biz;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.db.KeyValueDao;

import app.lib.im.core.entity.KeyValue;
import app.chat.support.CollectionUtils;
import app.chat.support.Partitions;
import im.database.KeyValueDaoHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeyValueTypeBiz {

    /**
     * Returns null, not an empty list, when the query throws, since list is still unset at that
     * point.
     */
    public static List<KeyValue> getKeyValuesByType(int type) {
        List<KeyValue> list = null;
        try {
            list = KeyValueDaoHolder.getKeyValueDao().queryBuilder()
                    .where(KeyValueDao.Properties.Type.eq(type))
                    .list();
            return list;
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        }
        return list;
    }

    /**
     * Null means either no match or a failed query; limit(1) keeps at most one row for the type
     * and key pair.
     */
    public static KeyValue getKeyValue(int type, String key) {
        KeyValue result = null;
        try {
            List<KeyValue> list = KeyValueDaoHolder.getKeyValueDao().queryBuilder()
                    .where(KeyValueDao.Properties.Type.eq(type), KeyValueDao.Properties.Key.eq(key))
                    .limit(1)
                    .list();
            if (list == null || list.isEmpty()) {
                return result;
            }
            result = list.get(0);
            return result;
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        }
        return result;
    }

    /**
     * Never returns null: empty keys and any thrown failure both give an empty list.
     */
    public static  List<KeyValue> getKeyValuesByKeys(int type, List<String> keys) {
        try {
            if (CollectionUtils.isEmpty(keys)) {
                return Collections.emptyList();
            }

            // key超过100个时分片查询
            if (keys.size() <= 100) {
                return KeyValueDaoHolder.getKeyValueDao().queryBuilder()
                        .where(KeyValueDao.Properties.Type.eq(type),
                                KeyValueDao.Properties.Key.in(keys)).build().list();
            } else {
                List<KeyValue> result = new ArrayList<>();

                // Each chunk runs its own IN query for the same type, and the lists are flattened
                // into result in chunk order; blockingSubscribe waits for all of them. An error in
                // a chunk is logged and ends the stream, leaving only the rows gathered before it.
                io.reactivex.Observable.fromIterable(Partitions.partition(keys, 100))
                        .map(strings -> KeyValueDaoHolder.getKeyValueDao().queryBuilder()
                                .where(KeyValueDao.Properties.Type.eq(type),
                                        KeyValueDao.Properties.Key.in(strings))
                                .list())
                        .flatMap(io.reactivex.Observable::fromIterable)
                        .blockingSubscribe(result::add, MyLog::e);
                return result;
            }
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName(), e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName(), e);
        }
        return Collections.emptyList();
    }

    /**
     * insertOrReplaceInTx overwrites rows with a matching primary key instead of adding
     * duplicates, all in one transaction.
     */
    public static void saveKeyValues(List<KeyValue> values) {
        try {
            KeyValueDaoHolder.getKeyValueDao().insertOrReplaceInTx(values);
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        }
    }

    /**
     * A null argument is skipped.
     */
    public static void saveKeyValue(KeyValue keyValue) {
        if (keyValue != null) {
            try {
                KeyValueDaoHolder.getKeyValueDao().insertOrReplace(keyValue);
            } catch (Exception e) {
                MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
            } catch (Error e) {
                MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
            }
        }
    }

    /**
     * The delete runs straight in the database, and entities already loaded are not detached from
     * the DAO's cache.
     */
    public static void deleteKeyValue(int type, String key) {
        try {
            KeyValueDaoHolder.getKeyValueDao().queryBuilder()
                    .where(KeyValueDao.Properties.Type.eq(type), KeyValueDao.Properties.Key.eq(key))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        }
    }
}
