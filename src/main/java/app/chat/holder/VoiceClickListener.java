/*
 * Click handler on a voice bubble that stops playback if this holder's file is currently playing,
 * and starts it otherwise.
 */
package app.chat.holder;

import android.view.View;

public class VoiceClickListener implements View.OnClickListener {
    public final VoiceMessageHolder holder;

    public VoiceClickListener(VoiceMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (VoiceMessageHolder.isPlaying(holder)) {
            VoiceMessageHolder.stopPlayback(holder);
        } else {
            VoiceMessageHolder.startPlayback(holder);
        }
    }
}
