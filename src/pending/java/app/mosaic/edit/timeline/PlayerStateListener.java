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
        // Player time goes through clipResult before it reaches the mosaic view.
        presenter.getMosaicView().setCurrentTime(
                ClipTimeUtils.toAbsoluteTime(time, presenter.getEditModel().clipResult));
    }

    @Override
    public void onPause(PreviewPlayer player) {
        super.onPause(player);
        // The mosaic view is selected while the player is paused and deselected while it plays.
        presenter.getMosaicView().setSelected(true);
    }

    @Override
    public void onPlay(PreviewPlayer player) {
        super.onPlay(player);
        // Starting playback posts a null selection, which clears the selected mosaic on the mosaic
        // view and on every timeline row.
        presenter.getEditContextHolder().stickerList.post(new SourceRef(null));
        presenter.getMosaicView().setSelected(false);
    }
}
