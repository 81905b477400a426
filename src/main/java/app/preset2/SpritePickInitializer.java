/*
 * Sets up each emitted particle as one of five textures borrowed from layers built elsewhere. It
 * spawns near the left or right side, rises upward, and grows from size 1 to a random size and
 * back over a lifetime of 12. A single random draw `r` decides the texture, the side, the
 * horizontal offset, the size, the speed and the starting `size` value. The starting height comes
 * from the owner's aspect bucket. `sprites` must hold at least five layers.
 */
package app.preset2;

import android.graphics.PointF;

import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.effects.particles.AlbumArtLayer;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

import java.util.Random;

public class SpritePickInitializer implements ParticleSystem {

    public final Preset44Effect owner;
    public final Random random;
    public final AlbumArtLayer[] sprites;

    public SpritePickInitializer(Preset44Effect owner, Random random, AlbumArtLayer[] sprites) {
        this.owner = owner;
        this.random = random;
        this.sprites = sprites;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext env, ParticleView particle, PointF start, PointF end) {

        Particle p = (Particle) particle;

        float w = 0.2f;
        float h = 0.2f;


        // The inputs are constant, so `vertex` is the same on every call, and every particle's
        // vertical speed depends only on `s`.
        Vec3 vertex = new Vec3(w, h, 1);
        vertex.normalize();

        float r = random.nextFloat();
        // pick is in 0..999. Example: r = 0.4237 gives pick 423, so the texture index is 423 % 5 =
        // 3, and the odd value sends the particle to the left side.
        int pick = (int) (1e3f * r);

        Texture mTexture = sprites[pick % 5].getArtTexture();
        Texture texture = mTexture;

        Keyframe[] keyframes = new Keyframe[4];
        keyframes[0] = new Keyframe();
        keyframes[0].time = 0;
        keyframes[0].width = keyframes[0].height = 1.0f;
        keyframes[0].frame = 0xFFFFFFFF;
        keyframes[0].scale = 0.0f;
        keyframes[1] = new Keyframe(); // enter
        keyframes[1].time = 0.1f;

        // r in [0, 1) gives a peak width in (5, 8], so larger draws make smaller sprites.
        float scale = 8.0f - 3.0f * r;
        keyframes[1].width = keyframes[1].height = scale;

        keyframes[1].frame = 0xFFFFFFFF;
        // Across the four keyframes the `scale` field goes 0, -0.2π, 1.8π, 2π, changing fastest in
        // the first and last tenth of the lifetime.
        keyframes[1].scale = -(float) (0.2 * Math.PI);

        keyframes[2] = new Keyframe();
        keyframes[2].time = 0.9f;
        keyframes[2].width = keyframes[2].height = scale;
        keyframes[2].frame = 0xFFFFFFFF;
        keyframes[2].scale = (float) (Math.PI * 1.8);

        keyframes[3] = new Keyframe();
        keyframes[3].time = 1.0f;
        keyframes[3].width = keyframes[3].height = 1.0f;
        keyframes[3].frame = 0xFFFFFFFF;
        keyframes[3].scale = (float) Math.PI * 2.0f;


        float s0 = 20.0f;
        // The speed ranges from 400 at r = 0 toward 800.
        float s = (s0 + r * 20.0f) * 20.0f;

        float yScale = Preset44Effect.aspectBucketOf(owner) > 1 ? 0.72f : 0.8f;

        if (pick % 2 == 0) {
            // Even picks start at 0.7 to 0.85 of the width. In the example above, an odd pick with
            // r = 0.4237 starts at 0.15 × 0.4237 + 0.1 ≈ 0.164 of the width. On both branches the
            // vertical velocity is forced negative.
            p.drift = new Vector2(env.getWidth() * (0.15f * r + 0.7f), env.getHeight() * yScale);
            p.velocity = new Vector2(0, -Math.abs(vertex.y * s));

        } else {
            p.drift = new Vector2(env.getWidth() * (0.15f * r + 0.1f), env.getHeight() * yScale);
            p.velocity = new Vector2(0, -Math.abs(vertex.y * s));

        }
        p.timestamp = StringUtils2.now();

        p.width = 0.0f;
        p.elapsed = 0.0f;
        p.progress = 0.0f;
        p.lifetime = 12.0f;
        p.loopEnabled = false;
        p.looping = false;
        p.texture = texture;
        // The starting `size` is r times 2π, in [0, 2π).
        p.size = r * 6.2831855f;
        p.keyframes = keyframes;
        p.setActive(true);

        return true;
    }
}
