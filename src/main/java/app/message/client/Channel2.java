/*
 * Sends heartbeats for channels through one Channel2 per channel id, with instances handed out by
 * a shared dispatcher. heartbeat checks its input, has sendHeartbeat build and send the request
 * synchronously, then passes the returned packet to MessageSdkClient for decoding into a typed
 * result.
 */
package app.message.client;

import app.model.TypedValue2;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import com.google.protobuf.nano.MessageNano;
import proto.im.channel.HeartbeatRequest;
import proto.im.channel.HeartbeatResponse;

public class Channel2 {

    public final static BizDispatcher<Channel2> dispatcher = new ChannelDispatcher();

    public final String channelId;

    public Channel2(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Delegates to the shared dispatcher, whose create override builds a new Channel2 for the
     * given id.
     */
    public static Channel2 getOrCreate(String channelId) {
        return dispatcher.get(channelId);
    }

    public final TypedValue2<HeartbeatResponse> heartbeat(String[] channelIds) {
        // A null or empty id array never reaches the network; the caller gets a result with error
        // code 1004 and a text tag instead.
        if (channelIds == null || channelIds.length == 0) {
            TypedValue2<HeartbeatResponse> result = new TypedValue2<>(1004);
            result.withTag("channel ids is empty");
            return result;
        }
        return MessageSdkClient.sendSyncPacket(sendHeartbeat(channelIds), HeartbeatResponse.class);
    }

    public final PacketData sendHeartbeat(String[] channelIds) {
        HeartbeatRequest request = new HeartbeatRequest();
        request.channelIds = channelIds;
        // The signal manager is looked up by this instance's channelId, not by the ids being sent
        // in the request.
        return KwaiSignalManager.getInstance(channelId).sendSync("Channel.Heartbeat", MessageNano.toByteArray(request));
    }

}
