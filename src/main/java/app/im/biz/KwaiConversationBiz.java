package app.im.biz;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.MsgContent;

import app.im2.Conversation;
import app.chat.im.internal.event.DataChangeEvent;
import app.chat.im.internal.event.SyncEvent;
import app.chat.support.CollectionUtils;
import app.chat.support.Partitions;
import im.database.ImDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-user access to the conversation table. Each call looks up the DAO of this user's database
 * through ImDatabase.
 */
public class KwaiConversationBiz {

  public final static BizDispatcher<KwaiConversationBiz> factory
      = new KwaiConversationBizFactory();

  public static KwaiConversationBiz getInstance(String userId) {
    return factory.get(userId);
  }

  public final String userId;

  public KwaiConversationBiz(String userId) {
    this.userId = userId;
  }

  /**
   * The DAO is not cached, so each call uses whatever ImDatabase returns for userId at that
   * moment.
   */
  public final KwaiConversationDao getConversationDao() {
    return ImDatabase.get(userId).getConversationDao();
  }

  public final QueryBuilder<Conversation> queryByTarget(String target, int targetType) {
    return getConversationDao().queryBuilder()
        .where(KwaiConversationDao.Properties.Target.eq(target),
            KwaiConversationDao.Properties.TargetType.eq(targetType));
  }

  public final QueryBuilder<Conversation> queryByCategory(int category) {
    return getConversationDao().queryBuilder()
        .where(KwaiConversationDao.Properties.Category.eq(category));
  }

  /**
   * Action values used in this class are 2 after single-row writes and 1 after bulk saves. Deletes
   * post their own event with action 3.
   */
  public final void notifyConversationsChanged(List<Conversation> conversations, int action) {
    DataChangeEvent changeEvent =
        new DataChangeEvent<>("kwai_conversation", ImDatabase.get(userId).getDatabaseName());
    changeEvent.setChangedEntities(action, conversations);
    org.greenrobot.eventbus.EventBus.getDefault().post(changeEvent);
  }

  /**
   * Returns false for null or a failed write. Listeners are notified only after the row is stored.
   */
  public boolean saveConversation(Conversation conversation) {
    if (conversation == null) {
      return false;
    }
    try {
      getConversationDao().insertOrReplace(conversation);
      notifyConversationsChanged(Collections.singletonList(conversation), 2);
      return true;
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
      return false;
    }
  }

  /**
   * Returns the first match or null. Unlike most methods here, query errors are logged and then
   * rethrown.
   */
  public Conversation getConversation(String target, int targetType) {
    try {
      List<Conversation> conversations = queryByTarget(target, targetType).build().list();
      return !CollectionUtils.isEmpty(conversations) ? conversations.get(0) : null;
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
      throw e;
    }
  }

  /**
   * Null or empty input returns false without touching the database. The event is posted only when
   * notificationEvent is true and the transaction succeeded.
   */
  public boolean saveConversations(List<Conversation> conversations,
      boolean notificationEvent) {

    if (CollectionUtils.isEmpty(conversations)) {
      MyLog.w(KwaiConversationBiz.class.getSimpleName(),
          "bulkInsertKwaiConversation with empty list");
      return false;
    }

    try {
      getConversationDao().insertOrReplaceInTx(conversations);
      if (notificationEvent) {
        notifyConversationsChanged(conversations, 1);
      }
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
      return false;
    }
    return true;
  }


  /**
   * Map keys are (targetType, target). Rows sharing a key overwrite each other, so the last one
   * read wins. Returns an empty map when nothing matches; errors are rethrown.
   */
  public Map<Pair<Integer, String>, Conversation> getConversationMapByTargets(List<String> targets) {
    if (CollectionUtils.isEmpty(targets)) {
      return Collections.emptyMap();
    }

    try {
      List<Conversation> rawList = new ArrayList<>();
      // Targets are queried in chunks of 100, e.g. 230 targets run three IN queries of 100, 100
      // and 30.
      for (List<Conversation> conversations : io.reactivex.Observable.fromIterable(Partitions.partition(targets, 100))
          .map(strings -> getConversationDao().queryBuilder()
              .where(KwaiConversationDao.Properties.Target.in(strings))
              .list())
          .blockingIterable()) {
        rawList.addAll(conversations);
      }
      Map<Pair<Integer, String>, Conversation> conversationMap = new HashMap<>();
      if (rawList.size() > 0) {
        for (Conversation conversation : rawList) {
          Pair<Integer, String> key = new Pair<>(conversation.getTargetType(),
              conversation.getTarget());
          conversationMap.put(key, conversation);
        }
        return conversationMap;
      }
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
      throw e;
    }

    return Collections.emptyMap();
  }

