/*
 * Reacts to the buttons on a finished voice clip. It holds the clip duration captured when
 * recording stopped and reaches the input presenter through the record listener.
 */
package app.detail.fragment.holder;

import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout;

import app.detail.logging.FeedLogHelper;

public class VoiceCompleteListener implements VoiceCompleteLayout.Listener {
    public final int duration;
    public final VoiceRecordListener recordListener;

    public VoiceCompleteListener(VoiceRecordListener voiceRecordListener, int duration) {
        this.recordListener = voiceRecordListener;
        this.duration = duration;
    }

    @Override
    public void onPause(String filePath) {
    }

    /**
     * Sending uploads the clip; deleting only returns to text input.
     */
    @Override
    public void onSend(String filePath) {
        this.recordListener.presenter.showCommentInput();
        FeedLogHelper.logRcoSendClick();
        // The poster built at the latest bind uploads the file, using the duration passed from
        // onFinish.
        this.recordListener.presenter.commentSender.uploadVoice(filePath, this.duration);
    }

    @Override
    public void onPlay(String filePath) {
    }

    @Override
    public void onDelete(String filePath) {
        this.recordListener.presenter.showCommentInput();
    }
}
