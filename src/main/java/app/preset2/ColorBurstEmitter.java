/*
 * Spawns particles that burst outward from the centre of the render surface, each growing over
 * four keyframes and carrying one palette entry chosen from its emit direction and the render
 * clock. The caller supplies the Random and the palette array. Each updateParticle call fills a
 * view made by createParticle with fresh keyframes, a velocity and a lifetime, and one random draw
 * drives both the speed and the lifetime.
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

public class ColorBurstEmitter implements ParticleSystem {
    public final Preset12Factory config;
    public final Random random;
    public final int[] palette;

    public ColorBurstEmitter(Preset12Factory preset12Factory, Random random, int[] palette) {
        this.config = preset12Factory;
        this.random = random;
        this.palette = palette;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext glRenderContext, ParticleView view, PointF scratchA, PointF scratchB) {
        Particle particle = (Particle) view;
        // Scaling the direction by 0.2 before normalizing keeps z large for small inputs: (0,0)
        // gives z = 1, while (5,0) gives about (0.71, 0, 0.71).
        Vec3 vec3 = new Vec3(scratchB.x * 0.2f, scratchB.y * 0.2f, 1.0f);
        vec3.normalize();
        float nextFloat = this.random.nextFloat();
        // Roughly one draw in three keeps a lifetime of 10: 0.3 gives 300, which is divisible by
        // 3, so 10; 0.301 gives 301, so 0.
        float f = ((int) (1000.f * nextFloat)) % 3 == 0 ? 10.0f : 0.0f;
        Texture texture = glRenderContext.resources.getParticleBlur0Slot();
        Keyframe[] keyframes = new Keyframe[4];
        for (int j = 0; j < keyframes.length; j++) {
            keyframes[j] = new Keyframe();
        }
        keyframes[0].time = 0.f;
        keyframes[1].time = 0.2f;
        keyframes[2].time = 0.8f;
        keyframes[3].time = 1.0f;
        // palette slot from the emit direction, shifted as time advances
        int colorIndex = ((int) Math.floor((Math.atan2((double) scratchB.y, (double) scratchB.x) + Math.PI) / 6.283185307179586d * 5.900000095367432d)
                + ((int) glRenderContext.getTime()) / 3000) % 6;
        keyframes[0].width = keyframes[0].height = 2.3f;
        keyframes[1].width = keyframes[1].height = (6.0f * vec3.z * keyframes[1].time) + 2.3f;
        keyframes[2].width = keyframes[2].height = (6.0f * vec3.z) + 2.3f;
        keyframes[3].width = keyframes[3].height = (6.0f * vec3.z) + 2.3f;
        // atan2 plus pi spans 0 to 2pi, so the direction term is 0 to 5. For scratchB (1,0) it is
        // floor(0.5 * 5.9) = 2, and a time of 7000 adds 2, which selects entry 4. The palette
        // therefore needs at least six entries.
        int i = this.palette[colorIndex];
        keyframes[0].frame = i;
        keyframes[1].frame = i;
        keyframes[2].frame = i;
        keyframes[3].frame = i;
        // Speed runs from 300 (draw 0) up to 1300; the horizontal part is then halved and y is
        // negated.
        float f3 = ((nextFloat * 100.0f) + 30.0f) * 10.0f;
        particle.drift = new Vector2(glRenderContext.getWidth() * 0.5f, glRenderContext.getHeight() * 0.5f);
        particle.velocity = new Vector2((vec3.x * f3) * 0.5f, -vec3.y * f3);
        particle.timestamp = StringUtils2.now();
        particle.width = 0.f;
        particle.elapsed = 0.f;
        particle.progress = 0.f;
        particle.lifetime = f;
        particle.loopEnabled = false;
        particle.looping = false;
        particle.texture = texture;
        particle.keyframes = keyframes;
        particle.setActive(true);
        return true;
    }
}
