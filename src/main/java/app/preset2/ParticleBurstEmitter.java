/*
 * Spawns burst particles. Each spawn builds a tilted unit direction from the emit offset, a random
 * speed, and a lifetime that is non-zero for roughly one draw in three. It then fills four size
 * keyframes that grow from the constructor's scale, writes the constructor's variant into every
 * keyframe frame, and activates the particle with the blurred particle texture. scale and variant
 * are fixed per instance, so each size and variant pairing needs its own emitter.
 */
package app.preset2;

import android.graphics.PointF;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;
import java.util.Random;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

public class ParticleBurstEmitter implements ParticleSystem {
    public final Preset13Factory owner;
    public final Random random;
    public final float scale;
    public final int variant;

    public ParticleBurstEmitter(Preset13Factory owner, Random random, float scale, int variant) {
        this.owner = owner;
        this.random = random;
        this.scale = scale;
        this.variant = variant;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }
    @Override
    public boolean updateParticle(GlRenderContext ctx, ParticleView view, PointF center, PointF emit) {
        Particle p = (Particle) view;
        double t = ctx.getTime();
        Vec3 dir = new Vec3(emit.x * 0.2f, emit.y * 0.2f, 1.0f);
        dir.normalize();
        float r = random.nextFloat();
        float speed = 30.0f + 100.0f * r;
        int fade = (int) (1000.0f * r) % 3;
        // fade is floor(1000·r) mod 3. For example, r = 0.3 gives 300, then 0, so lifetime is 3,
        // while r = 0.5 gives 500, then 2, so lifetime is 0.
        float life = fade == 0 ? 3.0f : 0.0f;
        Texture cook = ctx.resources.getParticleBlur1Slot();
        Keyframe[] keyframes = new Keyframe[4];
        for (int i = 0; i < keyframes.length; i++) {
            keyframes[i] = new Keyframe();
        }
        keyframes[0].time = 0.0f;
        keyframes[1].time = 0.2f;
        keyframes[2].time = 0.8f;
        keyframes[3].time = 1.0f;
        // palette slot from the emission angle and time; currently unused
        double ang = Math.atan2(emit.y, emit.x);
        // The angle in [-π, π] maps to [0, 1], and times 5.9 gives bins 0 to 5. Every 3000 units
        // of time add one step before the mod 6. For example, angle 0 gives 2.95, so bin 2, and t
        // = 7000 adds 2 for bin 4.
        int pal = (int) Math.floor((ang + Math.PI) / (2.0 * Math.PI) * 5.9f) + ((int) t) / 3000;
        int c1 = 6;
        pal %= c1;
        keyframes[0].width = keyframes[0].height = scale;
        // Size rises from scale by 1.2·dir.z and reaches the full gain at time 0.8. For example,
        // scale 0.7 with dir.z 1 gives 0.7, 0.94, 1.9 and 1.9.
        keyframes[1].width = keyframes[1].height = dir.z * 1.2f * keyframes[1].time + scale;
        keyframes[2].width = keyframes[2].height = dir.z * 1.2f + scale;
        keyframes[3].width = keyframes[3].height = scale + dir.z * 1.2f;
        keyframes[0].frame = variant;
        keyframes[1].frame = variant;
        keyframes[2].frame = variant;
        keyframes[3].frame = variant;

        speed *= 10.0f;
        // The start point uses 0.6 of the height rather than the 0.5 used by GlowParticleEmitter.
        p.drift = new Vector2(ctx.getWidth() * 0.5f, ctx.getHeight() * 0.6f);
        // After ×10, speed runs from 300 to 1300. The x part is halved and the y part negated, so
        // y motion runs opposite to emit.y.
        p.velocity = new Vector2(dir.x * speed * 0.5f, -dir.y * speed);
        p.timestamp = StringUtils2.now();
        p.width = 0;
        p.elapsed = 0;
        p.progress = 0.0f;
        p.lifetime = life;
        p.loopEnabled = false;
        p.looping = false;

        p.texture = cook;
        p.keyframes = keyframes;
        p.setActive(true);

        return true;
    }
}
