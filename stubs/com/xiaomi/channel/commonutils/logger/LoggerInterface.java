// Stand-in for the Xiaomi MiPush SDK: the MiPush servers cannot be reached here, so no registration id arrives; called members only.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
  void log(String content);

  void log(String content, Throwable t);
}
