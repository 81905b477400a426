/*
 * Keeps receipt records in the receipt table of the database that ImDatabase.get(dbKey) returns,
 * each identified by target id, target type and seqId. Writes can be announced as a
 * DataChangeEvent for the kwai_receipt table on the default EventBus. saveReceipt looks up the
 * stored record through findReceipt and writes only a newer one, while insertReceipt writes
 * unconditionally. listReceipts chooses an equality or IN query by list size.
 */
package app.im.biz;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import im.database.ImDatabase;
import chat.sdk.core.internal.entity.ReceiptEntity;
import app.chat.im.internal.event.DataChangeEvent;
import app.chat.support.CollectionUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReceiptBiz {
    public static final BizDispatcher<ReceiptBiz> dispatcher = new ReceiptBizDispatcher();
    public final String dbKey;

    public ReceiptBiz(String subBiz) {
        this.dbKey = subBiz;
    }

    public static ReceiptBiz getInstance(String subBiz) {
        return dispatcher.get(subBiz);
    }

    /**
     * Writes entity when no record exists or its server time is later than the stored one. The
     * event uses operation 1 for a new record and 2 for a replacement. Otherwise the stored record
     * is returned untouched: with stored time 200, an incoming 150 or 200 gives no write and no
     * event.
     */
    public ReceiptEntity saveReceipt(ReceiptEntity entity, boolean notify) {
        // first, query receipt, return if exist and status is achieved
        ReceiptEntity existed = findReceipt(entity.getTargetId(), entity.getTargetType(), entity.getSeqId());
        if (existed == null || existed.getServerTime() < entity.getServerTime()) {
            receiptDao().insertOrReplace(entity);
            if (notify) {
                notifyReceiptChange(Collections.singletonList(entity), existed == null ? 1 : 2);
            }
        } else {
            return existed;
        }
        return entity;
    }

    public final KwaiReceiptDao receiptDao() {
        return ImDatabase.get(dbKey).getReceiptDao();
    }

    /**
     * Success means insertOrReplace returned a row id above 0. The event uses operation 2 even
     * when the row is new.
     */
    public boolean insertReceipt(ReceiptEntity entity, boolean notify) {
        boolean result = receiptDao().insertOrReplace(entity) > 0;
        if (result && notify) {
            notifyReceiptChange(Collections.singletonList(entity), 2);
        }
        return result;
    }

    public final void notifyReceiptChange(List<ReceiptEntity> changes, int op) {
        DataChangeEvent<ReceiptEntity> event = new DataChangeEvent<>("kwai_receipt", ImDatabase.get(dbKey).getDatabaseName());
        event.setChangedEntities(op, changes);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public final List<ReceiptEntity> queryBySeqIds(String target, int targetType, List<Long> seqIdList) {
        return receiptQueryBuilder(target, targetType)
            .where(KwaiReceiptDao.Properties.SeqId.in(seqIdList))
            .list();
    }

    /**
     * Returns the first match when several share the seq, or null when none does.
     */
    public ReceiptEntity findReceipt(String target, int targetType, long seq) {
        List<ReceiptEntity> cursor = listReceiptsBySeq(target, targetType, seq);
        if (!CollectionUtils.isEmpty(cursor)) {
            return cursor.get(0);
        } else {
            return null;
        }
    }

    public final QueryBuilder<ReceiptEntity> receiptQueryBySeq(String target, int targetType, long seq) {
        return receiptQueryBuilder(target, targetType).where(KwaiReceiptDao.Properties.SeqId.eq(seq));
    }

    /**
     * A null or empty list logs an error and returns an empty list. One id uses an equality query;
     * several use an IN query.
     */
    public List<ReceiptEntity> listReceipts(String target, int targetType, List<Long> seqIdList) {
        if (CollectionUtils.isEmpty(seqIdList)) {
            MyLog.e("KwaiMsgReceiptBiz", "getMessageReceiptStatusBySeq empty input...");
            return Collections.emptyList();
        } else if (seqIdList.size() == 1) {
            return listReceiptsBySeq(target, targetType, seqIdList.get(0));
        } else {
            return queryBySeqIds(target, targetType, seqIdList);
        }
    }

    /**
     * seqId is unboxed into a long, so a null value throws NullPointerException.
     */
    public final List<ReceiptEntity> listReceiptsBySeq(String target, int targetType, Long seqId) {
        return receiptQueryBySeq(target, targetType, seqId)
            .list();
    }
    
    public final QueryBuilder<ReceiptEntity> receiptQueryBuilder(String target, int targetType) {
        return ImDatabase.get(dbKey)
            .getReceiptDao()
            .queryBuilder()
            .where(KwaiReceiptDao.Properties.TargetId.eq(target), KwaiReceiptDao.Properties.TargetType.eq(targetType));
    }
}
