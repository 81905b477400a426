// Stand-in for the Xiaomi MiPush SDK: the MiPush servers cannot be reached here, so no registration id arrives; called members only.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
  private final String content;

  public MiPushMessage(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }
}
