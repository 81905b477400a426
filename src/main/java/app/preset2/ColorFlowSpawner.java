/*
 * Sets up each particle an emitter hands it as a fire-textured spark that starts at mid-width and
 * 0.6 of the render height. Its speed is random and its direction follows the driver's velocity,
 * with the vertical part flipped. updateParticle gives the particle four keyframes that grow it
 * while holding one color, then fills in motion, texture and a lifetime drawn per particle before
 * activating it. createParticle supplies the Particle instances that updateParticle casts to.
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

public class ColorFlowSpawner implements ParticleSystem {
    public final Preset31 host;
    /**
     * Shared generator. One nextFloat per particle sets the style bucket, and through it the
     * lifetime, as well as the speed.
     */
    public final Random random;

    public ColorFlowSpawner(Preset31 host, Random random) {
        this.host = host;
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

        // With x and y scaled by 0.2 against z = 1, a driver velocity of (5,5) normalizes to about
        // (0.577, 0.577, 0.577), and a still driver gives (0,0,1).
        Vec3 v = new Vec3(driverVelocity.x*0.2f,driverVelocity.y*0.2f,1.0f);
        v.normalize();
        float r = random.nextFloat();
        int style = (int)(1000*r)%3;
        // style is 0 for 334 of the 1000 buckets of 1000*r, which gives a lifetime of 10. Styles 1
        // and 2 give 0.
        float TTL = style == 0?10:0;
        Texture r_particle = glContext.resources.getParticleFire1Slot();

        Keyframe[] keyframes = new Keyframe[4];
        for (int i=0;i<keyframes.length;i++) {
            keyframes[i] = new Keyframe();
        }

        float DELTA = 0.2f;
        float INIT_SIZE = 0.7f;
        // SCALE peaks at 1.2 when the driver is still (v.z = 1), giving sizes of 0.7, 0.94, 1.9
        // and 1.9.
        float SCALE = v.z * 1.2f;

        // size and color over the particle's life, keyed at normalized times
        keyframes[0].time = 0;
        keyframes[1].time = DELTA;
        keyframes[2].time = 1-DELTA;
        keyframes[3].time = 1.0f;

        keyframes[0].width = keyframes[0].height = INIT_SIZE;
        keyframes[1].width = keyframes[1].height = INIT_SIZE + SCALE*DELTA;
        keyframes[2].width = keyframes[2].height = INIT_SIZE + SCALE;
        keyframes[3].width = keyframes[3].height = INIT_SIZE + SCALE;
        // hue bucket from the driver direction and elapsed time; not used further
        double phi = Math.atan2(driverVelocity.y,driverVelocity.x);
        phi += Math.PI;
        double p = phi/(2*Math.PI);
        int khue= (int)Math.floor(p*5.9f);
        int hue = (int)glContext.getTime()/3000;
        hue = (hue+khue) % 6;

        // -1 has every ARGB bit set, so all four keyframes carry opaque white and the color does
        // not change over the particle's life.
        keyframes[0].frame = -1;
        keyframes[1].frame = -1;
        keyframes[2].frame = -1;
        keyframes[3].frame = -1;

        {
            int burst_velocity = 10;
            // Speed is (30 + 100r) * 10, between 300 and 1300. x is halved and y is negated, so v
            // ≈ (0.577, 0.577) with r = 0.5 gives a velocity of about (231, -462).
            float vx = v.x*((30+r*100f)*burst_velocity)*0.5f;
            float vy = -v.y*((30+r*100f)*burst_velocity)*1.0f;

            // The starting point is half the render width and 0.6 of its height, not the driver
            // position.
            pc.drift = new Vector2(glContext.getWidth()*0.5f, glContext.getHeight()*0.6f);
            pc.velocity = new Vector2(vx,vy);
            pc.timestamp = StringUtils2.now();
            pc.width = 0;
            pc.elapsed = 0;
            pc.progress = 0;
            pc.lifetime = TTL;
            pc.loopEnabled = false;
            pc.looping = false;
            pc.texture = r_particle;
            pc.keyframes = keyframes;

            pc.setActive(true);
        }

        return true;
    }
};
