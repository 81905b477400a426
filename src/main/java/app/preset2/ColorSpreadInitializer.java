/*
 * Fills in each new particle the same way as the burst version: a star sprite launched from the
 * lower middle of the screen, with a lifetime, direction, speed and six-band rotating color taken
 * from `end` and one random draw. Only the sizes differ. The sprite starts at 4.6 and its growth
 * term is doubled, so it grows to a bigger final size. `colors` must hold at least six entries,
 * because the index can reach 5.
 */
package app.preset2;

import android.graphics.PointF;

import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

import java.util.Random;

public class ColorSpreadInitializer implements ParticleSystem {

    public final ShapePresetBuilder owner;
    public final Random random;
    public final int[] colors;

    public ColorSpreadInitializer(ShapePresetBuilder owner, Random random, int[] colors) {
        this.owner = owner;
        this.random = random;
        this.colors = colors;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(final GlRenderContext env, ParticleView particle, PointF start, PointF end) {
        Particle p = (Particle) particle;

        Vec3 vertex = new Vec3(end.x * 0.2f, end.y * 0.2f, 1);
        vertex.normalize();

        float r = random.nextFloat();
        // Roughly one draw in three has an integer part of r × 1000 divisible by 3 and gets
        // lifetime 10; every other draw gets 0.
        float lifetime = ((int) (r * 1e3f) % 3 == 0) ? 10.0f : 0.0f;

        Texture mTexture = env.resources.getParticleStarSlot();
        Texture texture = mTexture;

        Keyframe[] keyframes = new Keyframe[4];
        for (int i = 0; i < keyframes.length; i++) {
            keyframes[i] = new Keyframe();
        }

        keyframes[0].time = 0;
        keyframes[1].time = 0.2f;
        keyframes[2].time = 0.8f;
        keyframes[3].time = 1.0f;

        // Pick the color band from the emission angle and the elapsed time
        double ang = Math.atan2(end.y, end.x);
        // The 5.9 factor keeps the floor below 6 even when the angle is exactly π, so bi stays in
        // 0..5 before the time shift is added.
        int bi = (int) Math.floor((ang + Math.PI) / (Math.PI * 2) * 5.9f);
        // The band index advances by one every 3000 units of `env.getTime()`, so all particles
        // rotate through the palette together.
        int shift = (((int) env.getTime()) / 3000);
        int index = (bi + shift) % 6;

        float size = 4.6f;

        keyframes[0].width = keyframes[0].height = size;
        // The later keyframes do not build on `size`. They use a base of 2.3 plus a doubled growth
        // term. For z = 1 the width goes 4.6, 4.7, 14.3, 14.3, so the sprite barely changes until
        // the 0.2 mark.
        keyframes[1].width = keyframes[1].height = vertex.z * 6.0f * keyframes[1].time * 2.0f + 2.3f;
        keyframes[2].width = keyframes[2].height = vertex.z * 6.0f * 2.0f + 2.3f;
        keyframes[3].width = keyframes[3].height = vertex.z * 6.0f * 2.0f + 2.3f;

        int curcolor = colors[index];

        keyframes[0].frame = curcolor;
        keyframes[1].frame = curcolor;
        keyframes[2].frame = curcolor;
        keyframes[3].frame = curcolor;

        float s0 = 30.0f;
        // The speed uses the same draw as the lifetime, from 300 at r = 0 to 1300 at r → 1.
        float s = (s0 + r * 100f) * 10.0f;

        p.drift = new Vector2(env.getWidth() * 0.5f, env.getHeight() * 0.75f);
        p.velocity = new Vector2(vertex.x * s * 0.5f, -vertex.y * s);
        p.timestamp = StringUtils2.now();

        p.width = 0.0f;
        p.elapsed = 0.0f;
        p.progress = 0.0f;
        p.lifetime = lifetime;
        p.loopEnabled = false;
        p.looping = false;
        p.texture = texture;
        p.keyframes = keyframes;
        p.setActive(true);
        return true;
    }
}
