/*
 * Receives login info from the global listener and logs in again through MessageSdkClient.login2
 * using the owner's client type. Any exception is printed and swallowed, so a failed login is not
 * reported back.
 */
package app.chat.session;

import app.im2.Dispatchable;
import app.im2.LoginInfo;

import app.message.client.MessageSdkClient;

public class ResponseCallback implements Dispatchable<LoginInfo> {
    public final ServiceStateTask task;

    public ResponseCallback(ServiceStateTask serviceStateTask) {
        this.task = serviceStateTask;
    }

    @Override // app.im2.Dispatchable
    public void dispatch(LoginInfo packetStatus) {
        try {
            MessageSdkClient.login2(packetStatus.userId, this.task.owner.getClientType(), packetStatus.serviceToken, packetStatus.token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
