/*
 * A FrameLayout overlay that inflates a debug layout and holds one live panel and one VOD panel,
 * with one of them current at a time. setDebugInfo stores a provider and restarts a Timer running
 * RefreshTask, every 1000ms for live playback and every 300ms otherwise. updatePanel picks the
 * panel from isLive, switches to it, feeds it the data and keeps that data for the JSON snapshot
 * that copyToClipboard copies. The static sEnabled flag is shared by all instances and drives both
 * the panel visibility and the switch button label. setDebugInfo and reset are synchronized
 * against each other.
 */
package com.kwai.player.debuginfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;

import com.kwai.player.panel.DebugInfoPanel;
import com.kwai.player.panel.RefreshTask;
import com.kwai.player.panel.SwitchModeClickListener;
import com.kwai.player.panel.SwitchModeLongClickListener;
import com.kwai.player.panel.model.PlayerDebugInfo;

import java.util.Timer;

import tv.danmaku.ijk.media.player.R;

public class KwaiPlayerDebugInfoView extends FrameLayout {

  public TextView mBtnSwitchMode;

  public DebugInfoProvider debugInfoProvider;

  /**
   * Null while no timer is running; stopRefreshTimer cancels it and sets it back to null.
   */
  public Timer refreshTimer;

  public DebugInfoPanel currentPanel;

  /**
   * Timer period, and also the interval handed to a panel when switchPanel selects it.
   * setDebugInfo sets it before starting the timer.
   */
  public long refreshIntervalMs = 300;

  /**
   * Static, so toggling it affects every instance. It is only read when a button is initialized or
   * a panel is switched in.
   */
  public static boolean sEnabled = true;

  /**
   * Read from XML by readAttributes before initSwitchButton applies it as the button's top margin.
   */
  public float toggleButtonYOffset;

  public View rootView;
  public VodViewHolder vodViewHolder;
  public LiveViewHodler liveViewHolder;
  public String appPlayRetryInfo;
  public String extraAppInfo;
  public PlayerDebugInfo debugInfo;


  public interface DebugInfoProvider {

    PlayerDebugInfo getDebugInfo();
  }

  public KwaiPlayerDebugInfoView(Context context) {
    this(context, null);
  }

  public KwaiPlayerDebugInfoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KwaiPlayerDebugInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Because this view is passed as the root, the layout is attached to this view and the
    // returned rootView is this view itself.
    rootView = LayoutInflater.from(context).inflate(R.layout.kwai_player_debug_info_root, this);
    // Fills mBtnSwitchMode through the generated binding. This must happen before initSwitchButton
    // dereferences the button.
    ButterKnife.bind(this);
    readAttributes(attrs);
    initSwitchButton();
    vodViewHolder = new VodViewHolder(getContext(), rootView, attrs);
    liveViewHolder = new LiveViewHodler(getContext(), rootView, attrs);

