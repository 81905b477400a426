/*
 * Emits particles from a random x on the y = 0 row of the render surface, with a non-negative
 * vertical velocity and a fixed lifetime of 10. One random draw per call sets the frame value, the
 * grown size, the speed, the start x and the size field together, so these properties move
 * together rather than independently.
 */
package app.preset2;

import android.graphics.PointF;

import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;

import java.util.Random;

public class PaletteEmitter implements ParticleSystem {
    public final Preset39Factory config;
    public final Random random;

    public PaletteEmitter(Preset39Factory preset39Factory, Random random) {
        this.config = preset39Factory;
        this.random = random;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext glRenderContext, ParticleView view, PointF scratchA, PointF scratchB) {
        Particle particle = (Particle) view;
        Vec3 vec3 = new Vec3(scratchB.x * 0.2f, scratchB.y * 0.2f, 1.0f);
        vec3.normalize();
        float nextFloat = this.random.nextFloat();
        // Truncating 10 times the draw picks one of the two fixed frame values by parity: 0.25
        // gives 2, which selects the first, and 0.35 gives 3, which selects the second.
        int i = ((int) (10.f * nextFloat)) % 2 == 0 ? -1288661 : -81355;
        Texture texture = glRenderContext.resources.getParticleBlur2Slot();
        Keyframe[] keyframes = new Keyframe[3];
        keyframes[0] = new Keyframe();
        keyframes[0].time = 0.f;
        keyframes[0].width = (keyframes[0].height = 1.0f);
        keyframes[0].frame = i;
        keyframes[1] = new Keyframe();
        keyframes[1].time = 0.1f;
        // The size grows from 1 to between 1 and 2 within the first tenth of the timeline, then
        // holds.
        keyframes[1].width = (keyframes[1].height = nextFloat + 1.0f);
        keyframes[1].frame = i;
        keyframes[2] = new Keyframe();
        keyframes[2].time = 1.0f;
        keyframes[2].width = (keyframes[2].height = keyframes[1].width);
        keyframes[2].frame = i;
        float f = (nextFloat * 50.0f) + 50.0f;
        float f2 = f * 20.0f;
        particle.drift = new Vector2(((float) glRenderContext.getWidth()) * nextFloat, 0.0f);
        // With a draw of 0.25, f is 62.5 and f2 is 1250. abs keeps the y velocity non-negative
        // whatever the direction in scratchB.
        particle.velocity = new Vector2((vec3.x * f2) * 0.5f, Math.abs(vec3.y * f2));
        particle.timestamp = StringUtils2.now();
        particle.width = 0.f;
        particle.elapsed = 0.f;
        particle.progress = 0.f;
        particle.lifetime = 10.0f;
        particle.loopEnabled = false;
        particle.looping = false;
        particle.texture = texture;
        particle.size = 3.1415927f * nextFloat;
        particle.keyframes = keyframes;
        particle.setActive(true);
        return true;
    }
}
