package particle;

import app.math.MathUtils;

/**
 * Animation keyframe
 */
public class Keyframe {
    /**
     * Time position of keyframe.
     *  0 is animation start and 1 is animation end
     */
    public float time;

    /**
     * Particle width
     */
    public float width;

    /**
     * Particle height
     */
    public float height;

    /**
     * Scale
     */
    public float scale;

    /**
     * Frame index to use for particle
     */
    public int frame;

    /**
     * Varying flag (which lifetime to use)
     */
    public boolean flag;

    /**
     * Interpolate two keyframes into given interpolant frame
     */
    public static void interpolate(Keyframe interpolant,
                                    Keyframe frame,
                                    Keyframe next,
                                    float length) {
        // The interpolant does not carry an interpolated time; it is always reset to 0.
        interpolant.time = 0;

        // interpolate all parameters
        interpolant.width = MathUtils.lerp(frame.width, next.width, (double) length);
        interpolant.height = MathUtils.lerp(frame.height, next.height, (double) length);
        interpolant.scale = MathUtils.lerp(frame.scale, next.scale, (double) length);
        // Equal frame indices are copied directly instead of going through lerp.
        interpolant.frame = frame.frame == next.frame ?
                frame.frame :
                MathUtils.lerp(frame.frame, next.frame, length);

        // pick flag of the nearer keyframe
        if (length < 0.5f) {
            interpolant.flag = frame.flag;
        } else {
            interpolant.flag = next.flag;
        }
    }
}
