/*
 * Records a click that shares a feed with a friend or a group. It starts from the feed's stat
 * parameters, adds the share type and receiver, and sends the result twice: as the remark of a
 * CLICK_SHARE_FRIENDS action log and as the params of an Analytics event with the same name.
 */
package share.log;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.share.model.ShareListInfo;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.feed.user.FeedUtils;
import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

public final class ShareListLogger {

    public static void logShare(ShareListInfo shareListInfo, Feed feed) {
        EventParams2.ParamsBuilder builder = FeedUtils.buildStatParams(feed).copy();
        // A null mUser marks a group share and anything else a user share; mId is the receiver in
        // both cases.
        builder.put("share_type", shareListInfo.mUser == null ? "group" : "user");
        builder.put("receiver", shareListInfo.mId);
        EventParams2 params = builder.getParams();
        ActionLogBuilder actionLog = LogBuilders.newActionBuilder();
        // The action log counts a single click per call.
        actionLog.setCount(1);
        actionLog.setLabel2("CLICK_SHARE_FRIENDS");
        actionLog.setRemark(params.toString());
        actionLog.send();
        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("CLICK_SHARE_FRIENDS");
        eventBuilder.setParams(params.toString());
        AnalyticsEvent event = eventBuilder.build();
        analytics.logEvent(event);
    }

}
