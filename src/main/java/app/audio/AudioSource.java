package app.audio;

import app.audio.buffer.AudioBuffer;

/** Where visualisers read the latest audio from. */
public interface AudioSource {
    /** Fills the given buffer (or a new one) with the latest samples; null when none are ready. */
    AudioBuffer read(AudioBuffer buffer);
}
