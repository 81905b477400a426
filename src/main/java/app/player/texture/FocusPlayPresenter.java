/*
 * Pauses and resumes the player as the owner fragment pauses and resumes, and as the activity
 * window or a dialog fragment's window gains focus. pausedByFocus marks a pause this code made, so
 * resumeOnFocusGain only restarts playback it stopped itself. preparePaused is set while the owner
 * fragment is paused; it blocks focus-driven resumes and makes ResumeOnPreparedListener pause a
 * freshly prepared player. bind registers the fragment callbacks, the decor-view focus listener
 * and the prepare listener, and unbind removes the first two.
 */
package app.player.texture;

import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import app.activity.BaseActivity;
import app.presenter.BasePresenter;
import app.torlato.Player;

public abstract class FocusPlayPresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
	public boolean pausedByFocus;
	public boolean preparePaused;

	public ViewTreeObserver.OnWindowFocusChangeListener focusListener = hasFocus -> {
		if (hasFocus && !preparePaused && isResumable()) {
			resumeOnFocusGain();
		}
	};
	public androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentFocusCallbacks(this);

	public static boolean isPreparePaused(FocusPlayPresenter p) {
		return p.preparePaused;
	}

	@Override public void bind(MODEL model, CONTEXT context) {
		super.bind(model, context);
		if (!isBound()) {
			// Passing false limits the callbacks to fragments of this manager, not their child
			// fragments.
			getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
			getActivity().getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);

			getPlayer().addListener(new ResumeOnPreparedListener(this));
		}
	}

	@Override public void unbind() {
		getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
		getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
		super.unbind();
	}

	public abstract Player getPlayer();

	public abstract boolean isResumable();

	public abstract boolean isOwnerFragment(Fragment fragment);

	public abstract BaseActivity getActivity();

	public void onPlayStarted() {
	}

	public void pauseOnFocusLoss() {
		Player player = getPlayer();
		// Pauses and sets pausedByFocus only when getState() is 3 or 1. In any other state the
		// flag is left as it is, so a later focus gain won't start the player.
		if (player.getState() == 3 || player.getState() == 1) {
			pausedByFocus = true;
			player.pause();
		}
	}

	public void resumeOnFocusGain() {
		if (pausedByFocus) {
			pausedByFocus = false;
			getPlayer().start();
			onPlayStarted();
		}
	}

	public static boolean setPreparePaused(FocusPlayPresenter p, boolean value) {
		return p.preparePaused = value;
	}

	public static boolean setPausedByFocus(FocusPlayPresenter p, boolean value) {
		return p.pausedByFocus = value;
	}

	public static ViewTreeObserver.OnWindowFocusChangeListener getFocusListener(FocusPlayPresenter p) {
		return p.focusListener;
	}
}
