/*
 * Handles the recorded-voice preview. Send returns the owner presenter to text input, uploads the
 * voice url through its comment sender with the stored position, and logs the click. Delete only
 * returns to text input. Pause and play do nothing.
 */
package app.detail.presenter;

import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout;

import app.detail.logging.FeedLogHelper;

public class VoiceCompleteCallback implements VoiceCompleteLayout.Listener {
  public final VoiceRecordCallback owner;
  /**
   * Set by VoiceRecordCallback.onFinish to the recording's duration.
   */
  public final int position;

  public VoiceCompleteCallback(VoiceRecordCallback owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override public void onSend(String url) {
    owner.owner.showTextInput();
    owner.owner.commentSender.uploadVoice(url, position);
    FeedLogHelper.logRcoSendClick();
  }

  @Override public void onDelete(String url) {
    owner.owner.showTextInput();
  }

  @Override public void onPause(String url) {

  }

  @Override public void onPlay(String url) {

  }
}
