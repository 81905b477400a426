// Stand-in for the Xiaomi MiPush SDK: the MiPush servers cannot be reached here, so no registration id arrives; called members only.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands a pass-through message broadcast (its content in the "content" extra) to the app's receiver. */
public abstract class PushMessageReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(intent.getAction())) {
      onReceivePassThroughMessage(context, new MiPushMessage(intent.getStringExtra("content")));
    }
  }

  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {}
}
