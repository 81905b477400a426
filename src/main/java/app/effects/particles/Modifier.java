package app.effects.particles;

/** Drives a preset from the music: the current loudness. */
public interface Modifier {
    float getLevel();
}
