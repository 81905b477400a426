package app.effects.particles;

/** Opens and closes with the music: the amplitude, eased by a slow sine over time (ms). */
public class SpriteAnimation implements Oscillator {
    public float value;

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public float compute(float amplitude, float[] matrix, float time) {
        value = amplitude * (0.5f + 0.5f * (float) Math.sin(time / 1000f * Math.PI));
        return value;
    }
}
