/*
 * Sends action log events for the login popup and password-retrieval screens. Each public helper
 * fixes a unit name and a type, then calls logEvent, which fills an ActionLogBuilder and sends it
 * at once.
 */
package app.login.stats;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

public final class LoginEventLogger {
  public static void logFeedbackLinkClick() {
    // The feedback link and the privacy link share flag value 54 but use different types, 6 and 0.
    logEvent(54, "login_popup_window_feedback_link", 6);
  }

  public static void logPrivacyPolicyClick() {
    logEvent(54, "login_privacy_policy_click", 0);
  }

  public static void logRetrievePasswordResend(int level) {
    logEvent(level, "retrieve_password_resend", 866);
  }

  public static void logRetrievePasswordAuthInput(int level) {
    logEvent(level, "retrieve_password_authentication_code_input", 866);
  }

  public static void logRetrievePhoneInput(int level) {
    logEvent(level, "retrieve_password_phone_input", 866);
  }

  public static void logRetrievePasswordInput(int level) {
    logEvent(level, "retrieve_password_password_input", 866);
  }

  /**
   * level goes into the builder's flags, not its type; each call sends exactly one event with
   * count 1.
   */
  public static void logEvent(int level, String unit, int type) {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setFlags(level);
    builder.setUnit(unit);
    builder.setType(type);
    builder.send();
  }
}
