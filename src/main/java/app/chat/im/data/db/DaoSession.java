/*
 * Builds one DAO per IM table over a shared database and links each entity class to its DAO, so
 * greenDAO's generic session calls can find the right DAO. Each DAO gets a clone of the master's
 * config, with an identity cache of the requested scope. The getters hand out these fixed DAOs for
 * the session's lifetime.
 */
package app.chat.im.data.db;

import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The IM store's DAOs over one database, as greenDAO generates a session. */
public class DaoSession extends AbstractDaoSession {
    private final KwaiMsgDao msgDao;
    private final KwaiConversationDao conversationDao;
    private final KeyValueDao keyValueDao;
    private final KwaiGroupInfoDao groupInfoDao;
    private final KwaiGroupMemberDao groupMemberDao;
    private final KwaiReceiptDao receiptDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The order of construction does not matter: each DAO takes only its own cloned config and
        // this session.
        msgDao = new KwaiMsgDao(config(daoConfigMap, KwaiMsgDao.class, type), this);
        conversationDao = new KwaiConversationDao(config(daoConfigMap, KwaiConversationDao.class, type), this);
        keyValueDao = new KeyValueDao(config(daoConfigMap, KeyValueDao.class, type), this);
        groupInfoDao = new KwaiGroupInfoDao(config(daoConfigMap, KwaiGroupInfoDao.class, type), this);
        groupMemberDao = new KwaiGroupMemberDao(config(daoConfigMap, KwaiGroupMemberDao.class, type), this);
        receiptDao = new KwaiReceiptDao(config(daoConfigMap, KwaiReceiptDao.class, type), this);
        // These links let entity-based session calls such as insert or load route by the object's
        // class to the matching DAO.
        registerDao(f.l.i.message.ChatMessage.class, msgDao);
        registerDao(app.im2.Conversation.class, conversationDao);
        registerDao(app.lib.im.core.entity.KeyValue.class, keyValueDao);
        registerDao(com.kwai.imsdk.internal.entity.KwaiGroupInfo.class, groupInfoDao);
        registerDao(com.kwai.imsdk.internal.entity.KwaiGroupMember.class, groupMemberDao);
        registerDao(chat.sdk.core.internal.entity.ReceiptEntity.class, receiptDao);
    }

    /**
     * The master's config is cloned so that each session gets its own identity cache instead of
     * sharing one. A DAO class missing from the map makes map.get return null and the clone throw.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = map.get(daoClass).clone();
        // The scope decides whether loaded entities are cached per session or not at all.
        config.initIdentityScope(type);
        return config;
    }

    public KwaiMsgDao getMsgDao() {
        return msgDao;
    }

    public KwaiConversationDao getConversationDao() {
        return conversationDao;
    }

    public KeyValueDao getKeyValueDao() {
        return keyValueDao;
    }

    public KwaiGroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public KwaiGroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public KwaiReceiptDao getReceiptDao() {
        return receiptDao;
    }
}
