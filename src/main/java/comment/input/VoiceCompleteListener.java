package comment.input;

import com.dalrario.kwik.detail.comment.input.CommentInputFragment;
import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout;

import app.detail.logging.FeedLogHelper;

/**
 * Created for each finished recording; position is the int from VoiceRecordListener.onFinish,
 * handed back with the recording.
 */
public class VoiceCompleteListener implements VoiceCompleteLayout.Listener {

    public final VoiceRecordListener listener;

    public final int position;

    public VoiceCompleteListener(VoiceRecordListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onPlay(String s) {
        // do nothing
    }

    @Override
    public void onPause(String s) {
        // do nothing
    }

    @Override
    public void onDelete(String s) {
        CommentInputFragment.switchToInput(listener.fragment);
    }

    @Override
    public void onSend(String s) {
        FeedLogHelper.logRcoSendClick();
        CommentInputFragment.switchToInput(listener.fragment);
        if (listener.fragment.voiceListener != null) {
            listener.fragment.voiceListener.onVoiceRecorded(s, position);
        }
    }
}
