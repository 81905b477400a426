/*
 * Per-session holder of the LogRecordDao, built from the DaoMaster's shared config map.
 */
package com.dalrario.kwik.log.db.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig logRecordDaoConfig;
    private final LogRecordDao logRecordDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own identity scope instead of sharing one with other
        // sessions built from the same map.
        logRecordDaoConfig = daoConfigMap.get(LogRecordDao.class).clone();
        logRecordDaoConfig.initIdentityScope(type);
        logRecordDao = new LogRecordDao(logRecordDaoConfig, this);
        // Registering lets the session's generic insert, load and delete calls find this DAO for
        // LogRecord entities.
        registerDao(LogRecord.class, logRecordDao);
    }

    public LogRecordDao getLogRecordDao() {
        return logRecordDao;
    }
}
