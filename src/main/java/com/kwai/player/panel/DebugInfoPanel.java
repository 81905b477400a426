package com.kwai.player.panel;

import com.kwai.player.panel.model.PlayerDebugInfo;

/** One page of the player debug overlay (VOD or live), shown and filled by KwaiPlayerDebugInfoView. */
public abstract class DebugInfoPanel {
  public long refreshIntervalMs;
  public String appPlayRetryInfo;

  public abstract void resetInfo();

  public abstract void updateInfo(PlayerDebugInfo debugInfo);

  public abstract void setPanelVisible(boolean visible);

  public abstract boolean isPanelVisible();

  public abstract void setExtraAppInfo(String extraAppInfo);

  public void setRefreshInterval(long intervalMs) {
    refreshIntervalMs = intervalMs;
  }

  public void setAppPlayRetryInfo(String retryInfo) {
    appPlayRetryInfo = retryInfo;
  }
}
