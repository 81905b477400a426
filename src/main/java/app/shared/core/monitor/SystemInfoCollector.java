/*
 * Builds a small JSON text from the ActivityManager memory figures and the StatFs figures of the
 * data directory, and holds it until collect turns it into a click-type log event posted through
 * LogManager. Each snapshot is posted at most once. Both methods lock the instance, so a prepare
 * can't replace the text while collect is posting it.
 */
package app.shared.core.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.core.bridge.context.AppContext;
import app.feed.report.LogManager;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import lib.client.logging.proto.event.message.nano.EventPackage;

/** Takes a memory and storage snapshot in prepare and posts the last one as a "system_info" event. */
public class SystemInfoCollector {
    private String snapshot;

    public synchronized void prepare() {
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Without the activity service, MemoryInfo keeps its zero and false defaults, so the
        // snapshot reports zero memory and low_mem false.
        if (am != null) {
            am.getMemoryInfo(memory);
        }
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        snapshot = "{\"avail_mem\":" + memory.availMem + ",\"total_mem\":" + memory.totalMem
                + ",\"low_mem\":" + memory.lowMemory + ",\"avail_storage\":" + stat.getAvailableBytes()
                + ",\"total_storage\":" + stat.getTotalBytes() + "}";
    }

    public synchronized void collect() {
        // With nothing prepared since the last post, no event is sent.
        if (snapshot == null) {
            return;
        }
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.type = 4;
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "system_info";
        elementPackage.params = snapshot;
        EventPackage event = new EventPackage();
        event.clickEvent = clickEvent;
        event.elementPackage = elementPackage;
        LogManager.getInstance().postEvent(event);
        // Cleared so that a second collect without a new prepare does nothing.
        snapshot = null;
    }
}
