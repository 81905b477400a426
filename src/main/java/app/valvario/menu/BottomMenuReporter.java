/*
 * Sends logging and analytics records for the bottom creation menu. Each public method builds one
 * log record through LogBuilders and sends it, then either logs an analytics event or clears the
 * draft session. The three click helpers share reportEvent, each passing its event name and a
 * fixed count.
 */
package app.valvario.menu;

import app.core.bridge.context.AppContext;
import app.core.main.base.ui.DraftSession;
import app.log.event.LogBuilders;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class BottomMenuReporter {
  /**
   * Besides logging, this clears the current draft session, and skips the clear when AppContext
   * returns none.
   */
  public static void reportDraftAction() {
    LogBuilders.newTaskBuilder().setCode(2).setFlags(30161).setCode4(2).send();
    DraftSession draftSession = AppContext.getDraftSession();
    if (draftSession != null)
      draftSession.clear(); 
  }
  
  /**
   * The same eventName becomes the log record's unit and the Analytics event, and order is stored
   * as the record's count.
   */
  public static void reportEvent(String eventName, int order) {
    LogBuilders.newActionBuilder().setFlags(30161).setCode(2).setUnit(eventName).setCount(order).send();
    Analytics.getInstance().logEvent(eventName);
  }
  
  public static void reportImportClick() {
    reportEvent("CREATE_IMPORT", 30869);
  }
  
  public static void reportMoveClick() {
    LogBuilders.newActionBuilder().setFlags(30161).setHost("PRODUCT_ENTRANCE").setCode(2).setLabel("CLICK_ENTER_MOVE").setUnit("CREATE_MOVE").send();
    Analytics.getInstance().logEvent("CLICK_ENTER_MOVE");
  }
  
  /**
   * Unlike the other methods, this builds an AnalyticsEvent object instead of passing a plain
   * event name.
   */
  public static void reportPostCreate() {
    LogBuilders.newTaskBuilder().setCode(2).setFlags(30161).setCode4(1).send();
    AnalyticsEvent baseResponse = AnalyticsEvent.builder().setName("CREATE_POST").build();
    Analytics.getInstance().logEvent(baseResponse);
  }
  
  public static void reportPosterClick() {
    LogBuilders.newActionBuilder().setFlags(30161).setCode(2).setLabel("CREATE_POSTER").send();
    Analytics.getInstance().logEvent("CREATE_POSTER");
  }
  
  public static void reportShootClick() {
    reportEvent("CREATE_SHOOT", 30871);
  }
  
  public static void reportStatusClick() {
    reportEvent("CREATE_STATUS", 30870);
  }
}
