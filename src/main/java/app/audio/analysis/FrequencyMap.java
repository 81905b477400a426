package app.audio.analysis;

public final class FrequencyMap {
    /** Centre frequency in Hz of FFT bin i of an n-point transform at the given sample rate. */
    public static double binFrequency(int i, float n, int sampleRate) {
        return i * (double) sampleRate / n;
    }

    /**
     * Weight that lifts the higher, weaker bands: grows with log2 of the frequency above 20 Hz,
     * so 20 Hz and below weigh 1 and each octave above adds one.
     */
    public static double scale(double frequency) {
        if (frequency <= 20) {
            return 1;
        }
        return 1 + Math.log(frequency / 20) / Math.log(2);
    }
}
