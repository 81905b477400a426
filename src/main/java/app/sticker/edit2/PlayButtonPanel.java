/*
 * Keeps a play/pause button and the preview player in step. Binding sets a two-state ring
 * drawable, marks the view selected while playing and registers a PlayerStateListenerForPlay,
 * which flips the selected state on play and pause events. onDestroy removes that listener again.
 */
package app.sticker.edit2;

import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.editor.media.player.PlayerController;
import app.sticker.state2.StickerEditState;
import app.ui.drawable.DrawableFactory;

public class PlayButtonPanel extends BaseStickerFragment {
    public ImageView playView;

    public PlayerController.PlayerEventAdapter playerListener = new PlayerStateListenerForPlay(
            this
    );

    @Override
    public void bindViews() {
        super.bindViews();
        playView = (ImageView) findView(R.id.play_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEditor().removeListener(playerListener);
    }

    public void onPlayClick() {
        togglePlayback();
    }

    /**
     * Reads the player state at click time, so a click pauses a playing preview and starts a
     * stopped one.
     */
    public final void togglePlayback() {
        if (getEditor().isPlaying()) {
            getEditor().pausePlayer();
        } else {
            getEditor().play();
        }
    }

    @Override
    public void onBindData(StickerEditState data, StickerFragmentContext host) {
        super.onBindData(data, host);
        playView.setImageDrawable(DrawableFactory.createRingDrawable(
                R.drawable.ic_download_play, R.drawable.ic_download_pause
        ));
        // Seeds the selected state from the player, because the listener only reports later
        // changes.
        playView.setSelected(getEditor().isPlaying());
        playView.setOnClickListener(view -> onPlayClick());
        getEditor().addListener(playerListener);
    }
}
