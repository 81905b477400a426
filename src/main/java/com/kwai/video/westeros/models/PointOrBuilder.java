package com.kwai.video.westeros.models;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by Point and its Builder. Unset coordinates read 0.
 */
public interface PointOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 坐标x
   * </pre>
   *
   * <code>float x = 1;</code>
   */
  float getX();

  /**
   * <pre>
   * 坐标y
   * </pre>
   *
   * <code>float y = 2;</code>
   */
  float getY();
}
