/*
 * Reads and writes chat messages in the kwai_message table of the database that
 * ImDatabase.get(dbKey) returns, through greenDAO builders that queryByTarget scopes to one target
 * and target type. Writes can post a MessageChangeEvent via notifyMessageChange, using operation 1
 * after inserts, 2 after updates and 3 after deletes. listPage pages through a conversation by
 * combining whereVisible, whereSeqBound and isContinuous. generateNewId seeds itself from
 * loadMaxId on first use, and trimAsync prunes large conversations on a pool thread.
 */
package app.im.biz;

import android.database.Cursor;
import android.util.Pair;

import concurrent.pool.ThreadPools;
import app.codes.CodeChecks;
import im.database.ImDatabase;
import app.lib.im.core.event.BizEvent;
import app.lib.im.core.event.MessageChangeEvent;
import app.lib.im.core.event.TargetChangeEvent;
import app.model.SeqRange;
import f.l.i.message.ChatMessage;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MessageBiz {

    public static final BizDispatcher<MessageBiz> dispatcher = new MessageBizDispatcher();
    /**
     * Local display order is LocalSortSeq, with ClientSeq breaking ties. listLatest, markSent and
     * markRevoked sort descending by these, so the newest local row comes first.
     */
    public static final Property[] localOrderProperties = new Property[]{KwaiMsgDao.Properties.LocalSortSeq, KwaiMsgDao.Properties.ClientSeq};
    /**
     * Server order is Seq, then Id; listPage uses it for its range and fallback queries.
     */
    public static final Property[] seqOrderProperties = new Property[]{KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.Id};

    public static MessageBiz getInstance(String dbKey) {
        return dispatcher.get(dbKey);
    }

    public static MessageBiz getDefaultInstance() {
        return getInstance(null);
    }

    public final String dbKey;

    public MessageBiz(String key) {
        dbKey = key;
    }

    public ChatMessage findByClientSeq(String target, int targetType, long clientSeq) {
        List<ChatMessage> list = queryByTarget(target, targetType)
            .where(KwaiMsgDao.Properties.ClientSeq.eq(clientSeq))
            .orderDesc(KwaiMsgDao.Properties.ClientSeq).limit(1).list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Counts rows across every target, not one conversation; trimAsync compares it with 100000.
     */
    public final long countMessages() {
        return ImDatabase.get(dbKey).getMsgDao().count();
    }

    /**
     * Holds the last id handed out; 0 or less means not yet seeded. Both methods touching it are
     * synchronized on this instance.
     */
    public long lastGeneratedId;

    /**
     * Each id is the larger of two values: the previous id plus 1 plus a random 0..9999, and the
     * current milliseconds times 10000 plus a random 0..9999. Ids therefore rise strictly within
     * this instance and follow the clock. Example: previous 5, time 1000, randoms 3 and 7 give
     * max(9, 10000007) = 10000007.
     */
    public synchronized long generateNewId() {
        Random random = new Random(System.currentTimeMillis());
        // Seeding from loadMaxId keeps new ids above any _id already stored.
        if (this.lastGeneratedId <= 0) {
            this.lastGeneratedId = loadMaxId();
        }
        this.lastGeneratedId++;
        this.lastGeneratedId = Math.max(this.lastGeneratedId + random.nextInt(10000),
            System.currentTimeMillis() * 10000 + random.nextInt(10000));
        MyLog.v("KwaiMsgBiz, getNewId=  " + this.lastGeneratedId);
        return this.lastGeneratedId;
    }

    /**
     * Returns maxId + 1 when the stored maximum _id exceeds the current time in milliseconds, and
     * the current time otherwise. At time 5000, a maximum of 9000 gives 9001 and a maximum of 3000
     * gives 5000. Any Exception or Error is logged and the current time is returned.
     */
    public synchronized long loadMaxId() {
        Cursor c = null;
        long base = System.currentTimeMillis();
        long maxId = 0;
        try {
            c = ImDatabase.get(dbKey).rawQuery2("SELECT max(_id) FROM kwai_message", null);
            if (c != null && c.moveToFirst()) {
                maxId = c.getLong(0);
            }
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
        } catch (Error e) {
            MyLog.e("KwaiMsgBiz", e);
        } finally {
            CloseUtils.closeQuietly(c);
        }
        if (maxId > base) {
            base = maxId + 1;
        }
        MyLog.v("KwaiMsgBiz, the sBaseId is initialized to be " + base);
        return base;
    }

    public List<ChatMessage> listLatest(String target, int targetType, int limit) {
        QueryBuilder<ChatMessage> builder = queryByTarget(target, targetType);
        return builder.where(whereVisible(builder))
            .orderDesc(localOrderProperties)
            .limit(limit)
            .list();
    }

    public QueryBuilder<ChatMessage> queryByTarget(String target, int targetType) {
        return ImDatabase.get(dbKey).getMsgDao().queryBuilder()
            .where(KwaiMsgDao.Properties.Target.eq(target), KwaiMsgDao.Properties.TargetType.eq(targetType));
    }

    /**
     * Each message adds its (getType(), target) pair to the changed keys. Only for operation 1,
     * messages whose account type passes isPrimaryType and whose flags pass isTypeOne are also
     * counted per pair. Example: three inserts on one pair, two passing both checks, give keys
     * {pair} and counts {pair: 2}. An empty list still posts an event.
     */
    public final void notifyMessageChange(List<ChatMessage> messageList, int operationType) {
        double float_length = messageList.size() * 1.5;
        int init_length = (int) float_length;
        HashSet<Pair<Integer, String>> changeList = new HashSet<>();
        HashMap<Pair<Integer, String>, Integer> messageCountMap = new HashMap<>(init_length);
        for (ChatMessage message : messageList) {
            Pair<Integer, String> key = new Pair<>(Integer.valueOf(message.getType()), message.getTarget());
            changeList.add(key);
            if (operationType == 1
                && CodeChecks.isPrimaryType(message.getAccountType())
                && CodeChecks.isTypeOne(message.getFlags())
                ) {
                Integer count = messageCountMap.get(key);
                if (count != null) {
                    messageCountMap.put(key, count + 1);
                } else {
                    messageCountMap.put(key, 1);
                }
            }
        }
        MessageChangeEvent event = new MessageChangeEvent(operationType);
        event.setMessages(messageList);
        event.setChangedKeys(changeList);
        event.setInsertCounts(messageCountMap);
        event.setDbKey(dbKey);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Excludes message types 100 through 199 inclusive. markRevoked sets type 100, so revoked
     * messages drop out of every query using this condition.
     */
    public final WhereCondition whereVisible(QueryBuilder<ChatMessage> builder) {
        return builder.or(KwaiMsgDao.Properties.MsgType.lt(100),
            KwaiMsgDao.Properties.MsgType.gt(199));
    }

    public void saveMessagesAndNotify(List<ChatMessage> messages) {
        saveMessagesSafely(messages, true);
    }

    public void saveMessagesSafely(List<ChatMessage> messages, boolean notify) {
        try {
            saveMessages(messages, notify);
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
        }
    }
    /**
     * Writes the whole list in one transaction and throws on failure. The event follows only a
     * successful write and uses operation 1 even for replaced rows.
     */
    public void saveMessages(List<ChatMessage> messages, boolean notify) {
        // 批量插入消息
        ImDatabase.get(dbKey).getMsgDao().insertOrReplaceInTx(messages);
        if (notify) {
            notifyMessageChange(messages, 1);
        }
    }

    public long insertMessage(ChatMessage message) {
        return insertMessage(message, true);
    }

    /**
     * Returns the id held by message after the write, or -1 when the write or the notification
     * throws.
     */
    public long insertMessage(ChatMessage message, boolean notify) {
        try {
            ImDatabase.get(dbKey).getMsgDao().insertOrReplace(message);
            if (notify) {
                notifyMessageChange(Collections.singletonList(message), 1);
            }
            return message.getId();
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
            return -1;
        }
    }

    public boolean updateMessage(ChatMessage message) {
        return updateMessage(message, true);
    }

    public boolean updateMessage(ChatMessage message, boolean notify) {
        try {
            ImDatabase.get(dbKey).getMsgDao().update(message);
            if (notify) {
                notifyMessageChange(Collections.singletonList(message), 2);
            }
            return true;
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
            return false;
        }
    }

    /**
     * With notify, rows are loaded first so the event can carry them, then deleted in one
     * transaction. Without notify, a bulk delete leaves any cached entity objects attached.
     * Returns true whenever no exception escapes.
     */
    public boolean deleteMessages(String target, int targetType, boolean notify) {
        if (notify) {
            List<ChatMessage> messageList = queryByTarget(target, targetType).list();
            ImDatabase.get(dbKey).getMsgDao().deleteInTx(messageList);
            notifyMessageChange(messageList, 3);
        } else {
            queryByTarget(target, targetType).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        return true;
    }

    public List<ChatMessage> listByMsgType(
        String targetName, int targetType, int msgType, int limit, Property[] orderby, boolean desc) {
        return listByMsgTypeAndSeq(targetName, targetType, -1, msgType, limit, orderby, desc);
    }

    /**
     * The seq bound follows the sort direction: seq 50 with desc keeps seq ≤ 50, newest first,
     * while ascending keeps seq ≥ 50. A negative seq leaves the bound off; 0 still applies it.
     */
    public List<ChatMessage> listByMsgTypeAndSeq(
        String targetName, int targetType, long seq, int msgType, int limit, Property[] orderby, boolean desc) {
        QueryBuilder<ChatMessage> builder = queryByTarget(targetName, targetType)
            .where(KwaiMsgDao.Properties.MsgType.eq(msgType));
        if (seq >= 0) {
            builder.where(desc ? KwaiMsgDao.Properties.Seq.le(seq) : KwaiMsgDao.Properties.Seq.ge(seq));
        }
        if (desc) {
            builder.orderDesc(orderby);
        } else {
            builder.orderAsc(orderby);
        }
        return builder.limit(limit).list();
    }

    /**
     * Each row of the grouping query names one target whose rows up to and including its own max
     * seq are removed via deleteUpToSeq. deleteUpToSeq logs its own failures, so one target cannot
     * stop the rest. The cursor is closed in every case.
     */
    public final void trimOverflow() {
        Cursor clearCursor = null;
        try {
            // 消息数超过30条的会话, 删除seq不大于maxSeq的消息
            clearCursor = ImDatabase.get(dbKey).rawQuery2("select target,targetType, maxSeq from (select target,targetType ,count(*) as msgCount ,max(seq) as maxSeq from  kwai_message  group by target, targetType ) where  msgCount>30;", null);
            if (clearCursor != null && clearCursor.moveToFirst()) {
                String targetName = clearCursor.getString(0);
                int targetType = clearCursor.getInt(1);
                long maxSeq = clearCursor.getLong(2);
                deleteUpToSeq(targetName, targetType, maxSeq);
                while (clearCursor.moveToNext()) {
                    targetName = clearCursor.getString(0);
                    targetType = clearCursor.getInt(1);
                    maxSeq = clearCursor.getLong(2);
                    deleteUpToSeq(targetName, targetType, maxSeq);
                }
            }
        } catch (Throwable throwable) {
            MyLog.e("KwaiMsgBiz", throwable);
        } finally {
            if (clearCursor != null) {
                clearCursor.close();
            }
        }
    }

    /**
     * Returns messages next to seq, older ones when before is true and newer ones otherwise,
     * comparing seq with each row's getCreatedTime() value. Visible messages are queried first. If
     * the first row sits at or beside seq and the page is full and continuous, that page is
     * returned. Otherwise rows in the range are counted without the type filter. If the count
     * reaches limit, the whole range is returned, and that can exceed limit. Otherwise a plain
     * seq-bounded query runs.
     */
    public List<ChatMessage> listPage(
        String target, int targetType, long seq, int limit, boolean before, Property... order) {

        QueryBuilder<ChatMessage> builder = queryByTarget(target, targetType);
        builder.where(whereVisible(builder));
        whereSeqBound(builder, seq, before);

        List<ChatMessage> messages =
            (before ? builder.orderDesc(order) : builder.orderAsc(order)).limit(limit).list();

        if (messages.isEmpty()) {
            // no visible message, query without the type filter
            QueryBuilder<ChatMessage> localBuilder = queryByTarget(target, targetType);
            whereSeqBound(localBuilder, seq, before);
            return localBuilder.limit(limit).list();
        }

        // The first row counts as adjacent when its value equals seq or is one step past it.
        // Before with seq 100 accepts 100 or 99; after with seq 100 accepts 100 or 101.
        boolean minRequest = before ? (seq == messages.get(0).getCreatedTime() ||
            seq == messages.get(0).getCreatedTime() + 1) : (seq == messages.get(0).getCreatedTime() ||
            seq == messages.get(0).getCreatedTime() - 1);
        // 首条消息紧邻seq、条数足够且seq连续时直接返回
        if (minRequest && messages.size() >= limit && isContinuous(messages)) {
            return messages;
        }
        // 按首尾seq范围查询
        builder = queryByTarget(target, targetType);
        // With seq > 0, the range runs between seq and the last row's value. With seq ≤ 0, paging
        // back runs from the last row up to Long.MAX_VALUE, and paging forward spans the first to
        // the last row found. Example: before, seq 100, rows 99, 97, 96 give between(96, 100).
        if (seq > 0) {
            if (before) {
                builder.where(KwaiMsgDao.Properties.Seq.between(messages.get(messages.size() - 1).getCreatedTime(), seq));
            } else {
                builder.where(KwaiMsgDao.Properties.Seq.between(seq, messages.get(messages.size() - 1).getCreatedTime()));
            }
        } else {
            if (before) {
                builder.where(KwaiMsgDao.Properties.Seq.between(messages.get(messages.size() - 1).getCreatedTime(), Long.MAX_VALUE));
            } else {
                builder.where(KwaiMsgDao.Properties.Seq.between(messages.get(0).getCreatedTime(), messages.get(messages.size() - 1).getCreatedTime()));
            }
        }
        long localCount = (before ? builder.orderDesc(seqOrderProperties) : builder.orderAsc(seqOrderProperties)).count();
        if (localCount >= limit) {
            return builder.list();
        } else {
            // 按seq边界重新查询
            builder = queryByTarget(target, targetType);
            // Seq ≤ 0 removes the cap when paging back and starts from the first row found when
            // paging forward.
            builder.where(before ? KwaiMsgDao.Properties.Seq.le(seq > 0 ? seq : Long.MAX_VALUE) :
                KwaiMsgDao.Properties.Seq.ge(seq > 0 ? seq : messages.get(0).getCreatedTime()));
            return (before ? builder.orderDesc(seqOrderProperties) : builder.orderAsc(seqOrderProperties))
                .limit(limit)
                .list();
        }
    }

    /**
     * Expects rows in descending order. Each adjacent pair must differ by 0 or 1, or the earlier
     * row's seqRange minSeq must be 0 or 1 above the next row's value. Null or empty input gives
     * false, and a single row gives true. Example: 10, 9, 9, 8 passes, while 10, 7 passes only if
     * row 10 has minSeq 7 or 8.
     */
    public boolean isContinuous(List<ChatMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return false;
        }
        if (messages.size() == 1) {
            return true;
        }
        boolean result = true;
        for (int i = 0; i < messages.size() - 1; i++) {
            long diff = messages.get(i).getCreatedTime() - messages.get(i + 1).getCreatedTime();
            long diff2 = messages.get(i).getCreatedTime() - messages.get(i + 1).getCreatedTime();
            //判断连续性 兼容聚合消息seq
            if (diff != 1 && diff2 != 0) {
                if (messages.get(i).getSeqRange() != null && (messages.get(i).getSeqRange().getMinSeq() - messages.get(i + 1).getCreatedTime() == 1 ||
                    messages.get(i).getSeqRange().getMinSeq() - messages.get(i + 1).getCreatedTime() == 0)) {
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Only paging back with seq > 0 caps rows at seq; every other case keeps seq ≥ seq. Paging
     * back with seq 0 therefore has no upper cap. The passed builder is modified and returned.
     */
    public final QueryBuilder<ChatMessage> whereSeqBound(QueryBuilder<ChatMessage> builder, long seq, boolean before) {
        if (before && seq > 0) {
            return builder.where(KwaiMsgDao.Properties.Seq.le(seq));
        } else {
            return builder.where(KwaiMsgDao.Properties.Seq.ge(seq));
        }
    }

    /**
     * With notify, rows at or below seq that have readStatus 1 are loaded, set to 0 and
     * batch-updated so the event carries them. Without notify, one SQL update sets 0 on every row
     * at or below seq, and the bind values follow the placeholder order. Returns false only when
     * an exception was caught.
     */
    public boolean markReadUpTo(String target, int targetType, long seq, boolean notify) {
        try {
            if (notify) {
                List<ChatMessage> list = queryByTarget(target, targetType)
                    .where(KwaiMsgDao.Properties.Seq.le(seq),
                        KwaiMsgDao.Properties.ReadStatus.eq(1))
                    .list();
                for (ChatMessage message : list) {
                    message.setReadStatus(0);
                }
                ImDatabase.get(dbKey).getMsgDao().updateInTx(list);
                notifyMessageChange(list, 2);
            } else {
                Map<String, String> values = new HashMap<>();
                values.put("readStatus",
                    String.valueOf(0));
                StringBuilder whereClause = new StringBuilder();
                whereClause.append("targetType")
                    .append("=?").append(" AND ")
                    .append("target")
                    .append("=?").append(" AND ")
                    .append("seq")
                    .append("<=?");
                ImDatabase.get(dbKey).updateRows("kwai_message", values, whereClause.toString(),
                    new String[]{String.valueOf(targetType), target, String.valueOf(seq)});
            }
            return true;
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
            return false;
        }
    }

    /**
     * Picks the newest local row with this clientSeq and outbound status 2, sets it to 1 and
     * copies in seq, sentTime, priority and categoryId. An accountType of 0 keeps the stored
     * value. Returns false when nothing matches or the update throws.
     */
    public boolean markSent(
        String target, int targetType,
        long clientSeq, long seq, long sentTime, int accountType, int priority, int categoryId) {
        List<ChatMessage> messageList = queryByTarget(target, targetType)
            .where(KwaiMsgDao.Properties.ClientSeq.eq(clientSeq),
                KwaiMsgDao.Properties.OutboundStatus.eq(2))
            .orderDesc(localOrderProperties)
            .limit(1)
            .list();
        if (!messageList.isEmpty()) {
            ChatMessage chatMessage = messageList.get(0);
            chatMessage.setOutboundStatus(1);
            chatMessage.setSeq(seq);
            chatMessage.setSentTime(sentTime);
            chatMessage.setPriority(priority);
            chatMessage.setCategoryId(categoryId);
            if (accountType != 0) {
                chatMessage.setAccountType(accountType);
            }
            try {
                ImDatabase.get(dbKey).getMsgDao().update(chatMessage);
                notifyMessageChange(Collections.singletonList(chatMessage), 2);
                return true;
            } catch (Exception e) {
                MyLog.e("KwaiMsgBiz", e);
            }
        }
        return false;
    }

    /**
     * Turns the newest local row with this clientSeq into type 100, which whereVisible hides, with
     * a placeholder range of only seq. The TargetChangeEvent is posted on every successful update,
     * whatever needNotify says. Returns false when nothing matches or the update throws.
     */
    public boolean markRevoked(String target, int targetType, long clientSeq, long seq, boolean needNotify) {
        List<ChatMessage> messageList = queryByTarget(target, targetType)
            .where(KwaiMsgDao.Properties.ClientSeq.eq(clientSeq))
            .orderDesc(localOrderProperties)
            .limit(1)
            .list();
        if (!messageList.isEmpty()) {
            ChatMessage chatMessage = messageList.get(0);
            chatMessage.setMsgType(100);
            chatMessage.setPlaceHolder(new SeqRange(seq, seq));
            try {
                ImDatabase.get(dbKey).getMsgDao().update(chatMessage);
                if (needNotify) {
                    notifyMessageChange(messageList, 2);
                }
                BizEvent targetChangeEvent = new TargetChangeEvent(target, targetType);
                targetChangeEvent.setDbKey(dbKey);
                org.greenrobot.eventbus.EventBus.getDefault().post(targetChangeEvent);
                return true;
            } catch (Exception e) {
                MyLog.e("KwaiMsgBiz", e);
            }
        }
        return false;
    }

    /**
     * Returns at once; the count and trim run on a ThreadPools worker, where any Throwable is
     * logged.
     */
    public void trimAsync() {
        ThreadPools.submit(() -> {
            try {
                // 控制本地消息大小在十万左右
                if (countMessages() > 100000) {
                    trimOverflow();
                }
            } catch (Throwable e) {
                MyLog.e("KwaiMsgBiz", "clearMessageCapacityAsyc error:" + e);
            }
        });
    }

    /**
     * Bulk-deletes every row of the target with seq ≤ seq without loading entities or posting an
     * event; failures are logged and swallowed.
     */
    public final void deleteUpToSeq(String target, int targetType, long seq) {
        try {
            queryByTarget(target, targetType)
                .where(KwaiMsgDao.Properties.Seq.le(seq))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", "fail on clear action", e);
        }
    }

    /**
     * Matches seq, clientSeq and sender exactly within the target and returns at most one row, or
     * an empty list when the query throws.
     */
    public List<ChatMessage> findMessage(long seq, long clientSeq, String target, int targetType, String sender) {
        try {
            return queryByTarget(target, targetType)
                .where(KwaiMsgDao.Properties.Seq.eq(seq),
                    KwaiMsgDao.Properties.ClientSeq.eq(clientSeq),
                    KwaiMsgDao.Properties.Sender.eq(sender))
                .limit(1).build().list();
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
            return Collections.emptyList();
        }
    }
}
