/*
 * Turns audio from an AudioSource into per-bar float levels for drawing.
 */
package app.draw.stroke.decor;

import app.audio.AudioSource;
import app.effects.particles.RunnableCallable;

public interface AudioVisualizer extends RunnableCallable {

    void processAudio(AudioSource audioSource);

    float[] getBars();
}
