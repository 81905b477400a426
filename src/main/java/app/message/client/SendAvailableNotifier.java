/*
 * Reports a change in send availability. When available, it first refreshes config, flushes
 * pending work through MessageSdkClient and posts a SendAvailableEvent. In both cases it then
 * calls every registered SendStateListener with the flag, while holding the listener map's lock so
 * registrations cannot change mid-loop.
 */
package app.message.client;

import java.util.Collection;

import app.chat.im.core.event.SendAvailableEvent;
import app.chat.base.core.link.SendStateListener;

import org.greenrobot.eventbus.EventBus;

public class SendAvailableNotifier implements Runnable {

    public final ClientStateListener owner;
    public final boolean available;

    public SendAvailableNotifier(ClientStateListener owner, boolean available) {
        this.owner = owner;
        this.available = available;
    }

    @Override
    public void run() {
        if (available) {
            MessageSdkClient.refreshConfig();
            MessageSdkClient.flushPending();
            EventBus.getDefault().post(new SendAvailableEvent());

        }
        synchronized (MessageSdkClient.getListeners()) {
            for (SendStateListener listener : (Collection<SendStateListener>) MessageSdkClient.getListeners().values()) {
                listener.onSendAvailableStateChanged(available);
            }
        }
    }
}
