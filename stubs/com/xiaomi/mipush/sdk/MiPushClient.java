// Stand-in for the Xiaomi MiPush SDK: the MiPush servers cannot be reached here, so no registration id arrives; called members only.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
  public static void registerPush(Context context, String appId, String appKey) {
    if (Logger.sLogger != null) {
      Logger.sLogger.log("registerPush " + appId + ": MiPush service unreachable, no registration id");
    }
  }
}
