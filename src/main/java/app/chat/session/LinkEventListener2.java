/*
 * Maps link events to numeric event codes posted through the owning ImManager: token obtained is
 * 3, invalid token is 2 and relogin is 4.
 */
package app.chat.session;

import app.chat.link.client.listener.LinkEventListener;

public class LinkEventListener2 implements LinkEventListener {
    public final ImManager owner;

    public LinkEventListener2(ImManager imManager) {
        this.owner = imManager;
    }

    @Override // app.chat.link.client.listener.LinkEventListener
    public void onLinkEventGetServiceToken() {
        ImManager.postEventFor(this.owner, 3);
    }

    @Override // app.chat.link.client.listener.LinkEventListener
    public void onLinkEventInvalidServiceToken() {
        ImManager.postEventFor(this.owner, 2);
    }

    @Override // app.chat.link.client.listener.LinkEventListener
    public void onLinkEventRelogin(int code, String message) {
        // The relogin code and message are dropped; only event code 4 reaches the owner.
        ImManager.postEventFor(this.owner, 4);
    }
}
