/*
 * Holds an int state, where 0 means unset, and at most one deferred CoverEvent for an event bus.
 * Events are either posted at once or stored until flushPendingEvent runs, and a newer stored
 * event replaces an older one.
 */
package app.detail.cover.state;

import com.dalrario.kwik.model.Me;

import org.greenrobot.eventbus.EventBus;

public class CoverStateHolder {

    public final EventBus eventBus;

    public int state;

    public CoverEvent pendingEvent;

    public CoverStateHolder(final EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void flushPendingEvent() {
        if (pendingEvent != null) {
            eventBus.post(pendingEvent);
            pendingEvent = null;
        }
    }

    public void resetState() {
        this.state = 0;
    }

    public boolean isStateSet() {
        return state != 0;
    }

    public void postEvent(final CoverEvent coverEvent, final boolean postIfLoggedIn) {
        postEventOrDefer(coverEvent, postIfLoggedIn, false);
    }

    public void postEventOrDefer(final CoverEvent coverEvent,
                                 final boolean postIfLoggedIn,
                                 final boolean postNow) {
        // For example, postEvent(e, true) posts e while the user is logged in and stores it while
        // logged out. postEvent(e, false) always stores it, and postNow set to true posts it
        // regardless.
        if (!postNow && (!postIfLoggedIn || !Me.getInstance().isLoggedIn())) {
            // 暂存，等 flushPendingEvent() 时再发出
            pendingEvent = coverEvent;
        } else {
            eventBus.post(coverEvent);
        }
    }

}
