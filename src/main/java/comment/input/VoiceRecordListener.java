/*
 * Turns recorder layout callbacks into view switches on CommentInputFragment, plus logging. Start
 * moves to the recording view, cancel goes back to input, and finish moves to the completion view,
 * where a VoiceCompleteListener built from this object takes over. Prepare and reset only log.
 */
package comment.input;

import com.dalrario.kwik.detail.comment.input.CommentInputFragment;
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;

import app.detail.logging.FeedLogHelper;

public class VoiceRecordListener implements VoiceRecordLayout.VoiceRecordListener {

    public final CommentInputFragment fragment;

    public VoiceRecordListener(CommentInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        CommentInputFragment.switchToInput(fragment);
    }

    @Override
    public void onStart() {
        // The view switches before the click is logged.
        CommentInputFragment.switchToVoiceRecord(fragment);
        FeedLogHelper.logRcoClick();
    }

    @Override
    public void onPrepared() {
        FeedLogHelper.logRcoConsentClick();
    }

    @Override
    public void onReset() {
        FeedLogHelper.logRcoForbidClick();
    }

    /**
     * The duration is both shown and passed into VoiceCompleteListener.
     */
    @Override
    public void onFinish(String filename, int duration) {
        CommentInputFragment.switchToVoiceComplete(fragment);
        // The new VoiceCompleteListener reaches the fragment through this object's fragment field.
        fragment.voiceCompleteLayout.showVoice(filename, duration, new VoiceCompleteListener(this, duration));
    }

    @Override
    public void onProgress(double volume, long time) {

    }
}
