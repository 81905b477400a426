/*
 * Spawns one-keyframe colored particles at a y equal to the render height, with x taken from the
 * passed point's x times the render width. Color comes from Preset18Effect's static color list and
 * size runs from 2 to 4. Motion is a constant negative y velocity plus a constant negative
 * acceleration.
 */
package app.preset2;

import android.graphics.PointF;

import app.render.postfx.GlRenderContext;
import app.util.StringUtils2;
import app.math.Vector2;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

import java.util.Random;

public class RandomSpriteBehavior implements ParticleSystem {
    public final Preset18Effect owner;
    public final Random random;

    public RandomSpriteBehavior(Preset18Effect owner, Random random) {
        this.owner = owner;
        this.random = random;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext glRenderContext, ParticleView particle, PointF worldSize, PointF aspectRatio) {
        // The index is drawn once and reused inside the loop, so the particle keeps a single
        // color.
        int value = random.nextInt(Preset18Effect.getColors().length);
        Particle p = (Particle) particle;
        Keyframe[] keyframes = new Keyframe[1];
        for (int i = 0; i < keyframes.length; i++) {
            keyframes[i] = new Keyframe();
            keyframes[i].frame = Preset18Effect.getColors()[value];
            keyframes[i].width = keyframes[i].height = 2 + random.nextInt(3);
        }
        // Example: width 1080 and aspectRatio.x 0.25 put x at 270, with y at the full render
        // height.
        Vector2 location = new Vector2(glRenderContext.getWidth() * aspectRatio.x, glRenderContext.getHeight());
        p.drift = location;
        Vector2 velocity = new Vector2(0, -glRenderContext.getHeight() * 0.1F);
        p.velocity = velocity;
        p.timestamp = StringUtils2.now();
        p.loopEnabled = false;
        p.acceleration = new Vector2(0, -300F);
        p.looping = false;
        p.width = 0;
        p.elapsed = 0;
        p.progress = 0;
        p.lifetime = 2.3f;
        p.size = random.nextFloat();
        p.keyframes = keyframes;
        p.texture = glRenderContext.resources.getParticleRedPackageSlot();
        p.setActive(true);
        return true;
    }
}
