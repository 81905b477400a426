package app.im2;

import im.core.Message2;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.group.KwaiGroupGeneralInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.util.List;

/**
 * Each instance is keyed by groupId, which selects its matching ImGroupManager.
 */
public class GroupManager implements Message2 {
    public static final BizDispatcher<GroupManager> DISPATCHER = new GroupManagerDispatcher();
    public final String groupId;

    public GroupManager(String groupId) {
        this.groupId = groupId;
    }

    public static final GroupManager getDefault() {
        // The default instance uses the null key.
        return getGroup((String) null);
    }

    public static final GroupManager getGroup(String name) {
        return DISPATCHER.get(name);
    }

    public void fetchInfo(SuccessCallback callback) {
        im.core.GroupManager.getInstance(this.groupId).syncAllGroups(callback);
    }

    /**
     * The groupId parameter names the group to query. this.groupId only selects the ImGroupManager
     * instance.
     */
    public void fetchMembers(String groupId, DataCallback<List<KwaiGroupMember>> callback) {
        im.core.GroupManager.getInstance(this.groupId).getGroupMembers(groupId, callback);
    }

    public void fetchGeneralInfo(List<String> list, boolean b, DataCallback<List<KwaiGroupGeneralInfo>> callback) {
        im.core.GroupManager.getInstance(this.groupId).getGroupInfos(list, b, callback);
    }
}
