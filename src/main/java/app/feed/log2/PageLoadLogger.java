/*
 * Sends at most one page-load timing record per request. The start time is fixed at construction,
 * and report measures elapsed time from it. The record pairs a PageLoadTiming, wrapped in a
 * ServiceMessage as the extra, with an ExportTimingMessage naming the page type, and is sent as a
 * content log with code 51.
 */
package app.feed.log2;

import android.os.SystemClock;

import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.util.StringUtils2;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import app.proto.log.model.stat.event.detail.timing.PageLoadTiming;
import app.proto.client.log.service.wire.model.info.ServiceMessage;

/**
 * 请求页面时，输出打点日志
 */

public class PageLoadLogger {

    /**
     * 当前加载的页面类型
     */
    public final int pageType;
    public final boolean isSilent;
    public final boolean enabled;
    /**
     * 请求开始的启动时间
     */
    public final long startTime;

    // 只上报一次
    public boolean reported;

    public PageLoadLogger(int pageType, boolean isSilent, boolean enabled, long startTime) {
        this.pageType = pageType;
        this.isSilent = isSilent;
        this.enabled = enabled;
        this.startTime = startTime;
    }

    public void report(int cacheType, boolean hasMore, String llsid) {
        // Later calls return here, so when error and success callbacks share one logger, only the
        // first is sent.
        if (reported) {
            return;
        }
        reported = true;
        PageLoadTiming loadTiming = new PageLoadTiming();
        loadTiming.llsid = StringUtils2.emptyIfNull((CharSequence) llsid);
        loadTiming.silent = this.isSilent;
        loadTiming.enabled = this.enabled;
        // success mirrors hasMore. Elapsed time is milliseconds since startTime on the
        // elapsedRealtime clock; for example, a start at 10000 and a report at 10450 give 450.
        if (hasMore) {
            loadTiming.success = true;
            loadTiming.elapsedTime = SystemClock.elapsedRealtime() - this.startTime;
        } else {
            loadTiming.success = false;
            loadTiming.elapsedTime = SystemClock.elapsedRealtime() - this.startTime;
        }

        ServiceMessage message = new ServiceMessage();
        message.payload = loadTiming;

        ExportTimingMessage clickEvent = new ExportTimingMessage();
        clickEvent.type = 2;
        clickEvent.pageType = this.pageType;

        ContentLogBuilder logBuilder = LogBuilders.newContentBuilder();
        logBuilder.setMode(cacheType);
        logBuilder.setCode5(51);
        logBuilder.setPayload(clickEvent);
        logBuilder.setExtra(message);
        logBuilder.send();
    }
}
