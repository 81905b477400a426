/*
 * Spawns glow particles. Each updateParticle call fills a fresh Particle from createParticle with
 * a 2.3 lifetime, a random speed and a unit direction tilted by the emit offset, and that
 * direction's z part sets how far the four size keyframes grow. The particle then gets the shared
 * particle texture slot and is switched active.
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

public class GlowParticleEmitter implements ParticleSystem {
    public final SprayPreset owner;
    public final Random random;

    public GlowParticleEmitter(SprayPreset owner, Random random) {
        this.owner = owner;
        this.random = random;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }
    @Override
    public boolean updateParticle(GlRenderContext ctx, ParticleView view, PointF center, PointF emit) {
        Particle p = (Particle) view;
        // The constant z of 1 keeps the vector non-zero before normalizing, and dir.z shrinks as
        // the emit offset grows. For example, emit (5, 0) gives (1, 0, 1), about (0.707, 0,
        // 0.707), while emit (0, 0) gives (0, 0, 1) and no sideways velocity.
        Vec3 dir = new Vec3(emit.x * 0.2f, emit.y * 0.2f, 1.0f);
        dir.normalize();
        float r = random.nextFloat();
        // r lies in [0, 1), so this is 50 to 200 before the ×20 below. For example, r = 0.5 gives
        // 125, then 2500.
        float speed = 50.0f + 150.0f * r;
        int fade = (int) (1000.0f * r) % 3;
        float life = 2.3f;
        Texture cook = ctx.resources.getParticle33Slot();
        Keyframe[] keyframes = new Keyframe[4];
        for (int i = 0; i < keyframes.length; i++) {
            keyframes[i] = new Keyframe();
        }
        keyframes[0].time = 0.0f;
        keyframes[1].time = 0.2f;
        keyframes[2].time = 0.8f;
        keyframes[3].time = 1.0f;
        float ang = (float) Math.atan2(emit.y, emit.x);
        float size = 0.6f;
        float growth = 6.0f;

        keyframes[0].width = keyframes[0].height = size;
        // Size starts at 0.6 and heads toward 0.6 + 6·dir.z, then holds. With dir.z = 0.707 that
        // is about 1.45 at time 0.2 and about 4.84 from 0.8 on. Since dir.z is at most 1, size
        // never passes 6.6.
        keyframes[1].width = keyframes[1].height = size + growth * dir.z * keyframes[1].time;
        keyframes[2].width = keyframes[2].height = size + growth * dir.z;
        keyframes[3].width = keyframes[3].height = size + growth * dir.z;
        keyframes[0].frame = 0;
        keyframes[1].frame = -1;
        keyframes[2].frame = -1;
        keyframes[3].frame = 0;

        speed *= 20.0f;
        // drift is half the surface width and height for every particle, whatever the emit offset.
        p.drift = new Vector2(ctx.getWidth() * 0.5f, ctx.getHeight() * 0.5f);
        p.velocity = new Vector2(dir.x * speed, dir.y * speed);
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
