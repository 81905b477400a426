/*
 * Holds the cover image and texture views and switches the cover between VISIBLE and INVISIBLE for
 * CoverListener. Every bind shows the cover again, while the listener is added only when isBound()
 * is false.
 */
package app.player.texture;

import android.view.View;

import app.presenter.BasePresenter;
import app.torlato.Player;
import com.dalrario.kwik.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.widget.SafeTextureView;

public abstract class CoverPresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
	public KwaiBindableImageView coverView;
	public SafeTextureView textureView;

	@Override public void bindViews() {
		super.bindViews();
		coverView = (KwaiBindableImageView) findViewById(R.id.play_cover_view);
		textureView = (SafeTextureView) findViewById(R.id.play_texture_view);
	}

	@Override public void bind(MODEL model, CONTEXT context) {
		super.bind(model, context);
		if (!isBound()) {
			getPlayer()
					.addListener(new CoverListener(this));
		}
		showCover();
	}

	public void hideCover() {
		// INVISIBLE rather than GONE keeps the cover's layout space, so surrounding views don't
		// shift when the first frame appears.
		coverView.setVisibility(View.INVISIBLE);
	}

	public void showCover() {
		coverView.setVisibility(View.VISIBLE);
	}

	public abstract Player getPlayer();
}
