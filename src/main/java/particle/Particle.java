package particle;

import app.math.Vector2;
import app.render.postfx.Texture;

/**
 * Basic particle class.
 */
public class Particle implements ParticleView {
    /**
     * Total particle lifetime
     */
    public float lifetime;

    /**
     * Texture related variables
     */
    public Texture texture;
    public boolean looping;  // if true - frame index is not derived from progress
    public boolean loopEnabled;

    // velocity + acceleration
    public Vector2 velocity = new Vector2(0, 0);
    public Vector2 acceleration = new Vector2(0, 0);

    // position
    public Vector2 position = new Vector2(0, 0);

    // used when advancing
    public Vector2 drift = new Vector2(0, 0);

    // general
    public boolean alive = false;  // is particle alive ?
    public float size;

    // keyframe animation data
    public Keyframe[] keyframes;
    public Keyframe frame = new Keyframe();

    // current particle progress [0..1]
    public float progress;
    public int frameIndex; // current texture frame
    public float animationTime;


    public long timestamp;
    public float width;
    public float mass;
    public float elapsed;
    public float wobbleX = 0;
    public float wobbleFrequencyX = 0;
    public float wobbleY = 0;
    public float wobbleFrequencyY = 0;

    public void setWobble(float wobbleX, float wobbleY, float wobbleFrequencyX, float wobbleFrequencyY) {
        this.wobbleX = wobbleX;
        this.wobbleFrequencyX = wobbleFrequencyX;
        this.wobbleY = wobbleY;
        this.wobbleFrequencyY = wobbleFrequencyY;
    }

    /**
     * Returns particle texture
     */
    @Override
    public Texture getTexture() {
        return texture;
    }

    /**
     * Particle width
     */
    @Override
    public float getWidth() {
        return frame.width;
    }

    /**
     * Returns particle height
     */
    @Override
    public float getHeight() {
        return frame.height;
    }

    /**
     * Returns current particle state
     */
    @Override
    public boolean isActive() {
        return alive;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public float getLifetime() {
        // The interpolated frame's flag picks the source: current speed when set, otherwise the
        // interpolated scale.
        return (frame.flag) ? velocity.length() : frame.scale;
    }

    @Override
    public Vector2 getPosition() {
        return position;
    }

    /**
     * Returns current texture frame.
     */
    @Override
    public int getIndex() {
        return frame.frame;
    }

    @Override
    public void setActive(boolean active) {
        alive = active;
    }

    @Override
    public boolean advance(float timeStep, Vector2 gravity, Vector2 wind) {
        elapsed += timeStep;

        // Fraction of lifetime used, e.g. elapsed 0.5 of lifetime 2 gives 0.25; exactly 1 still
        // counts as alive.
        progress = elapsed / lifetime;
        if (progress > 1)
        {
            alive = false;
            return false;
        }

        // drift is the position without wobble, so the wobble offset never accumulates across
        // steps. It moves with the velocity from before this step's acceleration.
        drift.x += velocity.x * timeStep;
        drift.y += velocity.y * timeStep;

        // add wobble component
        position.x = drift.x + (float) Math.sin(progress * wobbleX) * wobbleY;
        position.y = drift.y + (float) Math.sin(progress * wobbleFrequencyX) * wobbleFrequencyY;

        // update velocity
        velocity.x += acceleration.x * timeStep;
        velocity.y += acceleration.y * timeStep;

        return true;
    }

    @Override
    public void applyKeyframes(float timeStep) {
        // Without a texture there is no frame count, so the frame index and keyframe interpolation
        // are both left unchanged.
        if (texture == null) {
            return;
        }

        if (!looping) {
            // Frame follows progress, e.g. progress 0.5 with 8 frames gives frame 4; the clamp and
            // modulo below keep it in range.
            frameIndex = (int) (progress * texture.getFrameCount());
        }

        int k1 = 0, k2;
        // Keyframes must be sorted by time; this finds the first one at or after progress.
        while (k1 < keyframes.length && keyframes[k1].time < progress)
            k1++;

        // we need two keyframes
        if (--k1 < 0) k1 = 0;
        // Keeps k2 = k1 + 1 inside the array, which holds only with at least two keyframes.
        if (k1 >= keyframes.length - 1) {
            k1 = keyframes.length - 2;
        }
        k2 = k1 + 1;
        if (k1 < 0) k1 = 0;

        // particle should have two keyframes always
        float length = (progress - keyframes[k1].time) / (keyframes[k2].time - keyframes[k1].time);
        // Past the last keyframe the final values are held rather than extrapolated.
        if (length > 1.0f)
            length = 1.0f;

        // interpolate frame
        Keyframe.interpolate(frame, keyframes[k1], keyframes[k2], length);

        // we clamp particle to the end of animation, do not loop it
        if (!loopEnabled && frameIndex >= texture.getFrameCount())
        {
            // Without looping the animation stops on the last frame, so the modulo below leaves it
            // there.
            frameIndex = texture.getFrameCount() - 1;
        }

        // cycle texture animation
        frameIndex = frameIndex % texture.getFrameCount();

        // While looping, animationTime is left for other code to drive.
        if (!looping) {
            animationTime = progress * 1.0f;
        }
    }
}
