/*
 * Connects fragment lifecycle events to a FocusPlayPresenter. Dialog fragments get the shared
 * focus listener on their view tree while their view exists, because a dialog's view sits in its
 * own window. When the owner fragment pauses, its flag preparePaused is set and playback is
 * paused. When it resumes, the flag is cleared and playback resumes if the fragment's window
 * already has focus.
 */
package app.player.texture;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentFocusCallbacks extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
	public final FocusPlayPresenter presenter;

	public FragmentFocusCallbacks(FocusPlayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
		super.onFragmentViewCreated(fm, f, v, savedInstanceState);
		if (f instanceof androidx.fragment.app.DialogFragment) {
			v.getViewTreeObserver().addOnWindowFocusChangeListener(FocusPlayPresenter.getFocusListener(presenter));
		}
	}

	@Override public void onFragmentPaused(androidx.fragment.app.FragmentManager fm, Fragment f) {
		super.onFragmentPaused(fm, f);
		if (presenter.isOwnerFragment(f)) {
			// Set before pausing, so that a focus event arriving while the fragment is paused
			// cannot resume playback, and a player prepared in the meantime stays paused.
			FocusPlayPresenter.setPreparePaused(presenter, true);
			if (presenter.isResumable()) {
				presenter.pauseOnFocusLoss();
			}
		}
	}

	@Override public void onFragmentResumed(androidx.fragment.app.FragmentManager fm, Fragment f) {
		super.onFragmentResumed(fm, f);
		if (presenter.isOwnerFragment(f)) {
			FocusPlayPresenter.setPreparePaused(presenter, false);
			// Resumes only if the view's window already has focus; otherwise the focus listener resumes it
			// later.
			if (f.getView().hasWindowFocus()) {
				if (presenter.isResumable()) {
					presenter.resumeOnFocusGain();
				}
			}
		}
	}

	@Override public void onFragmentViewDestroyed(androidx.fragment.app.FragmentManager fm, Fragment f) {
		super.onFragmentViewDestroyed(fm, f);
		if (f instanceof androidx.fragment.app.DialogFragment) {
			f.getView().getViewTreeObserver().removeOnWindowFocusChangeListener(FocusPlayPresenter.getFocusListener(presenter));
		}
	}
}
