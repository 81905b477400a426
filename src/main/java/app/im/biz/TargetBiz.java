/*
 * Records targets for one owner id in the key-value store. Each target is a TargetInfo saved as
 * JSON under type 3003, with a key from targetInfoKey. listTargets reads every type-3003 entry,
 * parses it and keeps only those whose sub-biz equals ownerId, since entries of other owners share
 * the type. Each method logs failures rather than throwing.
 */
package app.im.biz;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.data.TargetInfo;

import app.lib.im.core.entity.KeyValue;
import app.chat.support.CollectionUtils;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class TargetBiz {
    public static final BizDispatcher<TargetBiz> dispatcher = new TargetBizDispatcher();
    public final String ownerId;

    public TargetBiz(String uid) {
        ownerId = uid;
    }

    public static TargetBiz getInstance(String subBiz) {
        return dispatcher.get(subBiz);
    }

    /**
     * The RxJava chain blocks on the calling thread. A failure parsing any one entry ends in the
     * catch, so the whole result is then empty.
     */
    public List<TargetInfo> listTargets() {
        try {
            List<KeyValue> targetInfoList = KeyValueTypeBiz.getKeyValuesByType(3003);
            if (!CollectionUtils.isEmpty(targetInfoList)) {
                return Observable.fromIterable(targetInfoList)
                    .map(keyValue -> new TargetInfo(keyValue.getValue()))
                    .filter(targetInfo -> TextUtils.equals(targetInfo.getSubBiz(), ownerId))
                    .toList()
                    .blockingGet();
            }
        } catch (Throwable throwable) {
            MyLog.e(throwable);
        }
        return Collections.emptyList();
    }

    public void deleteTargetInfo(String target, int targetType) {
        try {
            KeyValueTypeBiz.deleteKeyValue(3003,
                targetInfoKey(new TargetInfo(ownerId, target, targetType)));
        } catch (Throwable throwable) {
            MyLog.e(throwable);
        }
    }

    public void updateTargetInfo(String target, int targetType) {
        try {
            TargetInfo targetInfo = new TargetInfo(ownerId, target, targetType);
            KeyValueTypeBiz.saveKeyValue(
                new KeyValue(targetInfoKey(targetInfo), targetInfo.toJsonString(), 3003));
        } catch (Throwable e) {
            MyLog.e(e);
        }
    }

    /**
     * Joins sub-biz, target and type with "_", after null strings are made non-null. Parts for
     * which BizDispatcher.notMainBiz returns false are dropped. updateTargetInfo and
     * deleteTargetInfo build the TargetInfo from the same three fields, so they address the same
     * entry.
     */
    public static String targetInfoKey(TargetInfo targetInfo) {
        return StringUtils.join((Observable.<String>fromArray(
            StringUtils.getStringNotNull(targetInfo.getSubBiz()),
            StringUtils.getStringNotNull(targetInfo.getTarget()),
            String.valueOf(targetInfo.getTargetType()))
            .filter(BizDispatcher::notMainBiz))
            .toList()
            .blockingGet(), "_");
    }
}
