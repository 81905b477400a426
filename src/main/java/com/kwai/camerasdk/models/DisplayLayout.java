package com.kwai.camerasdk.models;

/**
 * How a frame is fitted into a target size: left as it is, or scaled to the given width and height.
 */
public enum DisplayLayout {
  LAYOUT_NONE,
  FIX_WIDTH_HEIGHT
}
