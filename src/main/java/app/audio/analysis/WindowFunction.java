package app.audio.analysis;

public final class WindowFunction {
    /** Hann window weight of sample i out of n: 0 at the ends, 1 in the middle. */
    public static float window(int i, int n) {
        if (n < 2) {
            return 1f;
        }
        return (float) (0.5 * (1 - Math.cos(2 * Math.PI * i / (n - 1))));
    }
}
