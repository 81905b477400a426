/*
 * Tracks the subtitle ids registered with a SubTitleEffectFilter and switches all of them on or
 * off together. attachTo registers this as a PlayerController listener and keeps the controller so
 * getWidth can read its project's width; clipResult is only stored and returned.
 */
package app.editor.media.player;

import app.core.bridge.context.AppContext;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.kwai.video.clipkit.SubTitleEffectFilter;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import java.util.ArrayList;
import java.util.List;

public class SubtitleEffectController extends PlayerController.PlayerEventAdapter {

  /**
   * Holds the ids returned by the filter, in the order added; enableAll and disableAll walk this
   * list.
   */
  public final List<Integer> activeIds = new ArrayList<>();
  public final SubTitleEffectFilter filter;
  public PlayerController playerController;
  public boolean enabled = true;
  public int fallbackWidth;
  public VideoClipResult clipResult;

  public SubtitleEffectController(int width) {
    fallbackWidth = width;
    filter = new SubTitleEffectFilter(AppContext.getContext());
  }

  public void attachTo(PlayerController controller) {
    playerController = controller;
    controller.addListener((PlayerController.PlayerEventAdapter) this);
  }

  public void detachFrom(PlayerController controller) {
    controller.removeListener(this);
  }

  /**
   * Setting the current state again does nothing, so the loops run only on a real change.
   */
  public void setEnabled(boolean flag) {
    if (enabled == flag) {
      return;
    }
    enabled = flag;
    if (enabled) {
      enableAll();
    } else {
      disableAll();
    }
  }

  public void hideSubtitle(int id) {
    filter.a(false, id);
  }

  public void showSubtitle(int id) {
    filter.a(true, id);
  }

  /**
   * The Integer cast makes List.remove drop the value id rather than the element at index id.
   */
  public void removeSubtitle(int id) {
    filter.a(id);
    activeIds.remove((Integer) id);
  }

  public final void disableAll() {
    for (int id : activeIds) {
      filter.c(id);
    }
  }

  public final void enableAll() {
    for (int id : activeIds) {
      filter.b(id);
    }
  }

  /**
   * An unknown id is replaced by the id the filter returns, which comes from a different filter
   * call depending on enabled, and is then recorded. Callers must keep the returned id. A known id
   * passes the subtitle to the filter under that id.
   */
  public int addSubtitle(int id, SubTitleEffectFilter.a_2 subtitle) {
    if (!activeIds.contains(id)) {
      if (enabled) {
        id = filter.b(subtitle);
      } else {
        id = filter.a(subtitle);
      }
      activeIds.add(id);
    } else {
      filter.a(subtitle, id);
    }
    return id;
  }

  public SubTitleEffectFilter getFilter() {
    return filter;
  }

  /**
   * Before attachTo, the width given to the constructor is used.
   */
  public int getWidth() {
    return playerController != null ?
        EditorSdk2Utils.getComputedWidth(playerController.getProject()) : fallbackWidth;
  }

  public VideoClipResult getClipResult() {
    return clipResult;
  }

  public void setClipResult(VideoClipResult clipResult) {
    this.clipResult = clipResult;
  }
}
