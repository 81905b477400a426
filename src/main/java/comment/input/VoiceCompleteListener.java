/*
 * Handles the buttons of the finished-recording view. Delete and send both return the fragment to
 * text input; send also logs a click and then passes the file path and the recorded duration to
 * the fragment's voiceListener, if one is set. Play and pause do nothing here.
 */
package comment.input;

import com.dalrario.kwik.detail.comment.input.CommentInputFragment;
import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout;

import app.detail.logging.FeedLogHelper;

/**
 * Created for each finished recording; duration is the int from VoiceRecordListener.onFinish,
 * handed back with the recording.
 */
public class VoiceCompleteListener implements VoiceCompleteLayout.Listener {

    public final VoiceRecordListener listener;

    public final int duration;

    public VoiceCompleteListener(VoiceRecordListener listener, int duration) {
        this.listener = listener;
        this.duration = duration;
    }

    @Override
    public void onPlay(String path) {
        // do nothing
    }

    @Override
    public void onPause(String path) {
        // do nothing
    }

    @Override
    public void onDelete(String path) {
        CommentInputFragment.switchToInput(listener.fragment);
    }

    @Override
    public void onSend(String path) {
        FeedLogHelper.logRcoSendClick();
        CommentInputFragment.switchToInput(listener.fragment);
        // The view switches back before the callback runs, and no callback is made when
        // voiceListener is null.
        if (listener.fragment.voiceListener != null) {
            listener.fragment.voiceListener.onVoiceRecorded(path, duration);
        }
    }
}
