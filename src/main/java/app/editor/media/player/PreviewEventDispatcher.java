/*
 * Receives every PreviewEventListenerV2 callback from the player and passes it to each listener
 * registered on the controller, in list order. The list is read again for each event, so changes
 * apply from the next event on. Three callbacks are empty and not forwarded:
 * onAnimatedSubAssetsRender, onEndNoFaceWarning and onHasNoFaceWarning. onTimeUpdate drops a value
 * equal to the last one it forwarded.
 */
package app.editor.media.player;

import com.kwai.video.editorsdk2.PreviewEventListenerV2;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.RenderPosDetail;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.List;

public class PreviewEventDispatcher implements PreviewEventListenerV2 {
  public final PlayerController controller;
  /**
   * Starts at 0.0, so a first update reporting exactly 0.0 is not forwarded.
   */
  public double lastTime;

  public PreviewEventDispatcher(PlayerController controller) {
    this.controller = controller;
  }

  /**
   * Not passed on to listeners.
   */
  @Override
  public void onAnimatedSubAssetsRender(PreviewPlayer player, double d, EditorSdk2.AnimatedSubAssetRenderData[] data) {

  }

  @Override
  public void onDetached(PreviewPlayer player) {
    // Unchecked cast; the list's elements are PlayerEventAdapters, which implement this interface.
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onDetached(player);
    }
  }

  @Override
  public void onEnd(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onEnd(player);
    }
  }

  /**
   * Not passed on to listeners.
   */
  @Override
  public void onEndNoFaceWarning(PreviewPlayer player) {

  }

  @Override
  public void onError(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onError(player);
    }
  }

  @Override
  public void onFrameRender(PreviewPlayer player, double renderTime, long[] frameData) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onFrameRender(player, renderTime, frameData);
    }
  }

  /**
   * Not passed on to listeners.
   */
  @Override
  public void onHasNoFaceWarning(PreviewPlayer player) {

  }

  @Override
  public void onLoadedData(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onLoadedData(player);
    }
  }

  @Override
  public void onMvServiceDidInitialized(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onMvServiceDidInitialized(player);
    }
  }

  @Override
  public void onPause(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onPause(player);
    }
  }

  @Override
  public void onPlay(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onPlay(player);
    }
  }

  @Override
  public void onPlaying(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onPlaying(player);
    }
  }

  @Override
  public void onSeeked(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onSeeked(player);
    }
  }

  @Override
  public void onSeeking(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onSeeking(player);
    }
  }

  @Override
  public void onSlideShowReady(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onSlideShowReady(player);
    }
  }

  @Override
  public void onTimeUpdate(PreviewPlayer player, double time) {
    // Repeats are dropped: updates 1.5, 1.5, 2.0 forward 1.5 and then 2.0. The update posted by
    // seekTo passes through here too, so seeking to the last reported time sends nothing.
    if (lastTime == time) { return; }
    lastTime = time;
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onTimeUpdate(player, time);
    }
  }

  @Override
  public void onTimeUpdateWithRenderPosDetail(PreviewPlayer player, RenderPosDetail detail) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onTimeUpdateWithRenderPosDetail(player, detail);
    }
  }

  @Override
  public void onUpdatePCMData(byte[] pcmData, double startTime, double endTime) {
    // Every listener gets the same array reference, so changes one listener makes to it are seen
    // by the listeners after it.
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onUpdatePCMData(pcmData, startTime, endTime);
    }
  }

  @Override
  public void onWaiting(PreviewPlayer player) {
    for (PreviewEventListenerV2 item : (List<PreviewEventListenerV2>) PlayerController.getListeners(controller)) {
      item.onWaiting(player);
    }
  }
}
