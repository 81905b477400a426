/*
 * Reinitialises a particle as a white, blurred trail that starts at (0.5, 0.6) of the context
 * size. Its direction comes from the normalised size vector, and its speed and lifetime come from
 * one random draw. Four keyframes grow it from 0.7 to a size that depends on that direction's z
 * part.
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

public class TrailSpawner2 implements ParticleSystem {

    public final PresetScene19 source;
    public final Random random;

    public TrailSpawner2(PresetScene19 scene, Random random) {
        this.source = scene;
        this.random = random;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext context,ParticleView view, PointF offset, PointF size) {
        final Particle particle = (Particle) view;

        // For example, size (10, 0) gives (2, 0, 1), which normalises to about (0.894, 0, 0.447).
        final Vec3 vel = new Vec3(size.x * 0.2f, size.y * 0.2f, 1.0f);
        vel.normalize();

        final float rnd = random.nextFloat();
        // The same rnd decides the lifetime, 10 when (int)(1000 * rnd) is a multiple of 3 and 0
        // otherwise. For example, rnd = 0.300 gives 300 and a lifetime of 10, while 0.301 gives
        // 301 and 0.
        float duration = (int) (1000.0f * rnd) % 3 == 0 ? 10.0f : 0.0f;
        final Texture texture = context.resources.getParticleBlur0Slot();
        final Keyframe[] keyframes = new Keyframe[4];
        for (int i = 0; i < keyframes.length ; i++ ){
            keyframes[i] = new Keyframe();
        }

        keyframes[0].time = 0.0f;
        keyframes[1].time = 0.2f ;
        keyframes[2].time = 0.8f ;
        keyframes[3].time = 1.0f ;

        // The speed factor lies in [300, 1300).
        float u = ((rnd * 100.0f) + 30.0f) * 10.0f;

        double tu = (Math.atan2(size.y, size.x) + Math.PI) / (Math.PI * 2.0f);

        // Computed but not used further.
        int frame = (int) Math.floor(tu * 5.9f) + (int) context.getTime() / 3000;

        frame = frame % 6;

        keyframes[0].height = keyframes[0].width = 0.7f;
        // With vel.z = 0.447, keyframe 1 is 0.7 + 0.447 * 1.2 * 0.2 ≈ 0.807 and keyframes 2 and 3
        // are ≈ 1.236.
        keyframes[1].height = keyframes[1].width = 0.7f + vel.z * 1.2f  * keyframes[1].time;
        keyframes[2].height = keyframes[2].width = 0.7f + vel.z * 1.2f ;
        keyframes[3].height = keyframes[3].width = 0.7f + vel.z * 1.2f ;

        keyframes[0].frame = 0xffffffff;
        keyframes[1].frame = 0xffffffff;
        keyframes[2].frame = 0xffffffff;
        keyframes[3].frame = 0xffffffff;

        final float x = context.getWidth() * 0.5f;

        final float y = context.getHeight() * 0.6f;


        particle.drift = new Vector2(x, y);

        // The x component is halved and the y component negated relative to the direction.
        particle.velocity = new Vector2(vel.x * u * 0.5f,  - (vel.y * u));

        particle.timestamp = StringUtils2.now();
        particle.width = 0.0f;
        particle.elapsed = 0.0f;
        particle.progress = 0.0f;
        particle.lifetime = duration;
        particle.loopEnabled = false;
        particle.looping =false;
        particle.texture = texture;
        particle.keyframes = keyframes;
        particle.setActive(true);

        // Unlike the preset-local spawners, this one returns true.
        return true;
    }
}
