package particle;

import app.math.Vector2;
import app.render.postfx.Texture;

/**
 * Per-particle state; in Particle, applyKeyframes() reads the progress set by advance(), so
 * advance() runs first.
 */
public interface ParticleView {

    int getIndex();

    void applyKeyframes(float timeStep);

    void setActive(boolean active);
    /**
     * Advances particle in time. Returns false once the particle lifetime is over, true otherwise.
     */
    boolean advance(float timeStep,
                    Vector2 gravity,
                    Vector2 wind);

    Texture getTexture();

    float getWidth();

    float getHeight();

    boolean isActive();

    float getSize();

    float getLifetime();

    Vector2 getPosition();
}