    // currentPanel is still null at this point, so this call has no effect during construction.
    refreshPanel();
  }

  @Deprecated
  public void resetPanel() {
  }

  public void refreshPanel() {
    if (currentPanel != null) {
      currentPanel.resetInfo();
    }
  }


  /**
   * Each call creates a new Timer whose first run is immediate. setDebugInfo stops the previous
   * timer before calling this.
   */
  public final void startRefreshTimer() {
    refreshTimer = new Timer();
    refreshTimer.schedule(new RefreshTask(this), 0, refreshIntervalMs);
  }

  public synchronized void reset() {
    stopRefreshTimer();
    debugInfoProvider = null;
    refreshPanel();
  }

  /**
   * serializeNulls keeps null fields as explicit null keys. "N/A" is returned until updatePanel
   * has stored some data.
   */
  public String getDebugInfoSnapshot() {
    if (debugInfo != null) {
      GsonBuilder builder = new GsonBuilder();
      builder.serializeNulls();
      return builder.create().toJson(debugInfo);
    }
    return "N/A";
  }

  public final void stopRefreshTimer() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
      refreshTimer = null;
    }
  }


  public void setAppPlayRetryInfo(String appPlayRetryInfo) {
    this.appPlayRetryInfo = appPlayRetryInfo;
  }

  public void setExtraAppInfo(String extraInfo) {
    this.extraAppInfo = extraInfo;
  }


  public static boolean isDebugInfoEnabled() {
    return sEnabled;
  }


  public static boolean setDebugInfoEnabled(boolean enabled) {
    sEnabled = enabled;
    return enabled;
  }

  /**
   * The message depends only on whether the clipboard service exists. A snapshot of "N/A" is still
   * copied and reported as a success.
   */
  public final void copyToClipboard() {
    ClipboardManager clipboard = (ClipboardManager) getContext()
        .getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("", getDebugInfoSnapshot());
    String msg;
    if (clipboard != null) {
      clipboard.setPrimaryClip(clip);
      msg = "复制debugInfo成功，快发给接锅侠们定位Bug吧~";
    } else {
      msg = "DebugInfo信息为空，复制失败";
    }
    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

  }


  /**
   * The label is "关" while enabled and "开" while disabled. The margin is changed only for a
   * nonzero offset, and only on an existing FrameLayout params object.
   */
  public final void initSwitchButton() {
    mBtnSwitchMode.setText(sEnabled ? "关" : "开");
    mBtnSwitchMode.setOnClickListener(new SwitchModeClickListener(this));
    mBtnSwitchMode.setOnLongClickListener(new SwitchModeLongClickListener(this));
    if (toggleButtonYOffset != 0) {
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBtnSwitchMode.getLayoutParams();
      if (lp != null) {
        lp.setMargins(lp.leftMargin, (int) toggleButtonYOffset, lp.rightMargin, lp.bottomMargin);
      }
    }
  }

  /**
   * With null attrs the offset stays 0, which makes initSwitchButton skip the margin. The recycle
   * call in finally runs even if reading fails.
   */
  public final void readAttributes(AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    TypedArray a = getContext()
        .obtainStyledAttributes(attrs, R.styleable.KwaiPlayerDebugInfoView);
    try {
      toggleButtonYOffset = a.getDimension(R.styleable.KwaiPlayerDebugInfoView_toggleButtonYOffset, 0);
    } finally {
      a.recycle();
    }

  }

  /**
   * On a real change this hides the old panel, then resets the new one, gives it the interval and
   * syncs its visibility to sEnabled. Extra info and retry info are pushed on every call, even
   * when the panel is unchanged.
   */
  public final void switchPanel(DebugInfoPanel panel) {

    if (panel != currentPanel) {
      if (currentPanel != null) {   //ready to switch ,hide previous panel
        currentPanel.setPanelVisible(false);
      }
      this.currentPanel = panel;
      if (currentPanel != null) {
        currentPanel.resetInfo();
        currentPanel.setRefreshInterval(refreshIntervalMs);
        if (sEnabled != currentPanel.isPanelVisible()) {
          currentPanel.setPanelVisible(sEnabled);
        }
      }
    }

    if (currentPanel != null) {
      currentPanel.setExtraAppInfo(extraAppInfo);
      currentPanel.setAppPlayRetryInfo(appPlayRetryInfo);
    }
  }

  /**
   * 根据播放场景切换vod/live面板视图
   */
  public void updatePanel(PlayerDebugInfo debugInfo) {
    if (debugInfo == null) {
      return;
    }

    // Live data goes to liveViewHolder and everything else to vodViewHolder, and the choice is
    // re-evaluated on every update.
    DebugInfoPanel panel = debugInfo.isLive() ? liveViewHolder : vodViewHolder;
    if (debugInfo.isLive()) {
      resetPanel();
    }
    switchPanel(panel);
    if (currentPanel != null) {
      currentPanel.updateInfo(debugInfo);
    }

    // Stored after the panel update, so the snapshot always reflects the most recent data passed
    // in.
    this.debugInfo=debugInfo;
  }

  /**
   * A null provider is ignored and the running timer is left untouched. Otherwise the provider is
   * queried once here, and its isLive result fixes the interval until the next call.
   */
  public synchronized void setDebugInfo(DebugInfoProvider debugInfo) {
    if (debugInfo == null) {
      return;
    }
    stopRefreshTimer();
    this.debugInfoProvider = debugInfo;

    // live playback refreshes once per second
    if (debugInfoProvider.getDebugInfo().isLive()) {
      refreshIntervalMs = 1000;
    } else {
      refreshIntervalMs = 300;
    }

    startRefreshTimer();
  }


  /**
   * Returns null before the first setDebugInfo and after reset.
   */
  public static DebugInfoProvider getDebugInfoProvider(KwaiPlayerDebugInfoView infoView) {
    return infoView.debugInfoProvider;
  }


  public static DebugInfoPanel getCurrentPanel(KwaiPlayerDebugInfoView infoView) {
    return infoView.currentPanel;
  }

  public static void copyDebugInfoOf(KwaiPlayerDebugInfoView infoView) {
    infoView.copyToClipboard();
  }
}
