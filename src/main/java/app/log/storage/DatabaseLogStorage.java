/*
 * Stores log entries in a SQLite table through greenDAO. Each LogEntry is stamped with the current
 * time and serialized to protobuf nano bytes in a LogRecord row. The new row key is written back
 * into the entry's id, which delete, markFailed and the lookups use to find it. Every public
 * operation first checks isReady, which stays false if opening the database failed; when it is
 * false, the operation does nothing or returns null or zero. Reads decode each row into a fresh
 * LogEntry, and the failure bookkeeping keeps a count and a first failure time per row.
 */
package app.log.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.log.db.greendao.DaoMaster;
import com.dalrario.kwik.log.db.greendao.DaoSession;
import com.dalrario.kwik.log.db.greendao.LogRecord;
import com.dalrario.kwik.log.db.greendao.LogRecordDao;

import app.proto.client.log.packet.nano.LogEntry;

import java.util.List;

public class DatabaseLogStorage implements LogStorage {
    public final Context context;
    public LogRecordDao dao;
    public SQLiteDatabase database;

    /**
     * Any exception while opening is swallowed without logging and leaves dao null. The object
     * stays usable, but every method then takes its not-ready path.
     */
    public DatabaseLogStorage(Context context, String name) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.context, name, null);
        try {
            database = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(database);
            DaoSession daoSession = daoMaster.newSession();
            dao = daoSession.getLogRecordDao();
        } catch (Exception ignored) {
        }

    }

    @Override
    public void save(LogEntry logEntry) {
        if (this.isReady()) {
            try {
                LogRecord record = new LogRecord();
                // The timestamp is set on the caller's own entry before serializing, so it is both
                // stored and visible to the caller.
                logEntry.clientTimestamp = System.currentTimeMillis();
                byte[] content = MessageNano.toByteArray(logEntry);
                record.setLogContent(content);
                // insert returns the new row key, which becomes the entry id. If insert throws,
                // the entry keeps its old id, but its clientTimestamp has already changed.
                logEntry.id = this.dao.insert(record);
            } catch (Exception e) {
                Log.e("DatabaseLogStorage", Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteBatch(LogEntry[] array) {
        if (this.isReady()) {
            if (array != null && array.length != 0) {
                // Ids are gathered in input order. Each entry must carry a row id assigned by save
                // or by a load method.
                Long[] idArray = new Long[array.length];
                int i = 0;

                for(int length = array.length; i < length; ++i) {
                    idArray[i] = array[i].id;
                }

                // Tries one transaction for all keys. If it fails, each id is deleted on its own,
                // so the rows that can still be removed are removed.
                try {
                    this.dao.deleteByKeyInTx(idArray);
                } catch (Exception e) {
                    Log.e("DatabaseLogStorage", Log.getStackTraceString(e));
                    e.printStackTrace();
                    LogEntry[] entries = array;
                    int count = array.length;

                    for(int j = 0; j < count; ++j) {
                        this.delete(entries[j].id);
                    }
                }

                // Checks whether the first entry's row still exists. If it does, a raw SQL delete
                // runs over the same id list; for example, ids 4, 7 and 9 give "... in (4,7,9)".
                LogEntry entry = this.getEntry(array[0].id);
                if (entry != null) {
                    String sql = "delete from LOG_RECORD where " + LogRecordDao.Properties.Id.columnName + " in (" + TextUtils.join(",", idArray) + ")";
                    this.dao.getDatabase().execSQL(sql);
                }

            }
        }
    }

    @Override
    public void delete(long logId) {
        if (this.isReady()) {
            this.dao.deleteByKey(logId);
        }
    }

    /**
     * Returns null when storage is not ready, when no row has this id, or when the stored bytes
     * fail to decode. In the last case the undecodable row is deleted.
     */
    public LogEntry getEntry(long logId) {
        if (!this.isReady()) {
            return null;
        } else {
            LogRecord record = this.findRecord(logId);
            if (record == null) {
                return null;
            } else {
                try {
                    LogEntry result = new LogEntry();
                    MessageNano.mergeFrom(result, record.getLogContent());
                    return result;
                } catch (Exception e) {
                    this.dao.delete(record);
                    return null;
                }
            }
        }
    }

    @Override
    public LogEntry[] loadBefore(long timestamp) {
        if (!this.isReady()) {
            return null;
        }
        List<LogRecord> logRecordList = this.dao.queryBuilder().where(LogRecordDao.Properties.Id.lt(timestamp)).list();
        if (logRecordList != null && !logRecordList.isEmpty()) {
            LogEntry[] result = new LogEntry[logRecordList.size()];

            for(int i = 0; i < logRecordList.size(); ++i) {
                try {
                    LogEntry baseResponse = new LogEntry();
                    MessageNano.mergeFrom(baseResponse, logRecordList.get(i).getLogContent());
                    baseResponse.id = logRecordList.get(i).getId();
                    result[i] = baseResponse;
                } catch (Exception ignored) {
                }
            }

            return result;
        } else {
            return null;
        }
    }

    @Override
    public LogEntry[] loadBatch(int maxCount) {
        if (!this.isReady()) {
            return null;
        } else {
            List<LogRecord> list = this.dao.queryBuilder().limit(maxCount).list();
            LogEntry[] result = new LogEntry[list.size()];
            if (!list.isEmpty()) {
                for(int i = 0; i < list.size(); ++i) {
                    try {
                        LogEntry resultMessage = new LogEntry();
                        MessageNano.mergeFrom(resultMessage, list.get(i).getLogContent());
                        resultMessage.id = list.get(i).getId();
                        result[i] = resultMessage;
                    } catch (Exception ignored) {
                        this.dao.delete(list.get(i));
                    }
                }
            }

            return result;
        }
    }

    @Override
    public void clear() {
        if (this.isReady()) {
            this.dao.deleteAll();
        }
    }

    /**
     * A missing row and a row with no recorded failures both give 0.
     */
    @Override
    public int getFailedCount(long logId) {
        if (!this.isReady()) {
            return 0;
        }
        LogRecord entry = this.findRecord(logId);
        if (entry == null) {
            return 0;
        } else {
            return entry.getFailedCount() != null ? entry.getFailedCount() : 0;
        }
    }

    @Override
    public void markFailed(long logId) {
        if (this.isReady()) {
            LogRecord record = this.findRecord(logId);
            if (record == null) {
                return;
            }

            // The first failure time is set only while it is absent or zero, so later failures do
            // not move it.
            if (record.getFirstFailTimestamp() == null || record.getFirstFailTimestamp() == 0L) {
                record.setFirstFailTimestamp(System.currentTimeMillis());
            }

            int failedCount = record.getFailedCount() == null ? 0 : record.getFailedCount();
            // A null count counts as 0, so the first failure stores 1 and the next stores 2.
            record.setFailedCount(++failedCount);
            this.dao.update(record);
        }
    }

    @Override
    public long getFirstFailTime(long id) {
        if (!this.isReady()) {
            return 0L;
        } else {
            LogRecord record = this.findRecord(id);
            if (record == null) {
                return 0L;
            } else {
                return record.getFirstFailTimestamp() != null ? record.getFirstFailTimestamp() : 0L;
            }
        }
    }

    /**
     * Has no isReady check of its own, because every caller checks first. It returns the first row
     * with the matching key, or null.
     */
    public final LogRecord findRecord(long logId) {
        List<LogRecord> list = this.dao.queryBuilder().where(LogRecordDao.Properties.Id.eq(logId)).list();
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public final boolean isReady() {
        return this.dao != null;
    }

}
