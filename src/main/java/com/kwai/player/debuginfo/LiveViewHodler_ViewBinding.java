/*
 * Binds the live debug panel's views from an inflated layout into the holder's fields, in
 * ButterKnife style. The constructor looks up every id under source once and assigns the result to
 * the holder, and unbind drops the link to the holder. Every lookup is required, so a layout that
 * lacks any of these ids fails at construction instead of leaving a field null.
 */
package com.kwai.player.debuginfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.danmaku.ijk.media.player.R;

public class LiveViewHodler_ViewBinding implements Unbinder {

  /**
   * Set only between construction and unbind. Unbind sets it to null but leaves the views already
   * assigned to the holder's fields.
   */
  public LiveViewHodler target;

  /**
   * source is the root that each id is searched under, so it must be the inflated panel that
   * contains all of these ids.
   */
  public LiveViewHodler_ViewBinding(LiveViewHodler target, View source) {
    this.target = target;

    // These five are kept as plain View because nothing here needs a narrower type. A missing id
    // throws IllegalStateException, and its message names the field given in the third argument.
    target.mRootDebugInfo = Utils.findRequiredView(source, R.id.root_debug_info_live, "field 'mRootDebugInfo'");
    target.mTabBtnBasic = Utils.findRequiredView(source, R.id.tab_btn_basic, "field 'mTabBtnBasic'");
    target.mTabBtnDebugger = Utils.findRequiredView(source, R.id.tab_btn_debugger, "field 'mTabBtnDebugger'");
    target.mDebugInfoBasicLive = Utils.findRequiredView(source, R.id.debug_info_basic_live, "field 'mDebugInfoBasicLive'");
    target.mDebugInfoLiveDebugger = Utils.findRequiredView(source, R.id.debug_info_live_debugger, "field 'mDebugInfoLiveDebugger'");
    // From here on each view is cast to TextView. A view that has the id but is of another type
    // fails here with an IllegalStateException naming the field, not with a later
    // ClassCastException.
    target.mMediaType = Utils.findRequiredViewAsType(source, R.id.live_media_type, "field 'mMediaType'", TextView.class);
    target.mInputUrl = Utils.findRequiredViewAsType(source, R.id.live_input_url, "field 'mInputUrl'", TextView.class);
    target.mTvSdkVer = Utils.findRequiredViewAsType(source, R.id.live_tv_sdk_ver, "field 'mTvSdkVer'", TextView.class);
    target.mDeviceType = Utils.findRequiredViewAsType(source, R.id.live_device_type, "field 'mDeviceType'", TextView.class);
    target.mTvBasic = Utils.findRequiredViewAsType(source, R.id.live_tv_basic, "field 'mTvBasic'", TextView.class);
    target.mAvQueueStatus = Utils.findRequiredViewAsType(source, R.id.live_av_queue_status, "field 'mAvQueueStatus'", TextView.class);
    target.mTotalDataStatus = Utils.findRequiredViewAsType(source, R.id.live_total_data_status, "field 'mTotalDataStatus'", TextView.class);
    target.mTvDelay = Utils.findRequiredViewAsType(source, R.id.live_tv_delay, "field 'mTvDelay'", TextView.class);
    target.mTvFirstScreen = Utils.findRequiredViewAsType(source, R.id.live_tv_first_screen, "field 'mTvFirstScreen'", TextView.class);
    target.mTvAudioCodec = Utils.findRequiredViewAsType(source, R.id.live_tv_audio_codec, "field 'mTvAudioCodec'", TextView.class);
    target.mTvVideoCodec = Utils.findRequiredViewAsType(source, R.id.live_tv_video_codec, "field 'mTvVideoCodec'", TextView.class);
    // Each lookup is independent of the others, so these assignments can be reordered or extended
    // one id at a time.
    target.mTvExtraAppInfo = Utils.findRequiredViewAsType(source, R.id.live_tv_extra_app_info, "field 'mTvExtraAppInfo'", TextView.class);
    target.mTvFirstRender = Utils.findRequiredViewAsType(source, R.id.live_tv_first_render, "field 'mTvFirstRender'", TextView.class);
    target.mTvFirstScreenDetail = Utils.findRequiredViewAsType(source, R.id.live_tv_first_screen_detail, "field 'mTvFirstScreenDetail'", TextView.class);
    target.mTvBlockInfo = Utils.findRequiredViewAsType(source, R.id.live_tv_block_info, "field 'mTvBlockInfo'", TextView.class);
    target.mTvTotalDrop = Utils.findRequiredViewAsType(source, R.id.live_tv_total_drop, "field 'mTvTotalDrop'", TextView.class);
    target.mTvFirstScreenDrop = Utils.findRequiredViewAsType(source, R.id.live_tv_first_screen_drop, "field 'mTvFirstScreenDrop'", TextView.class);
    target.mTvVencInit = Utils.findRequiredViewAsType(source, R.id.live_tv_venc_init, "field 'mTvVencInit'", TextView.class);
    target.mTvVencDynamic = Utils.findRequiredViewAsType(source, R.id.live_tv_venc_dynamic, "field 'mTvVencDynamic'", TextView.class);
    target.mTvaencInit = Utils.findRequiredViewAsType(source, R.id.live_tvaenc_init, "field 'mTvaencInit'", TextView.class);
    target.mTvHostInfo = Utils.findRequiredViewAsType(source, R.id.live_tv_host_info, "field 'mTvHostInfo'", TextView.class);
    target.mTvp2sp = Utils.findRequiredViewAsType(source, R.id.live_tvp2sp, "field 'mTvp2sp'", TextView.class);
    target.mTvSpeedupThreshold = Utils.findRequiredViewAsType(source, R.id.live_tv_speedup_threshold, "field 'mTvSpeedupThreshold'", TextView.class);
    target.mTvMemoryInfo = Utils.findRequiredViewAsType(source, R.id.live_tv_memory_info, "field 'mTvMemoryInfo'", TextView.class);
    target.mTvCpuInfo = Utils.findRequiredViewAsType(source, R.id.live_tv_cpu_info, "field 'mTvCpuInfo'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.live_tv_comment, "field 'mTvComment'", TextView.class);
  }

  /**
   * This does not clear the holder's view fields, so the holder can still reach its views after
   * unbinding.
   */
  @Override
  public void unbind() {
    target = null;
  }
}
