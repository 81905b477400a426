/*
 * Fans statistics callbacks out to registered listeners on the handler thread. Each callback first
 * runs the inherited dispatch on the calling thread. It then posts a task that forwards the same
 * raw callback to every listener, unless the dispatcher is muted when the task runs. Each listener
 * then does its own dispatch. A source change is posted to listeners both as onSourceChanged and
 * as d.
 */
package app.torlato;

import app.util.HandlerUtils;
import f.l.o.f.c_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackEventDispatcher extends AbstractPlayerEventListener {
    /**
     * Copy-on-write, so each loop in a posted task walks the list as it was when the loop began,
     * even if add, remove or clear happen on other threads meanwhile.
     */
    public final List<AbstractPlayerEventListener> listeners = new CopyOnWriteArrayList();
    /**
     * Volatile because mute and unmute run on other threads than the posted tasks that read it. It
     * is checked when a task runs, not when it is posted.
     */
    public volatile boolean muted;

    public PlaybackEventDispatcher() {
    }

    @Override
    public void a(c_2 after) {
        super.a(after);
        HandlerUtils.post(() -> {
            if (!this.muted) {
                Iterator i = this.listeners.iterator();

                while (i.hasNext()) {
                    AbstractPlayerEventListener listener = (AbstractPlayerEventListener) i.next();
                    listener.a(after);
                }
            }

        });
    }

    @Override
    public void b(c_2 ps) {
        super.b(ps);
        HandlerUtils.post(() -> {
            if (!this.muted) {
                Iterator i = this.listeners.iterator();

                while (i.hasNext()) {
                    AbstractPlayerEventListener listener = (AbstractPlayerEventListener) i.next();
                    listener.b(ps);
                }
            }

        });
    }

    @Override
    public void c(c_2 ps) {
        super.c(ps);
        HandlerUtils.post(() -> {
            if (!this.muted) {
                Iterator i = this.listeners.iterator();

                while (i.hasNext()) {
                    AbstractPlayerEventListener listener = (AbstractPlayerEventListener) i.next();
                    listener.c(ps);
                }
            }

        });
    }

    @Override
    public void d(c_2 ps) {
        // super.d updates this dispatcher's own lastKey and, on a change, calls the
        // onSourceChanged override below. That task is posted before the d task, so listeners see
        // onSourceChanged first.
        super.d(ps);
        HandlerUtils.post(() -> {
            if (!this.muted) {
                Iterator i = this.listeners.iterator();

                while (i.hasNext()) {
                    AbstractPlayerEventListener listener = (AbstractPlayerEventListener) i.next();
                    listener.d(ps);
                }
            }

        });
    }

    @Override
    public void e(c_2 ps) {
        super.e(ps);
        HandlerUtils.post(() -> {
            if (!this.muted) {
                Iterator i = this.listeners.iterator();

                while (i.hasNext()) {
                    AbstractPlayerEventListener listener = (AbstractPlayerEventListener) i.next();
                    listener.e(ps);
                }
            }

        });
    }

    @Override
    public void onSourceChanged(c_2 ps) {
        super.onSourceChanged(ps);
        HandlerUtils.post(() -> {
            if (!this.muted) {
                Iterator i = this.listeners.iterator();

                while (i.hasNext()) {
                    AbstractPlayerEventListener listener = (AbstractPlayerEventListener) i.next();
                    listener.onSourceChanged(ps);
                }
            }

        });
    }

    public void addListener(AbstractPlayerEventListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(AbstractPlayerEventListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Returns the live list, not a copy; TorlaToPlayer.transferTo iterates it.
     */
    public List<AbstractPlayerEventListener> getListeners() {
        return this.listeners;
    }

    public void mute() {
        this.muted = true;
    }

    public void unmute() {
        this.muted = false;
    }

    /**
     * Mutes first so that tasks already posted find the flag set. Delivery resumes only after
     * unmute, which TorlaToPlayer.prepareSource calls on each new media player.
     */
    public void clearListeners() {
        this.mute();
        this.listeners.clear();
    }
}
