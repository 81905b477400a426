/*
 * Dispatcher whose create builds a new GroupManager for the given business key.
 */
package im.core;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class GroupManagerDispatcher extends BizDispatcher<GroupManager> {
    @Override
    public GroupManager create(String bizKey) {
        return new GroupManager(bizKey);
    }
}
