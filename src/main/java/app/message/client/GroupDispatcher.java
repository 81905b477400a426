/*
 * Dispatcher factory whose create hook builds a Group2 for a given group id.
 */
package app.message.client;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class GroupDispatcher extends BizDispatcher<Group2> {

    @Override
    public Group2 create(String groupId) {
        return new Group2(groupId);
    }

}
