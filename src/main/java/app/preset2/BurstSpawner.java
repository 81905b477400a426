/*
 * Configures each particle an emitter hands it as a star-textured burst that starts at the center
 * of the render surface, with a random speed and a direction biased by the driver's velocity. The
 * emitter gets particles from createParticle and then passes them to updateParticle.
 * updateParticle builds a four-keyframe size and color curve, sets motion, texture and a fixed
 * lifetime, and activates the particle.
 */
package app.preset2;

import android.graphics.PointF;

import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;

import java.util.Random;

public class BurstSpawner implements ParticleSystem {
    public final Preset015Effect effect;
    /**
     * Shared generator. One nextFloat per particle sets both the style bucket and the speed.
     */
    public final Random random;

    public BurstSpawner(Preset015Effect effect, Random random) {
        this.effect = effect;
        this.random = random;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext glContext, ParticleView particle, PointF driverPosition, PointF driverVelocity) {
        // The cast requires a particle made by createParticle; any other ParticleView type throws
        // ClassCastException.
        Particle pc = (Particle)particle;
        // Scaling x and y by 0.2 against a fixed z of 1 before normalizing keeps slow drivers near
        // (0,0,1). A driver velocity of (10,0) gives (2,0,1)/√5 ≈ (0.894, 0, 0.447), while (0,0)
        // gives (0,0,1).
        Vec3 v = new Vec3(driverVelocity.x*0.2f,driverVelocity.y*0.2f,1.0f);
        v.normalize();
        float r = random.nextFloat();
        // r is in [0,1), so 1000*r truncates to 0..999 and style is 0, 1 or 2. For example, r =
        // 0.5 gives 500 % 3 = 2.
        int style = (int)(1000*r)%3;
        Texture r_particle;
        if (style == 0) {
            r_particle = glContext.resources.getParticleStarSlot();
        } else {
            r_particle = glContext.resources.getParticleStarSlot();
        }

        Keyframe[] keyframes = new Keyframe[4];
        for (int i=0;i<keyframes.length;i++) {
            keyframes[i] = new Keyframe();
        }

        float DELTA = 0.2f;
        float INIT_SIZE = 0.6f;
        float ANGLE = (float)Math.atan2(driverVelocity.y,driverVelocity.x);
        // size and color over the particle's life, keyed at normalized times
        keyframes[0].time = 0;
        keyframes[1].time = DELTA;
        keyframes[2].time = 1-DELTA;
        keyframes[3].time = 1.0f;

        keyframes[0].width = keyframes[0].height = INIT_SIZE;
        // Size grows with v.z. A still driver (v.z = 1) gives 0.6, 1.8, 6.6 and 6.6, and a faster
        // driver gives smaller particles.
        keyframes[1].width = keyframes[1].height = INIT_SIZE + 6.0f*v.z*DELTA;
        keyframes[2].width = keyframes[2].height = INIT_SIZE + 6.0f*v.z;
        keyframes[3].width = keyframes[3].height = INIT_SIZE + 6.0f*v.z;

        // frame holds an ARGB int, where 0 is fully transparent and -1 has every bit set (opaque
        // white). The particle fades in over the first 0.2 of its life and out over the last 0.2.
        keyframes[0].frame = 0x0;
        keyframes[1].frame = -1;
        keyframes[2].frame = -1;
        keyframes[3].frame = 0x0;

        int burst_velocity = 20;
        // Speed is (50 + 150r) * 20, which ranges from 1000 up to 4000. With r = 0.5 and v.x ≈
        // 0.894, vx is about 2236, and a zero driver velocity gives a zero velocity.
        float vx = v.x*((50+r*150f)*burst_velocity);
        float vy = v.y*((50+r*150f)*burst_velocity);

        pc.drift = new Vector2(glContext.getWidth()*0.5f, glContext.getHeight()*0.5f);
        pc.velocity = new Vector2(vx,vy);
        pc.timestamp = StringUtils2.now();
        // Every timing field is overwritten, so a particle passed in again starts with zero
        // elapsed time and progress, a 2.3 lifetime and no looping.
        pc.width = 0;
        pc.elapsed = 0;
        pc.progress = 0;
        pc.lifetime = 2.3f;
        pc.loopEnabled = false;
        pc.looping = false;
        pc.texture = r_particle;
        pc.keyframes = keyframes;

        pc.setActive(true);
        return true;
    }
}
