/*
 * Sets up particles for a radial burst from the screen center. updateParticle takes the emitter
 * direction and tilts it into a normalized 3D vector. It then fills a recycled Particle with a
 * speed, a four-key size ramp, one palette color chosen from emission angle and clock, and the
 * blur texture from the render context. createParticle only supplies blank Particle objects, which
 * are passed back into updateParticle.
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

public class BurstParticleSpawner implements ParticleSystem {
    public final Preset17 factory;
    public final Random random;
    /**
     * updateParticle reads indices 0..5 of this array, so it needs at least six colors.
     */
    public final int[] colorPalette;

    public BurstParticleSpawner(Preset17 factory, Random random, int[] colors) {
        this.factory = factory;
        this.random = random;
        colorPalette = colors;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext context, ParticleView particle1, PointF position, PointF direction) {
        Particle particle = (Particle) particle1;
        Vec3 delta = new Vec3(direction.x * 0.2f, direction.y * 0.2f, 1.0f);
        delta.normalize();

        float r = random.nextFloat();
        // (1000r) mod 3 gives about a third of particles lifetime 10. For example, r=0.375 gives
        // 375 with remainder 0, so lifetime 10, while r=0.5 gives 500 with remainder 2, so 0.
        float lifetime = ((int)(1000.0f * r) % 3) == 0 ? 10.0f : 0.0f;

        Texture tex = context.resources.getParticleBlur0Slot();
        Keyframe[] anims = new Keyframe[4];
        for(int i=0;i<anims.length;++i) {
            anims[i] = new Keyframe();
        }
        anims[0].time = 0.0f;
        anims[1].time = 0.2f;
        anims[2].time = 0.8f;
        anims[3].time = 1.0f;

        // palette slot from the emission angle, shifted every 3000 time units
        int t = (int) context.getTime();
        // atan2 plus π spans 0..2π, so the scaled value is 0..5.9 and its floor is 0..5. For
        // example, direction (0,1) gives 0.75·5.9=4.425, which floors to 4, and at t=7000 the
        // clock adds 2 for a total of 6.
        int frame = (int) Math.floor((Math.atan2(direction.y, direction.x) + Math.PI) / (Math.PI * 2) * 5.9f ) + (t / 3000);

        // Wraps the clock-shifted slot back into 0..5 so it stays inside a six-color palette,
        // turning 6 into 0.
        frame = frame % 6;

        anims[0].width = 4.6f;
        anims[0].height = 4.6f;
        // With delta normalized, z is 1 for a zero direction. That gives 12·0.2+2.3=4.7 at this
        // key and 14.3 at the last two keys.
        anims[1].width = 12.0f * delta.z * anims[1].time + 2.3f;
        anims[1].height = 12.0f * delta.z * anims[1].time + 2.3f;
        anims[2].width = 12.0f * delta.z + 2.3f;
        anims[2].height = 12.0f * delta.z + 2.3f;
        anims[3].width = 12.0f * delta.z + 2.3f;
        anims[3].height = 12.0f * delta.z + 2.3f;

        // All four keys get the same palette value, so a particle keeps one color for its whole
        // life.
        anims[0].frame = colorPalette[frame];
        anims[1].frame = colorPalette[frame];
        anims[2].frame = colorPalette[frame];
        anims[3].frame = colorPalette[frame];

        float velocity = 100.0f * r + 30.0f;
        // Because r is in [0,1), speeds run from 300 up to just under 1300.
        velocity = velocity * 10.0f;

        particle.drift = new Vector2(context.getWidth() * 0.5f, context.getHeight() * 0.5f);
        // The y component is negated relative to the direction's y. Every particle starts at the
        // viewport center.
        particle.velocity = new Vector2(delta.x * velocity, -delta.y * velocity);
        particle.timestamp = StringUtils2.now();
        particle.width = 0.0f;
        particle.elapsed = 0.0f;
        particle.progress = 0.0f;
        particle.lifetime = lifetime;
        particle.loopEnabled = false;
        particle.looping = false;
        particle.texture = tex;
        particle.keyframes = anims;
        particle.setActive(true);
        return true;
    }
}
