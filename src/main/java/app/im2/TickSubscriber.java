/*
 * RxJava consumer for heartbeat ticks that ignores the tick count and calls ImManager.resumeAll on
 * every tick.
 */
package app.im2;

import app.chat.session.ImManager;

import io.reactivex.functions.Consumer;

public class TickSubscriber implements Consumer<Long> {
    public final HeartbeatManager owner;


    public TickSubscriber(HeartbeatManager owner) {this.owner = owner;}

    @Override
    public void accept(Long ignore) {
        ImManager.resumeAll();
    }
}
