/*
 * Pauses and resumes the preview as the fragment manager reports fragments pausing and resuming,
 * acting only when the template has preview files. A pause detaches the texture view from the
 * player and pauses the player. A resume plays, reattaches the player if it is missing and resumes
 * the view, but only while the fragment's ready flag is false. The reported fragment is not
 * checked.
 */
package app.movie.template.edit;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class PreviewFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final SelnoTecFragment previewFragment;

    public PreviewFragmentCallback(SelnoTecFragment fragment) {
        this.previewFragment = fragment;
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        if (!this.previewFragment.hasPreviewFiles()) {
            return;
        }

        this.previewFragment.previewView.onPause();
        this.previewFragment.previewView.setPreviewPlayer(null);

        this.previewFragment.getCallerContext().player.pausePlayer();
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        if (!this.previewFragment.hasPreviewFiles()) {
            return;
        }
        // ready is set by PlaybackStateHandler when a BuildError carries 0, and then playback is
        // not restarted here.
        if (this.previewFragment.ready) {
            return;
        }

        this.previewFragment.getCallerContext().player.play();
        // The player is reattached only if the pause step detached it.
        if (this.previewFragment.previewView.getPlayer() == null) {
            this.previewFragment.previewView.setPreviewPlayer(this.previewFragment.getCallerContext().player.getPlayer());
        }
        this.previewFragment.previewView.onResume();
    }
}
