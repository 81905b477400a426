/*
 * Wires the play button of the trim sheet: a tap toggles the caller's player between play and
 * pause, and a PlayStateListener keeps the button's selected state in step with playback.
 */
package app.edit.trim.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.edit.R;

import app.editor.media.player.PlayerController;
import app.ui.drawable.DrawableFactory;
import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.clip.trim.ClipBasePresenter;

public class PlayButtonPresenter extends ClipBasePresenter {
    public ImageView playButton;
    public PlayerController.PlayerEventAdapter playerListener = new PlayStateListener(this);

    @Override
    public void onCreate() {
        super.onCreate();

        playButton = (ImageView) findViewById(R.id.play_btn);
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);

        PlayerController controller = getCallerContext().controller;
        // The ring drawable and the player listener are set up only when isBound() reports false,
        // while onDestroy removes the listener unconditionally.
        if (!isBound()) {
            Drawable playDrawable = DrawableFactory.createRingDrawable(
                    R.drawable.ic_download_play, R.drawable.ic_download_pause);
            playButton.setImageDrawable(playDrawable);
            controller.addListener(playerListener);
        }

        // Starts selected, the state PlayStateListener sets on play and clears on pause; the
        // controller captured above is used by every later click.
        playButton.setSelected(true);
        playButton.setOnClickListener(view -> {
            if (controller.isPlaying()) {
                controller.pausePlayer();
            } else {
                controller.play();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getCallerContext().controller.removeListener(playerListener);
    }
}
