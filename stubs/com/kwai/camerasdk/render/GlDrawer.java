package com.kwai.camerasdk.render;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.video.VideoFrame;

/**
 * Stand-in for the vendor camera engine's native frame drawer (its shader programs live in the
 * engine's natives). It draws nothing; it keeps the last frame and the area it was asked to fill.
 * Member names are the obfuscated ones its callers use: a(...) draws, a() releases.
 */
public class GlDrawer {
  public VideoFrame lastFrame;
  public int width;
  public int height;
  public DisplayLayout layout;
  public boolean released;

  public void a(VideoFrame frame, int x, int y, int width, int height, boolean mirror, DisplayLayout layout) {
    if (released) {
      return;
    }
    this.lastFrame = frame;
    this.width = width;
    this.height = height;
    this.layout = layout;
  }

  public void a() {
    released = true;
    lastFrame = null;
  }
}
