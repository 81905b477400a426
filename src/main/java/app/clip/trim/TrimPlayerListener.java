/*
 * Drives the trim timeline from player events: it moves the frame cursor, keeps playback inside
 * the selected range, and logs playback errors.
 */
package app.clip.trim;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.media.player.PlayerController;
import app.log.event.LogBuilders;
import app.log.event.ViewLogBuilder;

public class TrimPlayerListener extends PlayerController.PlayerEventAdapter {
    public final VideoTrimPresenter presenter;

    public TrimPlayerListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double timelineCurrentTime) {
        // Time updates are ignored unless scrubbing is set; the field starts true and
        // TrimViewListener sets it from the timeline's scroll state.
        if (!presenter.scrubbing) {
            return;
        }
        presenter.trimView.setFrameCursorPosition(((float) timelineCurrentTime));
        // Loop playback inside the selected range.
        if (timelineCurrentTime >= presenter.trimView.getRangeEnd()) {
            // With a range of 2.0 to 7.0 s, reaching 7.0 s seeks back to 2.0 s and keeps playing.
            presenter.playerController.seekAndPlay(presenter.trimView.getRangeStart());
        }
    }

    @Override
    public void onEnd(PreviewPlayer player) {
        // At the end of the media, playback restarts from the range start whatever the scrubbing
        // state.
        presenter.playerController.seekAndPlay(presenter.trimView.getRangeStart());
    }

    @Override
    public void onError(PreviewPlayer player) {
        ToastUtil.normal(R.string.fail_to_play_video);
        EditorSdk2.EditorSdkError error = player.getError();
        ViewLogBuilder builder = LogBuilders.newViewBuilder();
        builder.setCode3(2);
        builder.setLabel3("clipActivity:playerror");
        builder.setTitle(error.message);
        builder.send();
    }
}
