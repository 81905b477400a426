/*
 * Reports challenge tab and posts interactions. Each method builds one EventParams2, then sends
 * its string form twice under the same label. It goes as the remark of a LogBuilders record, an
 * action record for clicks and a task record for shows. It also goes as the params of an Analytics
 * event, a named AnalyticsEvent for clicks and an AnalyticsShowEvent with an action for shows.
 */
package app.search.logging;

import app.feed.model.FeedTagGroup;
import app.feed.report.EventParams2;
import app.feed.user.FeedUtils;
import app.log.event.LogBuilders;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import sdk.analytics.event.AnalyticsShowEvent;

public final class ChallengeTabLogger {
  /**
   * index must address an entry of group.mFeeds; that entry supplies exp_tag and content_id, and
   * index itself is sent as content_index. group.mTagInfo is dereferenced, so it must not be null.
   */
  public static void logChallengeTabClick(FeedTagGroup group, int index) {
    EventParams2 params = EventParams2.builder()
            .put("exp_tag", FeedUtils.getPhotoTrackKey(group.mFeeds.get(index)))
            .put("tag_id", group.mTagInfo.mTagId)
            .put("content_index", index)
            .put("content_id", FeedUtils.getPhotoId(group.mFeeds.get(index)))
            .getParams();
    LogBuilders.newActionBuilder()
            .setLabel("CLICK_CHALLENGE_TAB")
            .setRemark(params.toString())
            .send();

    Analytics.getInstance().logEvent(
            AnalyticsEvent.builder()
                    .setName("CLICK_CHALLENGE_TAB")
                    .setParams(params.toString())
                    .build()
    );
  }

  /**
   * Carries the same keys and values as the click event, so a show and a click of one item share
   * tag_id, content_index and content_id.
   */
  public static void logChallengeTabShow(FeedTagGroup group, int index) {
    EventParams2 params = EventParams2.builder()
            .put("exp_tag", FeedUtils.getPhotoTrackKey(group.mFeeds.get(index)))
            .put("tag_id", group.mTagInfo.mTagId)
            .put("content_index", index)
            .put("content_id", FeedUtils.getPhotoId(group.mFeeds.get(index)))
            .getParams();
    LogBuilders.newTaskBuilder()
            .setLabel("SHOW_CHALLENGE_TAB")
            .setRemark(params.toString())
            .send();

    Analytics.getInstance().logEvent(
            AnalyticsShowEvent.builder()
                    .setAction("SHOW_CHALLENGE_TAB")
                    .setParams(params.toString())
                    .build()
    );
  }

  /**
   * Only tag_id is sent, with no item index or content id.
   */
  public static void logPostsClick(String tagId) {
    EventParams2 params = EventParams2.builder()
            .put("tag_id", tagId)
            .getParams();
    LogBuilders.newActionBuilder()
            .setLabel("CLICK_POSTS")
            .setRemark(params.toString())
            .send();

    Analytics.getInstance().logEvent(
            AnalyticsEvent.builder()
                    .setName("CLICK_POSTS")
                    .setParams(params.toString())
                    .build()
    );
  }
}
