/*
 * Sends content log events for two password steps. The two methods differ only in the flag value,
 * 172 or 104; both fix code5 at 868 and pass level as the mode.
 */
package app.login.stats;

import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;

public final class PasswordEventLogger {
  public static void logPasswordStep172(int level) {
    ContentLogBuilder builder = LogBuilders.newContentBuilder();
    builder.setMode(level);
    builder.setCode5(868);
    builder.setFlags(172);
    builder.send();
  }

  public static void logPasswordStep104(int level) {
    ContentLogBuilder builder = LogBuilders.newContentBuilder();
    builder.setMode(level);
    builder.setCode5(868);
    builder.setFlags(104);
    builder.send();
  }
}
