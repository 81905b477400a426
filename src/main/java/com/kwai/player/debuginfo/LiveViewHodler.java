/*
 * The live-playback debug panel. It binds its views from the shared root, shows either a basic tab
 * or a debugger tab, and rewrites its text views from appLiveQosDebugInfo on each updateInfo.
 * Network speed and bitrate are deltas between successive updateInfo calls, kept in
 * lastSampleTime, lastTotalBytes and lastDecodedBytes, so the first call shows neither value. The
 * selected tab is static, so a newly built holder opens on the last tab chosen.
 */
package com.kwai.player.debuginfo;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfoNew;
import com.kwai.player.panel.BasicTabClickListener;
import com.kwai.player.panel.DebugInfoPanel;
import com.kwai.player.panel.DebuggerTabClickListener;
import com.kwai.player.panel.model.PlayerDebugInfo;

import java.io.StringWriter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.R;

public class LiveViewHodler extends DebugInfoPanel {

  public View mRootDebugInfo;

  public View mTabBtnBasic, mTabBtnDebugger;
  public View mDebugInfoBasicLive, mDebugInfoLiveDebugger;

  //media info
  public TextView mMediaType, mInputUrl, mTvSdkVer, mTvExtraAppInfo, mTvBasic, mTvDelay,
      mAvQueueStatus, mTvFirstScreen, mTotalDataStatus;
  public TextView mDeviceType, mTvComment;
  public TextView mTvAudioCodec, mTvVideoCodec;

  public TextView mTvFirstRender, mTvFirstScreenDetail, mTvBlockInfo, mTvTotalDrop,
      mTvFirstScreenDrop;
  public TextView mTvVencInit, mTvVencDynamic, mTvHostInfo, mTvaencInit;
  public TextView mTvp2sp, mTvSpeedupThreshold;
  public TextView mTvMemoryInfo,mTvCpuInfo;
  public final Context context;
  /**
   * elapsedRealtime of the previous sample. Zero means there is no sample yet, which suppresses
   * the delta lines.
   */
  public long lastSampleTime;
  /**
   * lastTotalBytes is stored after dividing by 1024, while lastDecodedBytes holds the raw
   * decodedDataSize.
   */
  public long lastTotalBytes, lastDecodedBytes;
  /**
   * isPanelVisible reports this flag rather than querying the view, so setPanelVisible must be
   * used to keep the two in step.
   */
  public boolean panelVisible = false;
  /**
   * Static and shared by every instance. selectTab writes it and initTabs restores it.
   */
  public static int currentTab;


  public LiveViewHodler(Context context, View rootView, AttributeSet attrs) {
    this.context = context;
    // Binding must come before disableDebugViews and initTabs, because both dereference bound
    // views.
    ButterKnife.bind(this, rootView);
    disableDebugViews();
    initTabs();
  }

  /**
   * Only the media type, URL and extra info are reset; every other view keeps its last text.
   */
  @Override
  public void resetInfo() {
    //debug info
    mMediaType.setText(R.string.default_na_value);
    mInputUrl.setText(R.string.default_na_value);
    //other info
    mTvExtraAppInfo.setText(R.string.default_na_value);
  }

  @Override
  public void setExtraAppInfo(String extraAppInfo) {
    mTvExtraAppInfo.setText(extraAppInfo);
  }

  @Override
  public void updateInfo(PlayerDebugInfo playerDebugInfo) {
    // With no live QoS data the method returns early and every view keeps its previous text.
    // playerDebugInfo itself is not checked here, because updatePanel already filters out null.
    AppLiveQosDebugInfoNew qosDebugInfo = playerDebugInfo.appLiveQosDebugInfo;
    if (qosDebugInfo == null) {
      return;
    }
    if (qosDebugInfo.isLiveManifest) {
      mMediaType.setText("直播多码率");
    } else {
      mMediaType.setText("普通直播");
    }
    mDeviceType.setText(getDeviceTypeName(qosDebugInfo));
    mInputUrl.setText(qosDebugInfo.playUrl);
    mTvSdkVer.setText(playerDebugInfo.sdkVersion);
    mTvBasic.setText(buildNetworkInfo(qosDebugInfo));
    mTvVideoCodec.setText(qosDebugInfo.videoDecoder);
    mTvAudioCodec.setText(qosDebugInfo.audioDecoder);
    // The same firstScreenTimeTotal value also fills mTvFirstScreen further down.
    mTvFirstRender.setText(String.format(Locale.US, "%dms", qosDebugInfo.firstScreenTimeTotal));
    mTvBlockInfo.setText(String.format(Locale.US, "%d次 | %dms", qosDebugInfo.blockCnt, qosDebugInfo.blockDuration));
    mTvFirstScreenDrop.setText(String.format(Locale.US, "%dms", qosDebugInfo.firstScreenTimeDroppedDuration));
    mTvTotalDrop.setText(String.format(Locale.US, "%dms", qosDebugInfo.totalDroppedDuration));
    mTvDelay.setText(buildDelayInfo(qosDebugInfo));
    mTvHostInfo.setText(qosDebugInfo.hostInfo);
    mTvVencInit.setText(qosDebugInfo.vencInit);
    mTvaencInit.setText(qosDebugInfo.aencInit);
    mTvVencDynamic.setText(qosDebugInfo.vencDynamic);
    mTvComment.setText(qosDebugInfo.comment);

    mAvQueueStatus.setText(buildBufferInfo(qosDebugInfo));
    // Integer division by 1000 truncates, so a value of 1999 is shown as 1KB.
    mTotalDataStatus.setText(String.format(Locale.US, "audio : %dKB | video : %dKB", qosDebugInfo.audioTotalDataSize / 1000, qosDebugInfo.videoTotalDataSize / 1000));

    mTvFirstScreen.setText(String.format(Locale.US, "%dms", qosDebugInfo.firstScreenTimeTotal));
    mTvFirstScreenDetail.setText(qosDebugInfo.firstScreenStepCostInfo);

    mTvMemoryInfo.setText(qosDebugInfo.memoryInfo);
    mTvCpuInfo.setText(qosDebugInfo.cpuInfo);

    mTvSpeedupThreshold.setText(String.format(Locale.US, "%dms", qosDebugInfo.speedupThresholdMs));

    // The P2SP text is written only when the flag equals 1; otherwise the view keeps whatever it
    // showed before.
    if (qosDebugInfo.p2spEnabled == 1) {
      mTvp2sp.setText(buildP2spInfo(qosDebugInfo));
    }
  }

