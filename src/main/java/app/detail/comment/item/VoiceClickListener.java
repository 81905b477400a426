/*
 * Toggles voice playback when the voice chip is tapped. If this presenter's file is playing,
 * playback stops. Otherwise a download and play are started and the play click is logged with the
 * comment id and the photo id of the Feed stored under extra 100.
 */
package app.detail.comment.item;

import android.view.View;

import app.detail.logging.FeedLogHelper;
import app.feed.user.FeedUtils;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

public class VoiceClickListener implements View.OnClickListener {
    public final VoicePresenter presenter;

    public VoiceClickListener(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (VoicePresenter.isPlaying(presenter)) {
            VoicePresenter.stopPlaying(presenter);
        } else {
            VoicePresenter.startPlaying(presenter);

            String commentId = ((DetailComment) VoicePresenter.getCommentData(presenter)).getId();
            String photoId = FeedUtils.getPhotoId((Feed) presenter.getExtra(100));
            FeedLogHelper.logPlayRcoClick(commentId, photoId);
        }
    }
}
