/*
 * Main-scheduler task that passes a changed id array to onNames of every InfoCallback on the
 * ImManager behind its EventDispatcher, reading the callbacks at run time.
 */
package app.chat.session;

import app.im2.InfoCallback;

public class StringsDispatchTask implements Runnable {
    public final EventDispatcher owner;
    public final String[] names;

    public StringsDispatchTask(EventDispatcher eventDispatcher, String[] names) {
        this.owner = eventDispatcher;
        this.names = names;
    }

    @Override
    // java.lang.Runnable
    public void run() {
        for (InfoCallback infoCallback : ImManager.getCallbacks(this.owner.owner)) {
            infoCallback.onNames(this.names);
        }
    }
}
