/*
 * Success callback for resolving a voice file path: it records the path on the holder and then
 * asks the shared player to play it.
 */
package app.chat.holder;

import app.voice.VoicePlayer;

import io.reactivex.functions.Consumer;

public class VoicePathConsumer implements Consumer<String> {
    public final VoiceMessageHolder holder;

    public VoicePathConsumer(VoiceMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(String filePath) {
        // The path is stored before play is called, so the player's start event already matches
        // this holder in VoicePlayListener and switches its icon to playing.
        VoiceMessageHolder.setPlayingPath(holder, filePath);
        VoicePlayer.INSTANCE.play(filePath);
    }
}
