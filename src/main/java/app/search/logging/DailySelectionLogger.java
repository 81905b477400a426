/*
 * Reports daily selection and hot search events. Each method builds one EventParams2 and sends its
 * string form twice under one label, to LogBuilders as a remark and to Analytics as params. Clicks
 * use an action record and an AnalyticsEvent; shows use a task record and an AnalyticsShowEvent.
 * The row's click and image listeners call the daily selection pair with the holder position and
 * the item id as a string.
 */
package app.search.logging;

import app.feed.report.EventParams2;
import app.log.event.LogBuilders;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import sdk.analytics.event.AnalyticsShowEvent;

public final class DailySelectionLogger {
  /**
   * Sent as tab_name on the daily selection events only; the hot search events carry just
   * search_text.
   */
  private static final String TAB = "Daily selection";

  /**
   * index is the adapter position read when the click happens; id is the item's mId, turned into a
   * string by the caller.
   */
  public static void logDailySelectionClick(int index, String id) {
    EventParams2 params = EventParams2.builder()
            .put("tab_name", TAB)
            .put("element_index", index)
            .put("element_id", id)
            .getParams();
    LogBuilders.newActionBuilder()
            .setLabel("CLICK_DAILY_SELECTION")
            .setRemark(params.toString())
            .send();

    Analytics.getInstance().logEvent(
            AnalyticsEvent.builder()
                    .setName("CLICK_DAILY_SELECTION")
                    .setParams(params.toString())
                    .build()
    );
  }

  /**
   * Called each time a cover image finishes setting, so one item may be reported as shown more
   * than once if it is bound again.
   */
  public static void logDailySelectionShow(int index, String id) {
    EventParams2 params = EventParams2.builder()
            .put("tab_name", TAB)
            .put("element_index", index)
            .put("element_id", id)
            .getParams();
    LogBuilders.newTaskBuilder()
            .setLabel("SHOW_DAILY_SELECTION")
            .setRemark(params.toString())
            .send();

    Analytics.getInstance().logEvent(
            AnalyticsShowEvent.builder()
                    .setAction("SHOW_DAILY_SELECTION")
                    .setParams(params.toString())
                    .build()
    );
  }

  /**
   * searchText is sent as given; this click event and the show below differ only in label and
   * record type.
   */
  public static void logHotSearchClick(String searchText) {
    EventParams2 params = EventParams2.builder()
            .put("search_text", searchText)
            .getParams();
    LogBuilders.newActionBuilder()
            .setLabel("CLICK_HOT_SEARCH_TEXT")
            .setRemark(params.toString())
            .send();

    Analytics.getInstance().logEvent(
            AnalyticsEvent.builder()
                    .setName("CLICK_HOT_SEARCH_TEXT")
                    .setParams(params.toString())
                    .build()
    );
  }

  public static void logHotSearchShow(String searchText) {
    EventParams2 params = EventParams2.builder()
            .put("search_text", searchText)
            .getParams();
    LogBuilders.newTaskBuilder()
            .setLabel("SHOW_HOT_SEARCH_TEXT")
            .setRemark(params.toString())
            .send();

    Analytics.getInstance().logEvent(
            AnalyticsShowEvent.builder()
                    .setAction("SHOW_HOT_SEARCH_TEXT")
                    .setParams(params.toString())
                    .build()
    );
  }
}
