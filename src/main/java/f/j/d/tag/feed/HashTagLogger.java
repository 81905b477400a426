/*
 * Static helpers for tag logs. Most build a query of tag id, name and type rich, then send an
 * action with flags 27, a unit name, a numeric type and a ratio; logTagAction defaults the ratio
 * to 0. Photo shows use a task builder instead. logShare sends a CLICK_SHARE label to both the
 * action log and Analytics.
 */
package f.j.d.tag.feed;

import app.log.event.LogBuilders;
import app.util.StringUtils2;
import app.analytics.Analytics;
public final class HashTagLogger {

  public static String buildTagParams(String tagId, String tagName) {
    // String.format writes a null argument as the text null. For example, id 12 and name fun give
    // tag_id=12&tag_name=fun&tag_type=rich.
    String params = String.format("tag_id=%s&tag_name=%s&tag_type=rich", tagId, tagName);
    return StringUtils2.emptyIfNull(params);
  }

  public static void logTagProfile(String tagId, String tagName) {
    logTagAction(buildTagParams(tagId, tagName), "tag_profile", 810);
  }

  public static void logTagAction(String query, String tag, int type) {
    logTagEvent(query, tag, type, 0);
  }

  public static void logTagEvent(String query, String tag, int type, int ratio) {
    LogBuilders.newActionBuilder().setFlags(27).setQuery(query).setUnit(tag).setType(type).setRatio((double) ratio).send();
  }

  public static void logPhotoClick(String tagId, String tagName, int ratio) {
    logTagEvent(buildTagParams(tagId, tagName), "tag_photo_click", 805, ratio);
  }

  public static void logPhotoShow(String tagId, String tagName, int ratio) {
    LogBuilders.newTaskBuilder().setFlags(27).setQuery(buildTagParams(tagId, tagName)).setUnit("tag_photo_show").setType(804).setRatio((double) ratio).send();
  }

  public static void logJoinTopic(String tagId, String tagName) {
    logTagAction(buildTagParams(tagId, tagName), "join_topic_button", 842);
  }

  public static void logTrending(String tagId, String tagName) {
    logTagAction(buildTagParams(tagId, tagName), "tag_trending", 803);
  }

  public static void logTagProfileClick(String tagId, String tagName) {
    logTagAction(buildTagParams(tagId, tagName), "tag_profile", 810);
  }

  public static void logRecent(String tagId, String tagName) {
    logTagAction(buildTagParams(tagId, tagName), "tag_recent", 803);
  }

  public static void logShare() {
    LogBuilders.newActionBuilder().setLabel("CLICK_SHARE").send();
    Analytics.getInstance().logEvent("CLICK_SHARE");
  }

  public static void logCollectTag(boolean isTagCollected, String mTagId, String mTagName) {
    // Collecting logs collect_tag with type 1379, uncollecting logs cancel_collect_tag with 1380,
    // both with ratio 0.
    logTagAction(buildTagParams(mTagId, mTagName), isTagCollected ? "collect_tag" : "cancel_collect_tag", isTagCollected ? 1379 : 1380);
  }
}
