/*
 * Watches fragment lifecycle events on the activity's fragment manager for CoverPresenter. When a
 * non-dialog fragment is destroyed and CoverGuard finds only the photo detail fragment left with
 * its page selected, it schedules the cover runnable. When any fragment resumes while the first
 * item is selected, it flushes the event that CoverStateHolder deferred.
 */
package app.detail.cover;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.DialogFragment;

import app.detail.cover.state.CoverGuard;
import app.util.HandlerUtils;

public class CoverFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {

    public final CoverPresenter cover;

    public CoverFragmentCallback(final CoverPresenter cover) {
        this.cover = cover;
    }

    @Override
    public void onFragmentDestroyed(final FragmentManager fm, final Fragment f) {
        super.onFragmentDestroyed(fm, f);
        // Fragments of type DialogFragment never post the cover runnable.
        if (f instanceof DialogFragment) {
            return;
        }
        if (CoverGuard.isSingleFragmentShowing(cover.getCallerContext())) {
            // The runnable checks the caller context again when it runs, because the presenter may
            // have been unbound during the delay.
            HandlerUtils.postDelayed(cover.showCoverRunnable, 300);
        }
    }

    @Override
    public void onFragmentResumed(final FragmentManager fm, final Fragment f) {
        super.onFragmentResumed(fm, f);
        if (cover.getCallerContext().isFirstItemSelected()) {
            cover.getCallerContext().coverStateHolder.flushPendingEvent();
        }
    }

}
