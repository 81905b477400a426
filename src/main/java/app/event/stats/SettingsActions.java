/*
 * Static helpers record actions on the settings screen as action logs. Most methods fill an
 * ElementPackage with type 1, a numeric element id and a snake_case name, attach it to a new
 * ActionLogBuilder with count 1 as the network override, and send it at once. setAutoPlayVideo
 * also puts the toggle in the package value. reportAutoBackClick skips the package: it sets flags,
 * unit and ratio on the builder, then reports the same click again as a named Analytics event. The
 * helpers share no state, and each call builds and sends its own objects.
 */
package app.event.stats;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import sdk.report.base.ReportBuilderBase;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import com.google.gson.JsonObject;

public final class SettingsActions {
  public static void showFeedbackHelp() {
    ElementPackage packge = new ElementPackage();
    packge.type = 1;
    packge.elementId = 1009;
    packge.name = "settings_enter_feedback_help";
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setNetworkOverride(packge);
    builder.send();
  }

  public static void showAboutPage() {
    ElementPackage packge = new ElementPackage();
    packge.type = 1;
    packge.elementId = 1010;
    packge.name = "settings_enter_about_kwai";
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setNetworkOverride(packge);
    builder.send();
  }

  public static void clearCache() {
    ElementPackage packge = new ElementPackage();
    packge.type = 1;
    packge.elementId = 938;
    packge.name = "settings_clear_cache";
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setNetworkOverride(packge);
    builder.send();
  }

  public static void bindPhone() {
    ElementPackage packge = new ElementPackage();
    packge.type = 1;
    packge.elementId = 100;
    packge.name = "settings_user_bind_phone";
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setNetworkOverride(packge);
    builder.send();
  }

  public static void logout() {
    ElementPackage packge = new ElementPackage();
    packge.type = 1;
    packge.elementId = 7;
    packge.name = "settings_user_logout";
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setNetworkOverride(packge);
    builder.send();
  }

  public static void setAutoPlayVideo(boolean play) {
    ElementPackage packge = new ElementPackage();
    packge.type = 1;
    packge.elementId = 315;
    packge.name = "settings_auto_play_video";
    // The toggle is coded as 1 for true and 2 for false.
    packge.value = play ? 1 : 2;
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setNetworkOverride(packge);
    builder.send();
  }

  public static void reportAutoBackClick(boolean enable) {
    // setFlags is reached through the ReportBuilderBase type, and the casts reach the action
    // setters; newActionBuilder is assigned to ActionLogBuilder in the methods above. Here the
    // ratio carries the toggle with the same 1/2 coding as setAutoPlayVideo: 1.0 when enabled, 2.0
    // when disabled.
    ReportBuilderBase builder = LogBuilders.newActionBuilder();
    builder.setFlags(5);
    ((ActionLogBuilder) builder).setCount(1);
    ((ActionLogBuilder) builder).setUnit("CLICK_AUTOBACK");
    ((ActionLogBuilder) builder).setRatio(enable ? 1.0D : 2.0D);
    ((ActionLogBuilder) builder).send();

    // Analytics gets the JSON text as its params, for example {"enable":true}, under the same
    // CLICK_AUTOBACK name used as the log unit.
    JsonObject details = new JsonObject();
    details.addProperty("enable", Boolean.valueOf(enable));
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setName("CLICK_AUTOBACK");
    eventBuilder.setParams(details.toString());
    AnalyticsEvent event = eventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }
}
