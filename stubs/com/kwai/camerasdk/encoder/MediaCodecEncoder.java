package com.kwai.camerasdk.encoder;

import android.media.MediaCodec;

/**
 * Stand-in for the vendor camera engine's hardware encoder wrapper: holds the platform codec that
 * the bridge's stop task stops and releases; the native muxing side is not here.
 */
public class MediaCodecEncoder {
  public MediaCodec mediaCodec;
}
