/*
 * Forwards shared VoicePlayer events to one voice holder, updating its icon only for events whose
 * file path equals the holder's playingPath.
 */
package app.chat.holder;

import app.voice.VoicePlayer;

import java.util.Objects;

public class VoicePlayListener implements VoicePlayer.VoiceStateListener {
    public final VoiceMessageHolder holder;

    public VoicePlayListener(VoiceMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPause(String filePath) {
        // Objects.equals treats two nulls as equal, so an event with a null path also matches a
        // holder whose file isn't cached.
        if (Objects.equals(filePath, VoiceMessageHolder.getPlayingPath(holder))) {
            VoiceMessageHolder.setPlaying(holder, false);
        }
    }

    @Override
    public void onStop(String filePath) {
        if (Objects.equals(filePath, VoiceMessageHolder.getPlayingPath(holder))) {
            VoiceMessageHolder.setPlaying(holder, false);
        }
    }

    @Override
    public void onStart(String filePath) {
        // A start event for any other file resets this holder to idle, so at most one bubble among
        // listening holders shows the playing animation.
        if (Objects.equals(filePath, VoiceMessageHolder.getPlayingPath(holder))) {
            VoiceMessageHolder.setPlaying(holder, true);
        } else {
            VoiceMessageHolder.setPlaying(holder, false);
        }
    }

    @Override
    public void onComplete(String filePath) {
        if (Objects.equals(filePath, VoiceMessageHolder.getPlayingPath(holder))) {
            VoiceMessageHolder.setPlaying(holder, false);
        }
    }
}
