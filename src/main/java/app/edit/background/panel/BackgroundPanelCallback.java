/*
 * Reapplies a play/pause panel's playing flag whenever the background fragment resumes, playing
 * the timeline if the flag is set and pausing it otherwise.
 */
package app.edit.background.panel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


public class BackgroundPanelCallback extends FragmentManager.FragmentLifecycleCallbacks {

    public final PlayPausePanel panel;

    public BackgroundPanelCallback(final PlayPausePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFragmentResumed(final FragmentManager fm, final Fragment fragment) {
        // Lifecycle callbacks fire for every fragment of the manager, so only the background
        // fragment itself is matched.
        if (fragment == this.panel.getOwner().background) {
            if (this.panel.playing) {
                this.panel.getOwner().timeline.play();
            }
            else {
                this.panel.getOwner().timeline.pausePlayer();
            }
        }
    }
}
