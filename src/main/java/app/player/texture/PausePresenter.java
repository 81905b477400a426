package app.player.texture;

import android.widget.ImageView;

import app.presenter.BasePresenter;
import app.torlato.Player;
import app.player.progress.FadeAnimator;
import com.dalrario.kwik.R;

/**
 * Drives R.id.play_pause_view through FadeAnimator in response to PauseListener.
 */
public abstract class PausePresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
	public ImageView pauseView;

	@Override public void bindViews() {
		super.bindViews();
		pauseView = (ImageView) findViewById(R.id.play_pause_view);
	}

	public void hidePauseIcon() {
		FadeAnimator.fadeIn(pauseView);
	}

	/**
	 * animateIn picks the FadeAnimator direction.
	 */
	public void setPauseIconState(boolean animateIn) {
		FadeAnimator.animateVisibility(pauseView, animateIn);
	}

	@Override public void bind(MODEL model, CONTEXT context) {
		super.bind(model, context);
		if (!isBound()) {
			getPlayer().addListener(new PauseListener(this));
		}
	}

	public abstract Player getPlayer();
}
