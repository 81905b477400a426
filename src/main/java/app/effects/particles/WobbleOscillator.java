/*
 * Turns a moving phase into a damped sine pulse. The first call, or the first after a reset,
 * records the phase as a reference and keeps that call's amplitude. Later calls compute
 * amplitude·sin(|distance|/100) and return its negated, damped value. Once the distance passes
 * 2000 the next call starts over.
 */
package app.effects.particles;

public class WobbleOscillator implements Oscillator {
    public float value;
    public float referenceValue;
    public float amplitude = -1.f;
    public boolean started;
    public int damping;

    public WobbleOscillator setDamping(int damping) {
        this.damping = damping;
        return this;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public float compute(float amplitude, float[] magnatudes, float phase) {
        float dist = referenceValue - phase;

        if (!started) {
            // On this restarting call value keeps its previous level, so that level decides the
            // result.
            referenceValue = phase;
            this.amplitude = amplitude;
            started = true;
            dist = referenceValue - phase;
        } else {
            // uses the amplitude captured on the first call
            value = (float) (this.amplitude * Math.sin(Math.abs(dist / 100.f)));
        }

        // Negative values and distances past π·100 return 0, so one half sine arch is produced per
        // cycle.
        float result = value < 0 || Math.abs(dist / 100.f) > Math.PI ? 0 : value;

        if (Math.abs(dist) > 2000f) started = false;

        // E.g. amplitude 1 and distance 50 give value 0.479; damping 0 returns -0.753, and damping
        // 2 returns -1.054.
        return -(float)((result * Math.PI / 2.0) + (float) ((result * Math.PI / 10.0) * damping));
    }
}
