/*
 * Sends each draft interaction twice: once as an action log carrying an ElementPackage, and once
 * as a named AnalyticsEvent whose params are the text of an isLogined map. Both reports tag login
 * state the same way, as "login" or "logout" in label2.
 */
package app.draft.analytics;

import com.dalrario.kwik.model.Me;

import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class DraftAnalytics {
  public static void reportDraftClick() {
    ElementPackage element = new ElementPackage();
    element.name = "draft_detail_click";
    element.type = 1;
    element.elementId = 1198;

    ActionLogBuilder b = LogBuilders.newActionBuilder();
    b.setCount(1);
    b.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
    b.setNetworkOverride(element);
    b.send();

    EventParams2.ParamsBuilder params = EventParams2.builder();
    params.put("isLogined", Me.getInstance().isLoggedIn());

    // The params map is flattened with toString, so the event carries its text form rather than
    // structured fields.
    String description = params.getParams().toString();

    AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
    builder.setName("CLICK_DRAFT");
    builder.setParams(description);
    AnalyticsEvent event = builder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * Uses the same element name as the click report but a different elementId. The list position
   * goes in element.index, and the number of deleted drafts becomes the log's count.
   */
  public static void reportDraftDelete(int index, int count) {
    ElementPackage element = new ElementPackage();
    element.name = "draft_detail_click";
    element.type = 1;
    element.elementId = 1199;
    element.index = index;

    ActionLogBuilder b = LogBuilders.newActionBuilder();
    b.setCount(count);
    b.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
    b.setNetworkOverride(element);
    b.send();

    EventParams2.ParamsBuilder params = EventParams2.builder();
    params.put("isLogined", Me.getInstance().isLoggedIn());

    String description = params.getParams().toString();

    AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
    builder.setName("DELETE_DRAFT");
    builder.setParams(description);
    AnalyticsEvent event = builder.build();
    Analytics.getInstance().logEvent(event);
  }
}
