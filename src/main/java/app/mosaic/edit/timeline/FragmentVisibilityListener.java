/*
 * When the timeline fragment resumes, puts the cached player back in the state recorded by the
 * play/pause presenter's playing flag: playing if set, paused otherwise.
 */
package app.mosaic.edit.timeline;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import f.j.d.k.b.e.a.bundle.MosaicBundle;

public class FragmentVisibilityListener extends FragmentManager.FragmentLifecycleCallbacks {

    public final PlayPausePresenter host;

    public FragmentVisibilityListener(PlayPausePresenter host) {
        this.host = host;
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        // Callbacks arrive for every fragment of the manager; only the timeline is acted on.
        if (f != ((MosaicBundle) host.getBundle()).timeline) {
            return;
        }
        if (host.playing) {
            ((MosaicBundle) host.getBundle()).cacheSource.play();
        } else {
            ((MosaicBundle) host.getBundle()).cacheSource.pausePlayer();
        }
    }
}
