package com.kwai.camerasdk.audio;

/**
 * Stand-in for the vendor camera engine's audio frame: PCM bytes with their format and time.
 */
public class AudioFrame {
  public byte[] data;
  public int sampleRate;
  public int channels;
  public long timestamp;
}
