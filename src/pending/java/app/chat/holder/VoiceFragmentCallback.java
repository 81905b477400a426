package app.chat.holder;

import androidx.fragment.app.Fragment;

public class VoiceFragmentCallback extends b.m.a.n_2.b_2 {
    public final VoiceMessageHolder holder;

    public VoiceFragmentCallback(VoiceMessageHolder holder) {
        this.holder = holder;
    }

    /**
     * On c, this holder's playback stops after the base handling.
     */
    @Override
    public void c(b.m.a.n_2 fm, Fragment f) {
        super.c(fm, f);
        VoiceMessageHolder.stopPlayback(holder);
    }
}
