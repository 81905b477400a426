/*
 * Configures each particle an emitter hands it as a star-textured spark that starts at the render
 * surface's center. Its speed is random and its direction is weighted by the driver's velocity.
 * updateParticle lays out four keyframes that fade the particle in and out while it grows, assigns
 * velocity, texture and a fixed 2.3 lifetime, and activates it. createParticle provides the
 * Particle objects that updateParticle expects.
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

public class TrailSpawner implements ParticleSystem {
    public final Preset015Effect effect;
    /**
     * Shared generator. A single nextFloat per particle sets both its style bucket and its speed.
     */
    public final Random random;

    public TrailSpawner(Preset015Effect effect, Random random) {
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
        // Scaling x and y by 0.2 against z = 1 before normalizing means (10,0) becomes about
        // (0.894, 0, 0.447) and a still driver stays at (0,0,1).
        Vec3 v = new Vec3(driverVelocity.x*0.2f,driverVelocity.y*0.2f,1.0f);
        v.normalize();
        float r = random.nextFloat();
        // 1000*r truncates to 0..999, so style is 0, 1 or 2. For example, r = 0.25 gives 250 % 3 =
        // 1.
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
        // Growth scales with v.z. A still driver gives sizes of 0.6, 1.8, 6.6 and 6.6, and a
        // faster driver gives less growth.
        keyframes[1].width = keyframes[1].height = INIT_SIZE + 6.0f*v.z*DELTA;
        keyframes[2].width = keyframes[2].height = INIT_SIZE + 6.0f*v.z;
        keyframes[3].width = keyframes[3].height = INIT_SIZE + 6.0f*v.z;

        // As ARGB ints, 0 is transparent and -1 is opaque white, so the particle fades in over the
        // first 0.2 of its life, holds, and fades out over the last 0.2.
        keyframes[0].frame = 0x0;
        keyframes[1].frame = -1;
        keyframes[2].frame = -1;
        keyframes[3].frame = 0x0;

        int burst_velocity = 20;
        // Speed is (50 + 150r) * 20, from 1000 to 4000. For example, r = 0.5 with v.x ≈ 0.894
        // gives vx ≈ 2236, and a still driver yields zero velocity.
        float vx = v.x*((50+r*150f)*burst_velocity);
        float vy = v.y*((50+r*150f)*burst_velocity);

        pc.drift = new Vector2(glContext.getWidth()*0.5f, glContext.getHeight()*0.5f);
        pc.velocity = new Vector2(vx,vy);
        pc.timestamp = StringUtils2.now();
        // Every timing field is overwritten, so a particle passed in again restarts from zero
        // elapsed time and progress.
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
