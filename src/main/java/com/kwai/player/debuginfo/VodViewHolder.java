/*
 * Shows the VOD page of the player overlay in four text rows under one root view. resetInfo puts
 * the placeholder string in every row, and updateInfo fills the version and URL from a player
 * reading. The retry and extra rows are filled through their own setters, and visibility is
 * tracked in a flag beside the root view's own state.
 */
package com.kwai.player.debuginfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.kwai.player.panel.DebugInfoPanel;
import com.kwai.player.panel.model.PlayerDebugInfo;

import tv.danmaku.ijk.media.player.R;

/** VOD playback panel: the player's SDK version and URL, with the app's retry and extra info. */
public class VodViewHolder extends DebugInfoPanel {
  public final View mRootDebugInfo;
  public final TextView mTvSdkVer, mTvPlayUrl, mTvRetryInfo, mTvExtraAppInfo;
  public boolean panelVisible;

  /**
   * context and attrs are not used. Each view is looked up under rootView, and an id absent from
   * that layout leaves its field null.
   */
  public VodViewHolder(Context context, View rootView, AttributeSet attrs) {
    mRootDebugInfo = rootView.findViewById(R.id.root_debug_info_vod);
    mTvSdkVer = rootView.findViewById(R.id.vod_tv_sdk_ver);
    mTvPlayUrl = rootView.findViewById(R.id.vod_tv_play_url);
    mTvRetryInfo = rootView.findViewById(R.id.vod_tv_retry_info);
    mTvExtraAppInfo = rootView.findViewById(R.id.vod_tv_extra_app_info);
  }

  @Override
  public void resetInfo() {
    mTvSdkVer.setText(R.string.default_na_value);
    mTvPlayUrl.setText(R.string.default_na_value);
    mTvRetryInfo.setText(R.string.default_na_value);
    mTvExtraAppInfo.setText(R.string.default_na_value);
  }

  @Override
  public void updateInfo(PlayerDebugInfo debugInfo) {
    // Only the version and URL come from the reading, so retry and extra text set earlier stays
    // until resetInfo.
    mTvSdkVer.setText(debugInfo.sdkVersion);
    mTvPlayUrl.setText(debugInfo.playUrl);
  }

  @Override
  public void setPanelVisible(boolean visible) {
    panelVisible = visible;
    // GONE rather than INVISIBLE, so a hidden panel takes no space in the layout.
    mRootDebugInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean isPanelVisible() {
    return panelVisible;
  }

  @Override
  public void setExtraAppInfo(String extraAppInfo) {
    mTvExtraAppInfo.setText(extraAppInfo);
  }

  @Override
  public void setAppPlayRetryInfo(String retryInfo) {
    // The base class keeps the text as appPlayRetryInfo, and the row shows the same text.
    super.setAppPlayRetryInfo(retryInfo);
    mTvRetryInfo.setText(retryInfo);
  }
}
