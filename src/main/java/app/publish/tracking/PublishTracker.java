/*
 * Sends publish-page analytics. Most click methods send an action log built from a unit name and
 * type code through trackEvent, then a named event to Analytics. The cover, re-edit,
 * save-to-album, location and page methods build their logs directly, some with attached
 * parameters or a policy message. Every method is static and builds fresh builders per call, so
 * nothing is shared between calls.
 */
package app.publish.tracking;

import app.feed.report.EventParams2;
import app.analytics.AnalyticsReporter;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.wire.message.CoverChangeAction;
import app.wire.message.RootMessage;
import app.log.proto.ClickEvent;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class PublishTracker {

  public static void trackBackClick() {
    trackEvent("post_back", 48);
    Analytics.getInstance().logEvent("CLICK_BACK");
  }

  public static void trackChangeCoverClick() {
    trackEvent("post_cover", 48);
    Analytics.getInstance().logEvent("CLICK_CHANGE_COVER");
  }

  public static void trackChangeCoverGuideClick() {
    trackEvent("post_cover_guide", 48);
    Analytics.getInstance().logEvent("CLICK_CHANGE_COVER_GUIDE");
  }

  /**
   * Posting also reports a video upload through AnalyticsReporter, between the action log and the
   * analytics event.
   */
  public static void trackPostClick() {
    trackEvent("post_publish", 48);
    AnalyticsReporter.trackVideoUpload();
    Analytics.getInstance().logEvent("CLICK_POST");
  }

  public static void trackSaveDraftClick() {
    trackEvent("video_post_save_draft", 1198);
    Analytics.getInstance().logEvent("CLICK_SAVE_DRAFT");
  }

  public static void trackAddTagClick() {
    trackEvent("post_add_topic", 1381);
    Analytics.getInstance().logEvent("CLICK_ADD_TAG");
  }

  /**
   * The raw status becomes the action log level. The analytics parameter is "CHECKED" only for
   * status 1; any other value, 0 included, gives "UNCHECKED".
   */
  public static void trackSaveToAlbum(int saveToAlbumStatus) {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setLevel(saveToAlbumStatus);
    builder.setLabel("CLICK_SAVE_TO_ALBUM");
    builder.send();

    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("status", saveToAlbumStatus == 1 ? "CHECKED" : "UNCHECKED");
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setParams(params);
    eventBuilder.setName("CLICK_SAVE_TO_ALBUM");
    AnalyticsEvent event = eventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * Only an action log is sent here, with the value as its level; no Analytics event follows.
   */
  public static void trackTurnLocation(int turnLocation) {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setLevel(turnLocation);
    builder.setLabel("CLICK_TURN_LOCATION");
    builder.send();
  }

  /**
   * 确认封面
   */
  public static void trackCoverConfirm(double coverPosition) {
    // The cover-finish log goes out first with reason "save", then a CLICK_CONFIRM event carrying
    // the cover position as "time".
    trackCoverFinish(coverPosition, "save");

    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("name", "change_cover");
    paramsBuilder.put("time", coverPosition);
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setName("CLICK_CONFIRM");
    eventBuilder.setParams(params);
    AnalyticsEvent event = eventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * The level is 1 when trim is true and 2 otherwise, and the analytics parameter holds "true" or
   * "false".
   */
  public static void trackReedit(boolean trim) {
    int trimType = 0;
    if (trim){
      trimType = 1;
    }else{
      trimType = 2;
    }
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setLevel(trimType);
    builder.setLabel("CLICK_REEDIT");
    builder.send();

    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("reedit", String.valueOf(trim));
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setName("CLICK_REEDIT");
    eventBuilder.setParams(params);
    AnalyticsEvent event = eventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * 取消封面
   */
  public static void trackCoverCancel(double coverPosition) {
    // Same as trackCoverConfirm but with reason "cancel" and event name CLICK_CANCEL.
    trackCoverFinish(coverPosition, "cancel");

    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("name", "change_cover");
    paramsBuilder.put("time", coverPosition);
    String params = paramsBuilder.getParams().toString();
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setName("CLICK_CANCEL");
    eventBuilder.setParams(params);
    AnalyticsEvent event = eventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * The cover position goes in as text via String.valueOf; for example 1.5 becomes "1.5". The
   * action is wrapped in a RootMessage sent as the log's policy.
   */
  public static void trackCoverFinish(double coverPosition, String reason) {
    CoverChangeAction coverChangeAction = new CoverChangeAction();
    coverChangeAction.type = 9;
    coverChangeAction.reason = reason;
    coverChangeAction.time = String.valueOf(coverPosition);

    RootMessage rootMessage = new RootMessage();
    rootMessage.coverChange = coverChangeAction;

    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setUnit("cover_finish");
    builder.setType(404);
    builder.setPolicy(rootMessage);
    builder.send();
  }

  /**
   * Shared by the simple click trackers: one action log with only unit and type set.
   */
  public static void trackEvent(String unit, int bizType) {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setUnit(unit);
    builder.setType(bizType);
    builder.send();
  }

  /**
   * Sends one action log labelled with the event and configured with the page name. It then sends
   * two Analytics events, one named after the page and one after the event.
   */
  public static void trackPageEvent(String pageName, String event) {
    ClickEvent source = new ClickEvent();
    source.pageName = pageName;
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setConfig(source);
    builder.setLabel(event);
    builder.send();
    Analytics.getInstance().logEvent(pageName);

    Analytics analytics = Analytics.getInstance();
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setName(event);
    AnalyticsEvent analyticsEvent = eventBuilder.build();
    analytics.logEvent(analyticsEvent);
  }
}
