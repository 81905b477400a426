/*
 * Tracks page-view timing for one activity and posts page events to the LogManager singleton. The
 * started flag gates both reporting paths: endSession reports only while it is false and then sets
 * it, and pauseSession reports only while it is true and then clears it, so the two calls take
 * turns. Durations are measured from startTime on the elapsedRealtime clock, and startTime is
 * reset after each endSession report. Referer packages are decoded from byte-array extras of the
 * activity's intent whenever they are needed.
 */
package app.detail.logging;

import android.content.Intent;
import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;

import app.activity.BaseActivity;
import app.activity.pagestats.PageInfoCollector;
import app.feed.report.LogManager;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
public class PlaySessionTracker {
    public BaseActivity activity;
    public PageInfoCollector statsHelper;
    public boolean started;
    public long startTime;

    /**
     * startTime begins at construction. Example: created at 1000 ms, a first endSession(0) at 4000
     * ms sends action 1, duration 3000, type 1.
     */
    public PlaySessionTracker(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.statsHelper = new PageInfoCollector(baseActivity);
        this.startTime = SystemClock.elapsedRealtime();
    }

    // Only the first call reports; a non-zero action is reported without a duration.
    public void endSession(int tabIndex) {
        if (!this.started) {
            this.started = true;
            long elapsed = getElapsedSinceStart();
            // startTime is reset before either branch, so a later pauseSession measures from this
            // report.
            this.startTime = SystemClock.elapsedRealtime();
            if (tabIndex == 0) {
                sendEvent(1, elapsed, 1);
                return;
            }
            // A non-zero tabIndex is sent as the action with duration 0 and type 3. 0 instead sends
            // action 1 with type 1.
            sendEvent(tabIndex, 0, 3);
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public final Intent getIntent() {
        return this.activity.getIntent();
    }

    public final long getElapsedTime() {
        return SystemClock.elapsedRealtime() - this.startTime;
    }

    /**
     * Returns null when the extra is absent or fails to parse; a parse error is only printed, not
     * rethrown.
     */
    public final ElementPackage getRefererElementPackage() {
        ElementPackage elementPackage = null;
        byte[] byteArrayExtra = getIntent().getByteArrayExtra("referer_element_package");
        if (byteArrayExtra != null) {
            try {
                elementPackage = (ElementPackage) MessageNano.mergeFrom(new ElementPackage(), byteArrayExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return elementPackage;
    }

    /**
     * Decodes the referer_url_package extra the same way; it returns null when the extra is absent
     * or fails to parse.
     */
    public final ClickEvent getRefererUrlPackage() {
        ClickEvent clickEvent = null;
        byte[] byteArrayExtra = getIntent().getByteArrayExtra("referer_url_package");
        if (byteArrayExtra != null) {
            try {
                clickEvent = (ClickEvent) MessageNano.mergeFrom(new ClickEvent(), byteArrayExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return clickEvent;
    }

    /**
     * Stores the page record and the referer URL as configs, clears the primary page and stores
     * the referer element as the secondary page. pauseSession later reads the secondary config and
     * page back from LogManager.
     */
    public void sendSessionInfo() {
        LogManager.getInstance().setPrimaryConfig(this.statsHelper.buildPageRecord());
        LogManager.getInstance().setSecondaryConfig(getRefererUrlPackage());
        LogManager.getInstance().setPrimaryPage((ElementPackage) null);
        LogManager.getInstance().setSecondaryPage(getRefererElementPackage());
    }

    /**
     * Sends action 1, type 2 with the time since startTime. The referers come from LogManager's
     * secondary slots rather than the intent, so they reflect whatever sendSessionInfo or other
     * code last stored there.
     */
    public void pauseSession() {
        if (this.started) {
            LogManager.getInstance().postPageEvent(getElapsedTime(), 1, 2, this.statsHelper.buildPageRecord(), LogManager.getInstance().getSecondaryConfig(), LogManager.getInstance().getSecondaryPage(), this.statsHelper.getPageElement());
            this.started = false;
        }
    }

    /**
     * The duration goes first in postPageEvent, before the action and type. The referers are parsed
     * from the intent again on every call.
     */
    public final void sendEvent(int action, long duration, int type) {
        LogManager.getInstance().postPageEvent(duration, action, type, this.statsHelper.buildPageRecord(), getRefererUrlPackage(), getRefererElementPackage(), this.statsHelper.getPageElement());
    }

    /**
     * Same computation as getElapsedTime; endSession uses this one.
     */
    public final long getElapsedSinceStart() {
        return SystemClock.elapsedRealtime() - this.startTime;
    }
}
