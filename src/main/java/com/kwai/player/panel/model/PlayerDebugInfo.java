package com.kwai.player.panel.model;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfoNew;

/** One reading of a player's state for the debug overlay; live playback carries its QoS figures. */
public class PlayerDebugInfo {
  public String sdkVersion;
  public String playUrl;
  public AppLiveQosDebugInfoNew appLiveQosDebugInfo;

  public boolean isLive() {
    return appLiveQosDebugInfo != null;
  }
}
