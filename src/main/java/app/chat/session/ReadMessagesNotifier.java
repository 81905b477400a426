/*
 * Main-scheduler task that tells the owning ImManager's listeners, with event type 2, which cached
 * messages just had their receipt status set.
 */
package app.chat.session;

import java.util.List;

public class ReadMessagesNotifier implements Runnable {
    public final MessageLoadCallback owner;
    public final List list;

    public ReadMessagesNotifier(MessageLoadCallback messageLoadCallback, List list) {
        this.owner = messageLoadCallback;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        ImManager.notifyListeners(this.owner.owner, 2, this.list);
    }
}
