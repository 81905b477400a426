/*
 * Times a page's visible spans and posts enter and leave events through LogManager.
 * reportPageEvent and reportPageEnd alternate under the started flag, so a second start before an
 * end, or an end before any start, is ignored. pageState tells the first entry (0) apart from
 * later resumes. startTime is the SystemClock.elapsedRealtime base for durations.
 */
package app.activity.pagestats;

import android.os.SystemClock;

import app.activity.BaseActivity;
import app.feed.report.LogManager;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
/**
 * {@link PageStatsTracker}是用来统计页面进入/离开时长和进入/离开状态。
 */
public final class PageStatsTracker {

    public PageInfoCollector pageInfo;

    /**
     * 0 means no event has been reported yet; reportPageEnd sets it to 1.
     */
    public int pageState = 0;
    public long startTime;
    public boolean started;

    public PageStatsTracker(BaseActivity activity) {
        pageInfo = new PageInfoCollector(activity);
        startTime = SystemClock.elapsedRealtime();
    }

    public void reportPageEvent(int action) {
        if (started) {
            return;
        }
        started = true;
        // The first report carries the time since creation; later ones restart the timer.
        if (pageState == 0) {
            // startTime is not reset here, so a later end measures from construction: built at 0
            // ms, started at 500 ms and ended at 2000 ms posts 500 and then 2000.
            reportPage(action, elapsedTime(), 1);
        } else {
            reportPage(action, 0L, 3);
            this.startTime = SystemClock.elapsedRealtime();
        }
        // An action of 0 leaves pageState at 0, so the next start takes the first-entry branch
        // again.
        pageState = action;
    }

    /**
     * Lets a caller mark the page as already entered, so the next start posts a zero-duration
     * resume and restarts the timer.
     */
    public void setLastState(int state) {
        this.pageState = state;
    }

    public ElementPackage getRefererElement() {
        return pageInfo.readRefererElementPackage();
    }

    public ClickEvent getRefererUrl() {
        return pageInfo.readRefererUrlPackage();
    }

    /**
     * Publishes this page's record and the intent's referer URL and element into LogManager, and
     * clears its primary page.
     */
    public void reportCurrentPage() {
        LogManager logManager = LogManager.getInstance();
        logManager.setPrimaryConfig(pageInfo.buildPageRecord());
        logManager.setSecondaryConfig(getRefererUrl());
        logManager.setPrimaryPage(null);
        logManager.setSecondaryPage(getRefererElement());
    }

    public void reportPageEnd() {
        if (!started) {
            return;
        }
        // Uses the referer held by LogManager rather than reparsing the intent, unlike reportPage.
        LogManager.getInstance().postPageEvent(elapsedTimeSinceStart(), 1, 2,
                pageInfo.buildPageRecord(), LogManager.getInstance().getSecondaryConfig(),
                LogManager.getInstance().getSecondaryPage(), pageInfo.getPageElement());
        pageState = 1;
        started = false;
    }

    public final long elapsedTimeSinceStart() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public final long elapsedTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public final void reportPage(int action, long duration, int status) {
        LogManager.getInstance().postPageEvent(duration, action, status,
                pageInfo.buildPageRecord(), getRefererUrl(), getRefererElement(), pageInfo.getPageElement());
    }

    public void setPageInfo(PageInfoCollector pageInfo) {
        this.pageInfo = pageInfo;
    }
}
