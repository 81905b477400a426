/*
 * Routes voice recorder events to the comment input presenter. Start switches to the recording
 * view and cancel returns to text input. Finish switches to the complete view and binds the url
 * and duration with a VoiceCompleteCallback. Prepare, reset and start are logged.
 */
package app.detail.presenter;

import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;

import app.detail.logging.FeedLogHelper;

public class VoiceRecordCallback
  implements VoiceRecordLayout.VoiceRecordListener {
  public final CommentInputPresenter owner;

  public VoiceRecordCallback(CommentInputPresenter owner) {
    this.owner = owner;
  }

  @Override public void onPrepared() {
    FeedLogHelper.logRcoConsentClick();
  }

  @Override public void onReset() {
    FeedLogHelper.logRcoForbidClick();
  }

  @Override public void onCancel() {
    owner.showTextInput();
  }

  @Override public void onStart() {
    owner.showVoiceRecording();
    FeedLogHelper.logRcoClick();
  }

  @Override public void onProgress(double amplitude, long time) {

  }

  @Override public void onFinish(String url, int duration) {
    owner.showVoiceComplete();
    // The duration is also given to VoiceCompleteCallback as its position, which is what
    // uploadVoice receives.
    owner.voiceCompleteLayout.bindVoice(true, url, duration, new VoiceCompleteCallback(this, duration));
  }
}
