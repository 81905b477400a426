/*
 * Links player events to the mosaic view. Time updates move the view to the matching time. Pausing
 * marks the view selected, and playing unselects it and posts a null SourceRef that every
 * selection subscriber receives.
 */
package app.mosaic.edit.timeline;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.ClipTimeUtils;
import app.editor.media.player.PlayerController;
import f.j.d.k.b.e.a.ref.SourceRef;

public class PlayerStateListener extends PlayerController.PlayerEventAdapter {
    private final MosaicEditPresenter presenter;

    public PlayerStateListener(MosaicEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double time) {
        super.onTimeUpdate(player, time);
        presenter.mosaicView.setCurrentTime(
                ClipTimeUtils.toAbsoluteTime(time, presenter.getModel().clipResult));
    }

    @Override
    public void onPause(PreviewPlayer player) {
        super.onPause(player);
        presenter.mosaicView.setSelected(true);
    }

    @Override
    public void onPlay(PreviewPlayer player) {
        super.onPlay(player);
        presenter.getBundle().stickerList.post(new SourceRef(null));
        presenter.mosaicView.setSelected(false);
    }
}
