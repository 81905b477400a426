/*
 * Reacts to the result of an audio clip request for a MusicTagHeaderPresenter. Success and failure
 * both close the optional loading dialog. Success stores the clipped file on the host and starts
 * playback, and failure shows a toast. Cancel and progress are forwarded to ClipCallbacks with
 * this instance.
 */
package app.music.tag.ui;

import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.util.ToastUtil;

import app.sheet.LoadingDialog;
import app.common.ClipCallbacks;
import app.common.MusicClipManager;

import java.io.File;

public class AudioClipCallback implements MusicClipManager.ClipCallback {
  public final MusicTagHeaderPresenter host;
  public final LoadingDialog listener;

  public AudioClipCallback(MusicTagHeaderPresenter host, LoadingDialog listener) {
    this.host = host;
    this.listener = listener;
  }

  @Override
  public void onClipReady(File audioFile) {
    if (listener != null) {
      listener.dismiss();
    }
    // A host without params stops here, so the file is never stored on it.
    if (host.getParams() == null) {
      return;
    }

    host.localFile = audioFile;

    // For a null or missing file the reference stays on the host, but playback is not started.
    if (host.localFile == null || !host.localFile.exists()) {
      return;
    }

    // Order matters: localFile is assigned first, then resolveMusicSource runs, then
    // togglePlayback.
    host.resolveMusicSource();
    host.togglePlayback();
  }

  @Override
  public void onClipFailed() {
    if (listener != null) {
      listener.dismiss();
    }
    ToastUtil.normal(R.string.fail_to_clip_audio);
  }

  @Override
  public void onCancel() {
    ClipCallbacks.notifyClipStart(this);
  }

  @Override
  public void onProgress(float percent) {
    ClipCallbacks.notifyClipProgress(this, percent);
  }
}
