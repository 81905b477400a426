/*
 * Feeds clip results into an RxJava ObservableEmitter so that a clip can take part in an
 * Observable chain in TagShootPresenter.
 */
package app.music.tag.ui;

import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ClipCallbacks;
import app.common.MusicClipManager;
import app.common.ResourceUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;

public class RxAudioClipCallback implements MusicClipManager.ClipCallback {
  public final TagShootPresenter fragment;
  public final ObservableEmitter emitter;

  public RxAudioClipCallback(TagShootPresenter fragment, ObservableEmitter emitter) {
    this.fragment = fragment;
    this.emitter = emitter;
  }

  @Override
  public void onClipReady(File audioFile) {
    // Emits one file and then completes, so the Observable.zip in TagShootPresenter gets exactly
    // one item from this source.
    emitter.onNext(audioFile);
    emitter.onComplete();
  }

  @Override
  public void onClipFailed() {
    ToastUtil.normal(R.string.fail_to_clip_audio);
    // The error ends the stream, and the toast is the only feedback the user sees.
    emitter.onError(new RuntimeException(ResourceUtils.getFormattedString(R.string.fail_to_clip_audio)));
  }

  @Override
  public void onCancel() {
    // Completing without an item makes the zip complete without emitting, so nothing is delivered
    // after a cancel.
    emitter.onComplete();
  }

  @Override
  public void onProgress(float percent) {
    ClipCallbacks.notifyClipProgress(this, percent);
  }
}
