/*
 * Moves the input bar between its layouts as recording proceeds. Start shows the recorder, cancel
 * returns to text input, and finish shows the finished clip with a listener that carries its
 * duration. Prepare and reset only log.
 */
package app.detail.fragment.holder;

import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;

import app.detail.logging.FeedLogHelper;

public class VoiceRecordListener implements VoiceRecordLayout.VoiceRecordListener {
    public final CommentInputPresenter presenter;

    public VoiceRecordListener(CommentInputPresenter commentInputPresenter) {
        this.presenter = commentInputPresenter;
    }

    @Override
    public void onPrepared() {
        FeedLogHelper.logRcoConsentClick();
    }

    @Override
    public void onReset() {
        FeedLogHelper.logRcoForbidClick();
    }

    @Override
    public void onCancel() {
        this.presenter.showCommentInput();
    }

    @Override
    public void onStart() {
        this.presenter.showVoiceRecord();
        FeedLogHelper.logRcoClick();
    }

    @Override
    public void onFinish(String filePath, int duration) {
        this.presenter.showVoiceComplete();
        // A new completion listener is made for each clip, so each one keeps its own duration.
        this.presenter.voiceCompleteLayout.bindVoice(false, filePath, duration, new VoiceCompleteListener(this, duration));
    }

    @Override
    public void onProgress(double time, long power) {
    }
}
