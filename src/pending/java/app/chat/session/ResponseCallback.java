package app.chat.session;

import app.im2.Dispatchable;
import app.chat.im.PacketStatus;

import app.message.client.MessageSdkClient;

public class ResponseCallback implements Dispatchable<PacketStatus> {
    public final ServiceStateTask task;

    public ResponseCallback(ServiceStateTask serviceStateTask) {
        this.task = serviceStateTask;
    }

    @Override // app.im2.Dispatchable
    public void dispatch(PacketStatus packetStatus) {
        try {
            // Logs in again with the packet's user, device and app ids; a failure is only printed
            // and never rethrown.
            MessageSdkClient.login2(packetStatus.userId, this.task.owner.getClientType(), packetStatus.deviceId, packetStatus.appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
