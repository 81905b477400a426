package com.kwai.camerasdk.audioCapture;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the vendor camera engine's microphone capture: an AudioRecord on its own handler
 * thread (the bridge's audio tasks run on it); the engine's native audio pipeline that would
 * read it is not here, so nothing reads the samples.
 */
public class AudioControllerImpl implements AudioController {
  public final Handler handler;
  public final int sampleRate;
  public final int channels;
  public volatile AudioState state = AudioState.IdleState;
  public StateCallback stateCallback;
  public AudioRecord audioRecord;

  public AudioControllerImpl(Context context, int sampleRate, int channels) {
    this.sampleRate = sampleRate;
    this.channels = channels;
    HandlerThread thread = new HandlerThread("AudioController");
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  /** Creates the recorder; below zero when the format is refused or the microphone can't open. */
  public int initRecording(int sampleRate, int channels) {
    int channelMask = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
    if (bufferSize <= 0) {
      return -1;
    }
    try {
      audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask,
          AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    } catch (RuntimeException e) {
      return -1;
    }
    return audioRecord.getState() == AudioRecord.STATE_INITIALIZED ? 0 : -1;
  }

  public boolean startRecording() {
    try {
      audioRecord.startRecording();
    } catch (RuntimeException e) {
      return false;
    }
    state = AudioState.RecordingState;
    return true;
  }

  public void stopRecording() {
    if (audioRecord != null) {
      try {
        audioRecord.stop();
      } catch (RuntimeException ignored) {
      }
      audioRecord.release();
      audioRecord = null;
    }
    state = AudioState.IdleState;
  }
}
