/*
 * Sends a heartbeat for the account's subscribed channel ids. When the reply is a type 0 result
 * with a non-empty id list, it stores that list as the new subscription, cleans up for those ids
 * and reports them to the message listener. The heartbeat is returned unchanged either way, even
 * when null.
 */
package app.chat.session;

import app.message.client.Channel2;
import app.model.TypedValue2;
import app.chat.support.ChannelSubscriptions;
import app.chat.support.CollectionUtils;

import proto.im.channel.HeartbeatResponse;

import java.util.concurrent.Callable;

public class SyncMessagesTask implements Callable<TypedValue2<HeartbeatResponse>> {
    public final ImManager owner;

    public SyncMessagesTask(ImManager imManager) {
        this.owner = imManager;
    }

    @Override
    // java.util.concurrent.Callable
    public TypedValue2<HeartbeatResponse> call() {
        String[] channelIdArray = ChannelSubscriptions.forAccount(ImManager.getSubBiz(this.owner)).getChannelIdArray();
        TypedValue2<HeartbeatResponse> heartbeat = Channel2.getOrCreate(ImManager.getSubBiz(this.owner)).heartbeat(channelIdArray);
        // An error type, a missing value or an empty id list leaves the stored channel list
        // untouched.
        if (!(heartbeat == null || heartbeat.getType() != 0 || heartbeat.getValue() == null || CollectionUtils.isEmpty(heartbeat.getValue().ids))) {
            ChannelSubscriptions.forAccount(ImManager.getSubBiz(this.owner)).setChannelList(java.util.Arrays.asList(heartbeat.getValue().ids));
            ImManager.cleanOnQuit(this.owner, heartbeat.getValue().ids);
            ImManager.getMessageListener(this.owner).onIdsChanged(heartbeat.getValue().ids);
        }
        return heartbeat;
    }
}
