/*
 * Forwards captured video and audio frames into a native media source, created from a destination
 * handle when the object is built. release destroys that source once. Forwarding and release share
 * one lock, so no frame reaches a destroyed source.
 */
package com.kwai.camerasdk.videoCapture;

import com.kwai.camerasdk.audio.AudioFrame;
import com.kwai.camerasdk.video.VideoFrame;

import app.contract.SessionContract;

public class DaenerysFrameObserver implements SessionContract {
  /**
   * Native handle returned by nativeCreateMediaSource; it stays the same for the object's life.
   */
  public final long nativeHandle;
  public final Object lock = new Object();
  public volatile boolean released;

  public DaenerysFrameObserver(long destHandle) {
    this.nativeHandle = nativeCreateMediaSource(destHandle);
    this.released = false;
  }

  private native long nativeCreateMediaSource(long handle);

  private native void nativeDestroyMediaSource(long nativeHandle);

  private native void nativeOnVideoFrameCaptured(long nativeHandle, VideoFrame videoFrame);

  private native void nativeOnAudioFrameCaptured(long nativeHandle, AudioFrame audioFrame);

  /**
   * A second call finds released set and returns without destroying again.
   */
  public void release() {
    synchronized (lock) {
      if (this.released) {
        return;
      }
      nativeDestroyMediaSource(nativeHandle);
      this.released = true;
    }
  }

  /**
   * Once released, frames are dropped without notice.
   */
  public void onVideoFrame(VideoFrame frame) {
    synchronized (lock) {
      if (this.released) {
        return;
      }
      nativeOnVideoFrameCaptured(nativeHandle, frame);
    }
  }

  public void onAudioFrame(AudioFrame frame) {
    synchronized (lock) {
      if (this.released) {
        return;
      }
      nativeOnAudioFrameCaptured(nativeHandle, frame);
    }
  }
}
