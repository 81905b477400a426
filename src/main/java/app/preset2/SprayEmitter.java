/*
 * Spawns spray particles from the screen center, moving along the emitter's direction. The
 * direction sets the heading and final size, a random roll sets the speed, and the frame value
 * rises from 0 to 0xffffffff and back over a 2.3 lifetime.
 */
package app.preset2;

import android.graphics.PointF;

import java.util.Random;

import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

public class SprayEmitter implements ParticleSystem {

    public final SprayPreset owner;
    public final Random random;

    public SprayEmitter(SprayPreset outerClass, Random r) {
        owner = outerClass;
        random = r;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext context, ParticleView pv, PointF position, PointF direction) {
        Particle p = (Particle) pv;
        // Scaling direction by 0.2 before normalizing keeps z near 1: direction (1, 0) gives about
        // (0.196, 0, 0.981).
        Vec3 ray = new Vec3(direction.x * 0.2f, direction.y * 0.2f, 1.0f);
        ray.normalize();
        float roll = random.nextFloat();
        int scaledRoll = (int) (1000.0f * roll);
        int textureIndex = scaledRoll % 3;
        Texture texture = context.resources.getParticleMoney12Slot();

        Keyframe keyframes[] = new Keyframe[4];
        for (int i = 0; i < keyframes.length; ++i) {
            keyframes[i] = new Keyframe();
        }

        keyframes[0].time = 0.0f;
        keyframes[1].time = 0.2f;
        keyframes[2].time = 0.8f;
        keyframes[3].time = 1.0f;

        float angle = (float) Math.atan2(direction.y, direction.x);

        final float depthRange = 6.0f;
        // With z at 0.981, depth is about 5.9, so size grows from 0.6 to about 1.78 at time 0.2
        // and to about 6.5 from time 0.8 on.
        float depth =  ray.z * depthRange;

        keyframes[0].width = keyframes[0].height = 0.6f ;
        keyframes[1].width  = keyframes[1].height = 0.6f  + depth * keyframes[1].time;
        keyframes[2].width = keyframes[2].height = 0.6f  + depth;
        keyframes[3].width = keyframes[3].height = 0.6f  + depth;

        keyframes[0].frame = 0;
        keyframes[1].frame = 0xffffffff;
        keyframes[2].frame = 0xffffffff;
        keyframes[3].frame = 0;

        float depthSpeedRange = 150.f;
        // speedBase runs from 1000 to 4000; roll 0.5 gives 2500, and direction (1, 0) then gives
        // vx of about 490.
        float speedBase = (50.0f + roll *  depthSpeedRange)  * 20.f;
        // Every particle starts at the center, whatever position is passed in.
        p.drift = new Vector2(context.getWidth() * 0.5f, context.getHeight() * 0.5f);
        p.velocity = new Vector2(ray.x * speedBase, ray.y * speedBase);
        p.timestamp = StringUtils2.now();
        p.width = 0.0f;
        p.elapsed = 0.0f;
        p.progress = 0.0f;
        p.lifetime = 2.3f;
        p.loopEnabled = false;
        p.looping = false;
        p.texture = texture;
        p.keyframes = keyframes;
        p.setActive(true);
        return true;
    }
}
