/*
 * Reports ustar tab and follow interactions. Each method builds one EventParams2 and sends its
 * string form under one label, both as a LogBuilders remark and as Analytics params. Clicks use an
 * action record plus an AnalyticsEvent; shows use a task record plus an AnalyticsShowEvent.
 */
package app.search.logging;

import com.dalrario.kwik.model.NewRecommendUser;

import app.feed.report.EventParams2;
import app.feed.user.FeedUtils;
import app.log.event.LogBuilders;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import sdk.analytics.event.AnalyticsShowEvent;

public final class UstarLogger {
  /**
   * user.mUser supplies user_id, and index must address an entry of user.mFeeds, whose photo id
   * becomes content_id.
   */
  public static void logUstarTabClick(NewRecommendUser user, int index) {
    EventParams2 params = EventParams2.builder()
            .put("user_id", user.mUser.mId)
            .put("content_index", index)
            .put("content_id", FeedUtils.getPhotoId(user.mFeeds.get(index)))
            .getParams();
    LogBuilders.newActionBuilder()
            .setLabel("CLICK_USTAR_TAB")
            .setRemark(params.toString())
            .send();
    Analytics.getInstance().logEvent(
            AnalyticsEvent.builder()
                    .setName("CLICK_USTAR_TAB")
                    .setParams(params.toString())
                    .build()
    );
  }

  /**
   * Uses the same keys as the tab click, so both events for one item share user_id, content_index
   * and content_id.
   */
  public static void logUstarTabShow(NewRecommendUser user, int index) {
    EventParams2 params = EventParams2.builder()
            .put("user_id", user.mUser.mId)
            .put("content_index", index)
            .put("content_id", FeedUtils.getPhotoId(user.mFeeds.get(index)))
            .getParams();
    LogBuilders.newTaskBuilder()
            .setLabel("SHOW_USTAR_TAB")
            .setRemark(params.toString())
            .send();
    Analytics.getInstance().logEvent(
            AnalyticsShowEvent.builder()
                    .setAction("SHOW_USTAR_TAB")
                    .setParams(params.toString())
                    .build()
    );
  }

  /**
   * Follow and unfollow share one label, CLICK_USTAR_FOLLOW; only follow_type, set to follow or
   * unFollow, tells them apart.
   */
  public static void logFollowClick(String userId) {
    logFollowEvent(userId, "follow");
  }

  public static void logUnfollowClick(String userId) {
    logFollowEvent(userId, "unFollow");
  }

  /**
   * Public, so any string a caller passes as type is logged unchanged as follow_type.
   */
  public static void logFollowEvent(String userId, String type) {
    EventParams2 params = EventParams2.builder()
            .put("user_id", userId)
            .put("follow_type", type)
            .getParams();
    LogBuilders.newActionBuilder()
            .setLabel("CLICK_USTAR_FOLLOW")
            .setRemark(params.toString())
            .send();
    Analytics.getInstance().logEvent(
            AnalyticsEvent.builder()
                    .setName("CLICK_USTAR_FOLLOW")
                    .setParams(params.toString())
                    .build()
    );
  }
}
