/*
 * Fragment lifecycle hook attached once per VoicePresenter. It ties voice playback to the hosting
 * fragment, so playback does not continue after the page pauses.
 */
package app.detail.comment.item;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class VoicePageListener extends FragmentManager.FragmentLifecycleCallbacks {
    public final VoicePresenter presenter;

    public VoicePageListener(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    // Stops the voice playback on this fragment lifecycle callback
    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        VoicePresenter.stopPlaying(presenter);
    }
}