  public final void initTabs() {
    mTabBtnBasic.setOnClickListener(new BasicTabClickListener(this));
    mTabBtnDebugger.setOnClickListener(new DebuggerTabClickListener(this));

    // Restores the static tab, so the tab choice survives the creation of a new holder.
    selectTab(currentTab);
  }

  public final void disableDebugViews() {
    mDebugInfoBasicLive.setEnabled(false);
    mDebugInfoLiveDebugger.setEnabled(false);
  }

  public final String buildNetworkInfo(AppLiveQosDebugInfoNew qosDebugInfo) {
    StringWriter writer = new StringWriter();
    writer.append(String
        .format(Locale.US, "分辨率 : %dx%d\n", qosDebugInfo.width, qosDebugInfo.height));

    writer.append(String.format(Locale.US, "实时帧率 : %.2f/%.2f/%.2f\n",
        qosDebugInfo.videoReadFramesPerSecond,
        qosDebugInfo.videoDecodeFramesPerSecond,
        qosDebugInfo.videoDisplayFramesPerSecond));

    // delta is the time in milliseconds since the previous sample and is only used once
    // lastSampleTime is set.
    long nowTime = SystemClock.elapsedRealtime();
    final long delta = nowTime - lastSampleTime;

    // For manifest streams the reported bandwidth values are shown as they are, and lastTotalBytes
    // is not updated.
    if (qosDebugInfo.isLiveManifest) {
      writer.append(
          "实时网速 : " + qosDebugInfo.kflvBandwidthCurrent + "/" + qosDebugInfo.kflvBandwidthFragment
              + " kb/s\n");
    } else {
      if (lastSampleTime > 0) {
        // The total is divided by 1024 as an integer before the float cast. For example, 128 more
        // units over a 1000ms delta gives 128×8×1000/1000 = 1024 kb/s.
        float speedKBps =
            (((float) (qosDebugInfo.totalDataSize / 1024 - lastTotalBytes)) * 8 * 1000.0f)
                / delta;
        writer.append(
            "实时网速 : " + String.format(Locale.US, "%.2f ", speedKBps) + "kb/s\n");
      }
      lastTotalBytes = qosDebugInfo.totalDataSize / 1024;
    }

    if (lastSampleTime > 0) {
      // The decoded delta ×8×1000/(1024×delta) is printed unformatted. For example, 256000 more
      // over 2000ms gives 1000.0 kbps.
      writer.append("码率 : " + (qosDebugInfo.decodedDataSize - lastDecodedBytes) * 8 * 1000.0f /
          (1024.0f * delta) + " kbps");
    }
    lastDecodedBytes = qosDebugInfo.decodedDataSize;
    // Read again instead of reusing nowTime, so the stored time includes the time spent building
    // this string.
    lastSampleTime = SystemClock.elapsedRealtime();

    return writer.toString();
  }


