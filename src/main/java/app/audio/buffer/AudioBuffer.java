package app.audio.buffer;

/** Mono 16-bit PCM samples with their rate. */
public class AudioBuffer {
    public short[] samples;
    public int sampleRate = 44100;

    public AudioBuffer(int size) {
        samples = new short[size];
    }

    /** The given buffer if it holds exactly size samples, else a new one of that size. */
    public static AudioBuffer ensure(AudioBuffer buffer, int size) {
        if (buffer == null || buffer.samples == null || buffer.samples.length != size) {
            return new AudioBuffer(size);
        }
        return buffer;
    }
}
