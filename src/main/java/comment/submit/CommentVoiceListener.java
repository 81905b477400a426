/*
 * Passes a finished voice recording from the input fragment to the poster, which uploads it and
 * posts it as a comment or reply.
 */
package comment.submit;

import com.dalrario.kwik.detail.comment.input.CommentInputFragment;

public class CommentVoiceListener implements CommentInputFragment.VoiceListener {

    public final CommentPoster presenter;

    public CommentVoiceListener(CommentPoster presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVoiceRecorded(String voiceFile, int duration) {
        presenter.uploadVoice(voiceFile, duration);
    }
}
