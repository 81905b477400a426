// Stand-in for the Xiaomi MiPush SDK: the MiPush servers cannot be reached here, so no registration id arrives; called members only.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public final class Logger {
  static LoggerInterface sLogger;

  public static void setLogger(Context context, LoggerInterface logger) {
    sLogger = logger;
  }
}
