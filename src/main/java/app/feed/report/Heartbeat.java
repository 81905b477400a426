/*
 * Repeats a heartbeat log on the main looper. start posts the first beat at once, and each beat
 * reschedules itself INTERVAL_MS later while running is true. start, stop and the rescheduling
 * step share the instance lock, so a stop that races a beat cannot leave a beat queued. foreground
 * is volatile because each beat reads it on the main thread while it may be set from another
 * thread.
 */
package app.feed.report;

import android.os.Handler;
import android.os.Looper;

import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import lib.client.logging.proto.event.message.nano.EventPackage;

/** Posts a "heartbeat" event every minute between start and stop; value is 1 in the foreground. */
public class Heartbeat {
    public static final long INTERVAL_MS = 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean foreground = true;
    private boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.type = 4;
            ElementPackage elementPackage = new ElementPackage();
            elementPackage.name = "heartbeat";
            elementPackage.value = foreground ? 1 : 0;
            EventPackage event = new EventPackage();
            event.clickEvent = clickEvent;
            event.elementPackage = elementPackage;
            LogManager.getInstance().postEvent(event);
            synchronized (Heartbeat.this) {
                if (running) {
                    // Drops a beat that start may have posted while this one was running, so only
                    // one beat stays queued.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, INTERVAL_MS);
                }
            }
        }
    };

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(beat);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(beat);
    }
}