  /**
   * Times are converted from milliseconds to seconds and byte counts are divided by 1000. For
   * example, 1500 and 2048 give "1.50s | 2.05KB".
   */
  public final String buildBufferInfo(AppLiveQosDebugInfoNew qosDebugInfoNew) {
    StringWriter bufferInfoWriter = new StringWriter();

    bufferInfoWriter.append(
        String.format(Locale.US, "%s : %.2fs | %.2fKB\n", "a-packet",
            qosDebugInfoNew.audioBufferTimeLength / 1000f,
            qosDebugInfoNew.audioBufferByteLength / 1000f));

    // Manifest streams show the current, estimated and predicted video buffer in place of the
    // single buffer length.
    if (qosDebugInfoNew.isLiveManifest) {
      bufferInfoWriter.append(
          String.format(Locale.US, "%s : %.2f/%.2f/%.2fs | %.2fKB", "v-packet",
              qosDebugInfoNew.kflvCurrentBufferMs / 1000f,
              qosDebugInfoNew.kflvEstimateBufferMs / 1000f,
              qosDebugInfoNew.kflvPredictedBufferMs / 1000f,
              qosDebugInfoNew.videoBufferByteLength / 1000f));
    } else {
      bufferInfoWriter.append(
          String.format(Locale.US, "%s : %.2fs | %.2fKB", "v-packet",
              qosDebugInfoNew.videoBufferTimeLength / 1000f,
              qosDebugInfoNew.videoBufferByteLength / 1000f));
    }


    return bufferInfoWriter.toString();
  }


  public final String buildP2spInfo(AppLiveQosDebugInfoNew qosDebugInfoNew) {
    StringWriter p2SpInfoWriter = new StringWriter();

    p2SpInfoWriter.append(String.format(Locale.US,
        "P2SP Bytes used/downloaded: %d/%d\n",
        qosDebugInfoNew.p2spUsedBytes,
        qosDebugInfoNew.p2spDownloadBytes));

    p2SpInfoWriter.append(String.format(Locale.US,
        "CDN Bytes used/downloaded: %d/%d\n",
        qosDebugInfoNew.cdnUsedBytes,
        qosDebugInfoNew.cdnDownloadBytes));

    p2SpInfoWriter.append(String.format(Locale.US,
        "P2SP Switch success/attempts: %d/%d, dur: %d\n",
        qosDebugInfoNew.p2spSwitchSuccessAttempts,
        qosDebugInfoNew.p2spSwitchAttempts,
        qosDebugInfoNew.p2spSwitchDurationMs));

    p2SpInfoWriter.append(String.format(Locale.US,
        "CDN Switch success/attempts: %d/%d, dur: %d\n",
        qosDebugInfoNew.cdnSwitchSuccessAttempts,
        qosDebugInfoNew.cdnSwitchAttempts,
        qosDebugInfoNew.cdnSwitchDurationMs));

    return p2SpInfoWriter.toString();
  }

  /**
   * Maps the codes 0 to 4 to names; any other code returns an empty string.
   */
  public final String getDeviceTypeName(AppLiveQosDebugInfoNew qosDebugInfoNew) {
    int device = qosDebugInfoNew.sourceDeviceType;
    switch (device) {
      case 4:
        return "Glass";
      case 2:
        return "FrontCamera";
      case 3:
        return "BackCamera";
      case 1:
        return "Camera";
      case 0:
        return "Unknown";
      default:
        return "";
    }
  }

  /**
   * Values of 1000 and above are shown in seconds with two decimals, so 1500 gives "1.50s", while
   * 999 gives "999ms".
   */
  public static String formatDuration(long mills) {
    if (mills >= 1000) {
      return String.format(Locale.US, "%.2fs", mills / 1000.0f);
    }
    return String.format(Locale.US, "%dms", mills);
  }

  /**
   * Updates the flag and the root view's visibility together, so isPanelVisible stays consistent
   * with what is shown.
   */
  @Override
  public void setPanelVisible(boolean visible) {
    panelVisible = visible;
    mRootDebugInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean isPanelVisible() {
    return panelVisible;
  }

  /**
   * Tab 0 is basic and tab 1 is debugger. Any other value deselects and hides both, but is still
   * stored in currentTab.
   */
  public void selectTab(int tab) {
    mTabBtnBasic.setSelected(tab == 0);
    mTabBtnDebugger.setSelected(tab == 1);

    mDebugInfoBasicLive.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
    mDebugInfoLiveDebugger.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);

    currentTab = tab;
  }

  /**
   * Produces one audio delay line followed by the four video delay stages in order, each formatted
   * by formatDuration.
   */
  public final String buildDelayInfo(AppLiveQosDebugInfoNew qosDebugInfoNew) {
    StringWriter delayInfoWriter = new StringWriter();

    delayInfoWriter.append(
        String.format(Locale.US, "Audio=%s\n", formatDuration(qosDebugInfoNew.audioDelay)));

    delayInfoWriter.append(String
        .format(Locale.US, "Video=[%s, %s, %s, %s]",
            formatDuration(qosDebugInfoNew.videoDelayRecv),
            formatDuration(qosDebugInfoNew.videoDelayBefDec),
            formatDuration(qosDebugInfoNew.videoDelayAftDec),
            formatDuration(qosDebugInfoNew.videoDelayRender)));

    return delayInfoWriter.toString();
  }

}
