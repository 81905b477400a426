/*
 * Turns one random roll per call into a burst particle: the roll picks the texture and peak size,
 * the tint, the start point and direction, and the size field. The art texture comes from
 * layers[0], which the owning preset supplies. updateParticle always returns true.
 */
package app.preset2;

import android.graphics.PointF;

import java.util.Random;

import app.effects.particles.AlbumArtLayer;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

public class BurstEmitter2 implements ParticleSystem {

    public final PicturePreset owner;
    public final Random random;
    public final AlbumArtLayer[] layers;

    public BurstEmitter2(PicturePreset outerClass, Random r, AlbumArtLayer[] layers) {
        owner = outerClass;
        random = r;
        this.layers = layers;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext context, ParticleView pv, PointF position, PointF direction) {
        Particle p = (Particle) pv;
        // After normalizing, ray.y is 0.2 / sqrt(1.08), about 0.192, and it scales the speed
        // below.
        Vec3 ray = new Vec3(0.2f, 0.2f, 1.0f);
        ray.normalize();
        final float roll = random.nextFloat();
        // The parity of the roll's thousandths picks the texture: roll 0.4567 gives 456, which is
        // even, so the art texture with peak size 4.54.
        int index = (int) (roll * 1000.0f) % 2;
        Texture texture;
        float particleSize;
        if (index == 0) {
            texture = layers[index].getArtTexture();
            particleSize = 5.0f - roll * 1.0f;
        } else {
            texture = context.resources.getParticleYuanbaoSlot();
            particleSize = 2.0f - roll * 1.0f;
        }

        // index is reused for the tint: 0.4567 times 50 gives 22, which is even, so all four
        // keyframes get pallet[0].
        if ((int)(roll * 50.0f) % 2 == 0) {
            index = 0;
        } else {
            index = 1;
        }

        final int pallet[] = new int[]{0xfffba319, 0xffd60c86};

        Keyframe keyframes[] = new Keyframe[4];
        for (int i = 0; i < keyframes.length; ++i) {
            keyframes[i] = new Keyframe();
        }

        keyframes[0].time = 0.0f;
        keyframes[1].time = 0.1f;
        keyframes[2].time = 0.9f;
        keyframes[3].time = 1.0f;

        // Size starts at 1, reaches particleSize by time 0.1, drops by 3*roll (not below 1) by 0.9,
        // and returns to 1 at the end.
        keyframes[0].width = keyframes[0].height = 1.0f;
        keyframes[1].width  = keyframes[1].height = particleSize;
        // Roll 0.4567 gives 3.17 here; the small texture hits the floor of 1 for any roll of 0.25
        // or more.
        keyframes[2].width = keyframes[2].height = Math.max(particleSize - 3.0f * roll, 1.0f);
        keyframes[3].width = keyframes[3].height = 1.0f;

        keyframes[0].frame = pallet[index];
        keyframes[1].frame = pallet[index];
        keyframes[2].frame = pallet[index];
        keyframes[3].frame = pallet[index];

        // speedBase runs from 400 to 800; times ray.y, the vertical speed is about 77 to 154.
        float speedBase = (20.0f + roll * 20.0f) * 20.f;

        // upper half of the rolls rises from below, the rest falls from the top
        if(roll > 0.5f) {
            // Roll 0.75 starts at x = 0.8 of the width and y = 0.8 of the height.
            p.drift = new Vector2(context.getWidth() * (0.6f + 0.8f * (roll - 0.5f)), context.getHeight() * 0.8f);
            p.velocity = new Vector2(0.0f, -Math.abs(ray.y * speedBase));
        } else {
            // Roll 0.25 starts at x = 0.2 of the width plus 0.1, on the top edge.
            p.drift = new Vector2(context.getWidth() * roll * 0.8f + 0.1f, 0.0f);
            p.velocity = new Vector2(0.0f, Math.abs(ray.y * speedBase));
        }

        p.timestamp = StringUtils2.now();
        p.width = 0.0f;
        p.elapsed = 0.0f;
        p.progress = 0.0f;
        p.lifetime = 12.0f;
        p.loopEnabled = false;
        p.looping = false;
        p.texture = texture;
        p.size = roll * 3.1415926535897932384626433832795f;
        p.keyframes = keyframes;
        p.setActive(true);
        return true;
    }
}
