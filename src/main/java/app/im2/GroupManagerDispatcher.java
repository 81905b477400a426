/*
 * BizDispatcher whose create builds a new GroupManager for the given group id.
 */
package app.im2;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class GroupManagerDispatcher extends BizDispatcher<GroupManager> {
    @Override
    public GroupManager create(String groupId) {
        return new GroupManager(groupId);
    }
}