  /**
   * Each pair becomes "(target=<escaped> AND targetType="<n>")", and the clauses are joined with
   * OR into a single delete. Returns false for empty input or a failed delete.
   */
  public boolean deleteConversations(List<Pair<Integer, String>> targets) {
    if (CollectionUtils.isEmpty(targets)) {
      return false;
    }
    QueryBuilder<Conversation> queryBuilder = getConversationDao().queryBuilder();
    List<String> conditions = new ArrayList<>();
    for (Pair<Integer, String> entry : targets) {
      StringBuilder conditionBuilder = new StringBuilder();
      conditionBuilder.append("(");
      conditionBuilder
          .append(KwaiConversationDao.Properties.Target.columnName)
          .append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(entry.second)))
          .append(" AND ");
      conditionBuilder
          .append(KwaiConversationDao.Properties.TargetType.columnName)
          .append("=\"").append(entry.first).append("\"");
      conditionBuilder.append(")");
      conditions.add(conditionBuilder.toString());
    }
    String whereCondition = StringUtils.join(conditions.toArray(), " OR ");
    queryBuilder.where(new WhereCondition.StringCondition(whereCondition));
    try {
      queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
      DataChangeEvent changeEvent = new DataChangeEvent<>(
          ImDatabase.get(userId).getConversationDao().getTablename(),
          ImDatabase.get(userId).getDatabaseName());
      // The event carries the deleted (targetType, target) pairs as keys rather than entities.
      changeEvent.setChangedKeys(3, targets);
      org.greenrobot.eventbus.EventBus.getDefault().post(changeEvent);
      return true;
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
      return false;
    }
  }

  /**
   * Does nothing when no conversation exists. Any error, including one from getConversation, is
   * logged and swallowed.
   */
  public void clearLastMessage(String target, int targetType) {
    try {
      Conversation conversation = getConversation(target, targetType);
      if (conversation != null) {
        conversation.setLastMessage((MsgContent) null);
        getConversationDao().update(conversation);
        notifyConversationsChanged(Collections.singletonList(conversation), 2);
      }
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), "cleanConversationLastMsg", e);
    }
  }

  /**
   * A limit of 0 or less falls back to 10. Returns rows at or above the priority, highest priority
   * first, then most recently updated. Returns null on failure.
   */
  public final List<Conversation> queryConversationsByPriority(int priority, int category, int limit) {
    if (limit <= 0) {
      limit = 10;
    }

    List<Conversation> conversationList = null;
    try {
      QueryBuilder<Conversation> queryBuilder = queryByCategory(category);
      conversationList = queryBuilder.where(
          KwaiConversationDao.Properties.Priority.ge(priority))
          .orderDesc(KwaiConversationDao.Properties.Priority,
              KwaiConversationDao.Properties.UpdatedTime)
          .limit(limit).list();
    } catch (Throwable e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName() + e);
    }
    return conversationList;
  }

  /**
   * The time range is inclusive unless excludeEdges is set, which narrows it by one at each end,
   * e.g. 100..105 becomes 101..104. Returns null on failure.
   */
  public final List<Conversation> queryConversationsBetween(int priority, long leftUpdatedTime,
      long rightUpdatedTime, int category, boolean excludeEdges, boolean orderDesc) {

    QueryBuilder<Conversation> queryBuilder =
        queryByCategory(category).where(KwaiConversationDao.Properties.Priority.eq(priority));
    if (orderDesc) {
      queryBuilder.orderDesc(KwaiConversationDao.Properties.UpdatedTime);
    } else {
      queryBuilder.orderAsc(KwaiConversationDao.Properties.UpdatedTime);
    }

    try {
      queryBuilder = excludeEdges ?
          queryBuilder.where(KwaiConversationDao.Properties.UpdatedTime
              .between(leftUpdatedTime + 1, rightUpdatedTime - 1)) :
          queryBuilder.where(KwaiConversationDao.Properties.UpdatedTime
              .between(leftUpdatedTime, rightUpdatedTime));
      return queryBuilder.list();
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
    }

    return null;

  }


  /**
   * A count of 0 or less falls back to 10. Returns rows of exactly this priority, newest first, or
   * null on failure.
   */
  public final List<Conversation> queryTopConversations(int priority, int category, int count) {

    if (count <= 0) {
      count = 10;
    }

    List<Conversation> conversationList = null;
    try {
      System.currentTimeMillis();
      QueryBuilder<Conversation> queryBuilder = queryByCategory(category);
      conversationList = queryBuilder.where(KwaiConversationDao.Properties.Priority.eq(priority))
          .orderDesc(KwaiConversationDao.Properties.UpdatedTime)
          .limit(count).list();
    } catch (Throwable e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName() + e);
    }

    return conversationList;
  }

  /**
   * Deletes every row, then posts a SyncEvent with category -1 and action 1. Returns false if
   * either step throws.
   */
  public boolean clearAllConversations() {
    try {
      getConversationDao().deleteAll();
      postConversationEvent(-1, 1);
      return true;
    } catch (Throwable e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
      return false;
    }
  }

  public final void postConversationEvent(int category, int action) {
    SyncEvent conversationEvent = new SyncEvent(category);
    conversationEvent.setAction(action);
    conversationEvent.setUserId(userId);
    org.greenrobot.eventbus.EventBus.getDefault().post(conversationEvent);
  }

  /**
   * Returns the first row with target type 6 and the given jump category, or null.
   */
  public final Conversation getJumpConversation(int jumpCategory) {
    try {
      List<Conversation> jumpConversations =
          getConversationDao().queryBuilder()
              .where(KwaiConversationDao.Properties.TargetType.eq(6),
                  KwaiConversationDao.Properties.JumpCategory.eq(jumpCategory))
              .limit(1)
              .list();
      if (!CollectionUtils.isEmpty(jumpConversations)) {
        return jumpConversations.get(0);
      }
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
    }
    return null;
  }

  /**
   * A count of 0 or less falls back to 10. Rows have this priority and an update time at or before
   * the bound, ordered by reverseOrder. Returns null on failure.
   */
  public final List<Conversation> queryConversationPage(int priority, long rightBoundUpdatedTime,
      int category, int count, boolean reverseOrder) {
    if (count <= 0) {
      count = 10;
    }

    QueryBuilder<Conversation> queryBuilder = queryByCategory(category);

    queryBuilder.where(KwaiConversationDao.Properties.Priority.eq(priority),
        KwaiConversationDao.Properties.UpdatedTime.le(rightBoundUpdatedTime));

    if (reverseOrder) {
      queryBuilder.orderDesc(KwaiConversationDao.Properties.UpdatedTime);
    } else {
      queryBuilder.orderAsc(KwaiConversationDao.Properties.UpdatedTime);
    }

    List<Conversation> conversationList = null;
    try {
      conversationList = queryBuilder.list();
      // 结果条数等于count且首尾更新时间相同时，改为查询边界附近的会话
      if (conversationList != null && conversationList.size() > 1
          && conversationList.size() == count) {
        long firstUpdatedTime = conversationList.get(0).getUpdatedTime();
        long lastUpdatedTime = conversationList.get(conversationList.size() - 1).getUpdatedTime();
        if (firstUpdatedTime == lastUpdatedTime) {
          conversationList = queryConversationsBetween(priority, rightBoundUpdatedTime - 1,
              rightBoundUpdatedTime, category, true, reverseOrder);
        }
      }

    } catch (Throwable e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName() + e);
    }

    return conversationList;
  }

  /**
   * Sums unread counts of unmuted rows whose target type is 0 or 4. Any failure returns 0.
   */
  public final int getTotalUnreadCount(int category) {
    String sql = "SELECT SUM(" + KwaiConversationDao.Properties.UnreadCount.columnName
        + ") FROM kwai_conversation"
        + " WHERE " + KwaiConversationDao.Properties.Mute.columnName + "=0"
        + " AND " + KwaiConversationDao.Properties.TargetType.columnName + " in (0,4)";
    try {
      Cursor cursor = ImDatabase.get(userId).rawQuery2(sql, new String[0]);
      cursor.moveToFirst();
      return cursor.getInt(0);
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
      return 0;
    }
  }

  /**
   * Null or empty targets throw MessageException(1004). Keys here are (target, targetType), the
   * reverse of getConversationMapByTargets. Uses a single IN query without chunking; errors are
   * rethrown.
   */
  public Map<Pair<String, Integer>, Conversation> getConversationMapByType(List<String> targets,
      int targetType) throws MessageException {
    if (CollectionUtils.isEmpty(targets)) {
      throw new MessageException(1004);
    }
    List<Conversation> rawList = null;
    try {
      rawList = getConversationDao().queryBuilder()
          .where(KwaiConversationDao.Properties.TargetType.eq(targetType),
              KwaiConversationDao.Properties.Target.in(targets))
          .list();

      if (rawList != null && rawList.size() > 0) {
        Map<Pair<String, Integer>, Conversation> conversationMap = new HashMap<>();
        for (Conversation conversation : rawList) {
          Pair<String, Integer> key = new Pair<>(conversation.getTarget(),
              conversation.getTargetType());
          conversationMap.put(key, conversation);
        }
        return conversationMap;
      }
    } catch (Exception e) {
      MyLog.e(KwaiConversationBiz.class.getSimpleName(), e);
      throw e;
    }
    return Collections.emptyMap();
  }
}
