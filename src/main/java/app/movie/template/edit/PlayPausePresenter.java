/*
 * Shows and hides the play/pause icon with fade animations that follow the shared player. At bind
 * it sets the resume icon, calls setPlaying(false) and adds a PlayerStateListener. After that, a
 * player pause fades the icon in and a player play calls setPlaying(true).
 */
package app.movie.template.edit;

import android.widget.ImageView;

import com.dalrario.kwik.briledex.R;

import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.player.progress.FadeAnimator;

public final class PlayPausePresenter extends EditPresenterBase {
    public ImageView playPauseView;

    @Override
    public void onCreate() {
        super.onCreate();

        this.playPauseView = findViewById(R.id.play_pause_view);
    }

    public void pausePreview() {
        FadeAnimator.fadeIn(this.playPauseView);
    }

    @Override
    public void onBind(MvProjectData model, MvBuildContext context) {
        super.onBind(model, context);

        this.playPauseView.setImageResource(R.drawable.ic_detail_resume);
        setPlaying(false);

        // A new listener is added on every bind.
        this.getCallerContext().player.addListener(new PlayerStateListener(this));
    }

    public void setPlaying(boolean playing) {
        FadeAnimator.animateVisibility(this.playPauseView, playing);
    }
}
