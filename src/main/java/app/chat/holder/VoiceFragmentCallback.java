/*
 * Fragment lifecycle callback, added once per voice holder, that stops voice playback whenever a
 * fragment pauses.
 */
package app.chat.holder;

import androidx.fragment.app.Fragment;

public class VoiceFragmentCallback extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
    public final VoiceMessageHolder holder;

    public VoiceFragmentCallback(VoiceMessageHolder holder) {
        this.holder = holder;
    }

    /**
     * On each onFragmentPaused, this holder's playback stops after the base handling.
     */
    @Override
    public void onFragmentPaused(androidx.fragment.app.FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        // stopPlayback stops the shared VoicePlayer whatever file it is playing, and resets this
        // holder's icon to the idle state.
        VoiceMessageHolder.stopPlayback(holder);
    }
}
