package app.effects.particles;

/** A value that moves over time, e.g. a sprite's wobble. */
public interface Oscillator {
    float getValue();

    /** Next value for the given amplitude and camera matrix at the given time. */
    float compute(float amplitude, float[] matrix, float time);
}
