/*
 * Owns one ReportingPreviewPlayer and can rebuild it after releasePlayer. The controller keeps
 * loop, A/V sync, listeners, project, filters and a pending seek time. setupPlayer reapplies all
 * of them to each new player. The filters sit in a CancelChecker render chain at slots 0, 1 and 2.
 * Player events reach the registered PlayerEventAdapters through one PreviewEventDispatcher.
 * releasePlayer keeps that state so play() can resume at the saved time, while release() also
 * clears listeners and filters.
 */
package app.editor.media.player;

import android.util.Log;

import app.bridge.StorageDirs;
import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.publish.passthrough.PassThroughConverter;
import app.util.HandlerUtils;
import app.player.CancelChecker;
import app.player.EffectFilter;
import app.player.RegionOverlayFilter;
import app.player.ReportingPreviewPlayer;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.PreviewEventListenerV2;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.RenderPosDetail;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerController {
  public final BaseActivity sdkContext;
  public final PassThroughParams passThroughParams;
  /**
   * Copy-on-write, so listeners can be added or removed while the dispatcher iterates over the
   * list.
   */
  public final List<PlayerEventAdapter> listeners = new CopyOnWriteArrayList<>();
  /**
   * The same dispatcher is attached to every player that setupPlayer creates.
   */
  public final PreviewEventListenerV2 listenerAdapter = new PreviewEventDispatcher(this);

  public boolean released;
  /**
   * -1.0 means no pending seek. releasePlayer and seekTo (when there is no live player) store a
   * time here, and play() consumes it.
   */
  public double pendingTime = -1.0D;
  public ReportingPreviewPlayer player;
  public EditorSdk2.VideoEditorProject project;

  public CancelChecker renderChain;
  public RegionOverlayFilter extraFilter;
  public EffectFilter baseFilter;       // 基础滤镜
  public EffectFilter overlayFilter;
  public SubtitleEffectController defaultExternalFilter;
  public SubtitleEffectController externalFilter;

  public boolean loopEnabled;
  public boolean avSyncEnabled;
  public ExternalFilterRequestListenerV2 externalFilterListener;
  public PreviewPlayer.CheckEnhanceFilterListener enhanceFilterListener;

  /**
   * The player is built right away, so passThroughParams must be non-null here.
   */
  public PlayerController(BaseActivity sdkContext, PassThroughParams passThroughParams) {
    this.sdkContext = sdkContext;
    this.passThroughParams = passThroughParams;
    setupPlayer();
  }

  /**
   * Raw-typed accessor used by PreviewEventDispatcher to read the listener list on every event.
   */
  public static List getListeners(PlayerController controller) {
    return controller.listeners;
  }

  public void addListener(PlayerEventAdapter listener) {
    if (listener == null) { return; }
    listeners.add(listener);
  }

  public void removeListener(PlayerEventAdapter listener) {
    if (listener == null) { return; }
    listeners.remove(listener);
  }

  /**
   * Called by the constructor and by play() after a release. Filters are created only while their
   * field is null, so after releasePlayer the same render chain and filters are reattached to the
   * new player. After release() they are all rebuilt.
   */
  public final void setupPlayer() {
    released = false;
    player = new ReportingPreviewPlayer(sdkContext);
    player.setReport(passThroughParams.mSessionId, PassThroughConverter.toAnalyticsEvent(passThroughParams));
    if (renderChain == null) { renderChain = new CancelChecker(); }
    renderChain.attachPlayer(player);
    if (baseFilter == null) {  // 设置默认滤镜
      baseFilter = new EffectFilter(null);
      baseFilter.setEnabled(false);  // 默认滤镜先不启用
      renderChain.addFilter(baseFilter, 0);
    }
    if (extraFilter == null) {
      extraFilter = new RegionOverlayFilter();
      // Slot layout: base filter 0, region overlay 1, default subtitle effect 2; setOverlayFilter
      // also uses slot 0 and setExternalFilter slot 2.
      renderChain.addFilter(extraFilter, 1);
    }
    if (defaultExternalFilter == null) {  // 设置默认的特效
      defaultExternalFilter = new SubtitleEffectController(0);
      renderChain.addFilter(defaultExternalFilter.getFilter(), 2);
      defaultExternalFilter.attachTo(this);
    }

    player.setAVSync(avSyncEnabled);
    player.setLoop(loopEnabled);
    player.setPreviewEventListener(listenerAdapter);
    if (externalFilterListener != null) {
      player.setExternalFilterRequestListenerV2(externalFilterListener);
    }
    if (enhanceFilterListener != null) {
      player.checkEnhanceAsync(enhanceFilterListener);
    }

    // Hands the saved project to the new player and refreshes it.
    if (project != null) { setProject(project); }
    // onPrepared goes to every listener each time a player is built, after it is fully configured.
    for (PlayerEventAdapter listener : listeners) {
      listener.onPrepared(player);
    }
  }

  public boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  public void pausePlayer() {
    if (player != null) { player.pause(); }
  }

  public void seekAndPlay(double timeSeconds) {
    if (isPlaying()) { pausePlayer(); }
    seekTo(timeSeconds);
    play();
  }

  public void play() {
    // A released player is rebuilt first, then the pending seek is applied before playback starts.
    if (isReleased()) { setupPlayer(); }
    if (pendingTime != -1.0D) {
      player.seek(pendingTime);
      pendingTime = -1.0D;
    }
    if (!player.isPlaying()) { player.play(); }
  }

  /**
   * Saves the current position so the next play() resumes there. The released flag is set even
   * when there is no player.
   */
  public synchronized void releasePlayer() {
    if (player != null) {
      pendingTime = player.getCurrentTime();
      player.release();
    }
    this.released = true;
  }

  /**
   * Full teardown. Project, loop and A/V sync settings are kept, so a later play() rebuilds a
   * player with them but with fresh filters and no listeners.
   */
  public void release() {
    releasePlayer();
    listeners.clear();
    player = null;
    renderChain = null;
    externalFilterListener = null;
    enhanceFilterListener = null;
    extraFilter = null;
    overlayFilter = null;
    baseFilter = null;
    externalFilter = null;
    defaultExternalFilter = null;
    pendingTime = -1;
  }

  public boolean isReleased() {
    return released;
  }

  /**
   * The project is stored even without a player, so setupPlayer can apply it later.
   */
  public void setProject(EditorSdk2.VideoEditorProject project) {
    this.project = project;
    PreviewPlayer previewPlayer = this.player;
    if (previewPlayer != null) {
      previewPlayer.mProject = project;
      refreshProject();
    }
  }

  /**
   * Skipped while released. Any Throwable from updateProject is reported and swallowed, and the
   * update time is logged.
   */
  public void refreshProject() {
    if (isReleased()) {
      return;
    } else {
      try {
        long startTime = System.currentTimeMillis();
        this.player.updateProject();
        long endTime = System.currentTimeMillis();
        Log.i("EditPlayer", "time cost = " + (endTime - startTime));
        return;
      } catch (Throwable throwable) {
        ErrorReporter.reportError(throwable);
        return;
      }
    }
  }

  /**
   * @return 预览播放器
   */
  public PreviewPlayer getPlayer() {
    return player;
  }

  public EditorSdk2.VideoEditorProject getProject() {
    return project;
  }

  public double getCurrentTime() {
    return player != null ? player.getCurrentTime() : 0D;
  }

  public void seekTo(double seekSeconds) {
    if (player == null || isReleased()) {
      // With no live player, the target is held until play() applies it.
      pendingTime = seekSeconds;
      return;
    }
    pendingTime = -1D;
    player.seek(seekSeconds);

    // Pushes the new time through the dispatcher so listeners see it without waiting for the
    // player's own update.
    HandlerUtils.post(() -> listenerAdapter.onTimeUpdate(player, seekSeconds));
  }

  /**
   * Swaps the filter at slot 0. Nothing changes while there is no render chain, and a new filter
   * is stored only if it is non-null.
   */
  public void setOverlayFilter(EffectFilter overlayFilter) {
    if (this.overlayFilter != overlayFilter) {
      if (renderChain != null) {
        if (this.overlayFilter != null) { renderChain.removeFilter(this.overlayFilter, 0); }
        if (overlayFilter != null) {
          renderChain.addFilter(overlayFilter, 0);
          this.overlayFilter = overlayFilter;
        }
      }
    }
  }

  public void setExternalFilter(SubtitleEffectController externalFilter) {
    // 设置视频特效滤镜
    if (this.externalFilter != externalFilter) {
      if (renderChain != null && this.externalFilter != null) {
        this.externalFilter.detachFrom(this);
        renderChain.removeFilter(this.externalFilter.getFilter(), 2);
      }
      if (renderChain != null && externalFilter != null) {
        // The new filter's directory is set to the subtitle-effect folder before it joins the
        // chain.
        externalFilter.getFilter().setDirectory(StorageDirs.getSubtitleEffectDir().getAbsolutePath());
        renderChain.addFilter(externalFilter.getFilter(), 2);
        externalFilter.attachTo(this);
      }
      // Stored even when there is no render chain.
      this.externalFilter = externalFilter;
    }
  }

  public void setLoopEnabled(boolean enable) {
    // Kept so setupPlayer reapplies it to a rebuilt player.
    this.loopEnabled = enable;
    if (player != null) { player.setLoop(enable); }
  }

  public void setAvSyncEnabled(boolean enabled) {
    this.avSyncEnabled = enabled;
    if (player != null) { player.setAVSync(enabled); }
  }

  public void setExternalFilterListener(ExternalFilterRequestListenerV2 listener) {
    // With no player the listener is neither stored nor applied.
    if (player == null) { return; }
    this.externalFilterListener = listener;
    player.setExternalFilterRequestListenerV2(externalFilterListener);
  }

  public void setEnhanceFilterListener(PreviewPlayer.CheckEnhanceFilterListener listener) {
    // Also ignored while released, so it is not saved for the next player.
    if (player == null || released) { return; }
    this.enhanceFilterListener = listener;
    player.checkEnhanceAsync(listener);
  }

  public RegionOverlayFilter getExtraFilter() {
    return extraFilter;
  }

  /**
   * 播放器事件监听器，所有回调默认空实现。
   */
  public abstract static class PlayerEventAdapter implements PreviewEventListenerV2 {
    /**
     * 预览播放器创建完成后的回调方法
     */
    public void onPrepared(PreviewPlayer player) {}

    @Override
    public void onAnimatedSubAssetsRender(PreviewPlayer player,
                                          double renderTime,
                                          EditorSdk2.AnimatedSubAssetRenderData[] renderData) {
    }

    @Override
    public void onMvServiceDidInitialized(PreviewPlayer player) {}

    @Override
    public void onDetached(PreviewPlayer player) {}

    @Override
    public void onTimeUpdateWithRenderPosDetail(PreviewPlayer player,
                                                RenderPosDetail detail) {}

    @Override
    public void onUpdatePCMData(byte[] pcmData, double startTime, double endTime) {}

    @Override
    public void onPause(PreviewPlayer player) {}

    @Override
    public void onEnd(PreviewPlayer player) {}

    @Override
    public void onError(PreviewPlayer player) {}

    @Override
    public void onPlay(PreviewPlayer player) {}

    @Override
    public void onPlaying(PreviewPlayer player) {}

    @Override
    public void onSeeked(PreviewPlayer player) {}

    @Override
    public void onSeeking(PreviewPlayer player) {}

    @Override
    public void onSlideShowReady(PreviewPlayer player) {}

    /**
     * Also receives the time update that seekTo posts.
     */
    @Override
    public void onTimeUpdate(PreviewPlayer player, double time) {}

    @Override
    public void onWaiting(PreviewPlayer player) {}

    @Override
    public void onEndNoFaceWarning(PreviewPlayer player) {}

    @Override
    public void onHasNoFaceWarning(PreviewPlayer player) {}

    @Override
    public void onFrameRender(PreviewPlayer player, double renderTime, long[] frameData) {}

    @Override
    public void onLoadedData(PreviewPlayer player) {}
  }
}
