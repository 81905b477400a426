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

	/**
	 * Fades the icon in: it shows while the player is paused.
	 */
	public void hidePauseIcon() {
		FadeAnimator.fadeIn(pauseView);
	}

	/**
	 * Hides the icon: true fades it out, false hides it at once.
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
