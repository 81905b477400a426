/*
 * Owns the buffering view, a buffering flag and a runnable that shows the view, and BufferListener
 * reads and writes them through the static accessors. The view is looked up in bindViews, so
 * bindViews must run before any listener callback touches it. bind registers the listener only
 * while isBound() is false.
 */
package app.player.texture;

import android.view.View;

import app.presenter.BasePresenter;
import app.torlato.Player;
import app.util.HandlerUtils;
import com.dalrario.kwik.R;

public abstract class BufferViewPresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
	public View bufferView;
	public boolean buffering;
	public Runnable hideRunnable = this::showBuffer;

	public static boolean isBuffering(BufferViewPresenter p) {
		return p.buffering;
	}

	public static Runnable getHideRunnable(BufferViewPresenter p) {
		return p.hideRunnable;
	}

	@Override public void bindViews() {
		super.bindViews();
		bufferView = getView().findViewById(R.id.play_buffer_view);
	}

	public void hideBuffer() {
		bufferView.setVisibility(View.GONE);
		// Cancels any delayed show posted at seek start, so a hide is not undone 100 ms later.
		HandlerUtils.removeCallbacks(hideRunnable);
	}

	public void showBuffer() {
		bufferView.setVisibility(View.VISIBLE);
	}

	public static boolean setBuffering(BufferViewPresenter p, boolean value) {
		return p.buffering = value;
	}

	@Override public void bind(MODEL model, CONTEXT context) {
		super.bind(model, context);
		if (!isBound()) {
			getPlayer().addListener(new BufferListener(this));
		}
	}

	public abstract Player getPlayer();
}
