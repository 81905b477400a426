/*
 * Saves group members and group infos into the database of the user whose id each instance holds,
 * through ImDatabase.get(userId). Instances come through the static dispatcher, whose create
 * builds a new one from the id.
 */
package app.im.biz;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import im.database.ImDatabase;

import java.util.List;

public class KwaiGroupBiz {

    public final static BizDispatcher<KwaiGroupBiz> factory = new KwaiGroupBizFactory();

    /**
     * Delegates to the dispatcher; the userId picks the database that both save methods write to.
     */
    public static KwaiGroupBiz getInstance(String userId) {
        return factory.get(userId);
    }

    public final String userId;

    public KwaiGroupBiz(String userId) {
        this.userId = userId;
    }

    /**
     * Null or empty lists return early without touching ImDatabase; any Throwable from the write
     * is logged, not rethrown.
     */
    public void saveGroupMembers(List<KwaiGroupMember> groupMembers) {
        if (groupMembers == null || groupMembers.size() == 0) {
            return;
        }
        try {
            ImDatabase.get(userId).getGroupMemberDao().insertOrReplaceInTx(groupMembers);
        } catch (Throwable e) {
            MyLog.e(KwaiGroupBiz.class.getSimpleName() + e);
        }
    }

    public void saveGroupInfos(List<KwaiGroupInfo> groupInfos) {
        if (groupInfos == null || groupInfos.size() == 0) {
            return;
        }
        try {
            ImDatabase.get(userId).getGroupInfoDao().insertOrReplaceInTx(groupInfos);
        } catch (Throwable e) {
            MyLog.e(KwaiGroupBiz.class.getSimpleName() + e);
        }
    }
}
