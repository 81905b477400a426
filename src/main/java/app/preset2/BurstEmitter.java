/*
 * Spawns the particles for the preset 26 scene, and each particle shows the texture of one of the
 * seven sprite layers this class is given. A single random draw v sets four things at once: which
 * sprite is used, the horizontal start point, the speed and the size. A larger v therefore gives a
 * particle that starts further right, moves faster and is bigger. Each particle grows through
 * three keyframes and lives for 10 without looping.
 */
package app.preset2;

import android.graphics.PointF;

import app.effects.particles.AlbumArtLayer;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.Particle;
import particle.Keyframe;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.math.Vector2;
import app.math.Vec3;
import app.util.StringUtils2;

import java.util.Random;

public class BurstEmitter implements ParticleSystem {

    public final Preset26Scene scene;
    public final Random random;
    public final AlbumArtLayer[] sprites;

    public BurstEmitter(Preset26Scene scene, Random random, AlbumArtLayer[] sprites) {
        this.scene = scene;
        this.random = random;
        this.sprites = sprites;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext glRenderContext, ParticleView particleView, PointF pointF, PointF pointF2) {
        Particle particle = (Particle) particleView;

        // The z of 1 keeps the vector non-zero even when pointF2 is (0,0), and the 0.2 factor
        // weakens its tilt. For example, pointF2 (5,0) gives (1,0,1), which is about
        // (0.707,0,0.707) after normalizing.
        Vec3 direction = new Vec3(pointF2.x * 0.2f, pointF2.y * 0.2f, 1f);
        direction.normalize();
        float v = random.nextFloat();
        // nextFloat is in [0,1), so (int)(v*1000) runs from 0 to 999 and % 7 gives 0 to 6, which
        // means sprites needs at least seven entries. For example, v = 0.4567 gives 456 % 7 = 1.
        Texture bitmap = this.sprites[(int) (v * 1000) % 7].getArtTexture();

        Keyframe[] frames = new Keyframe[]
        {
            new Keyframe(),
            new Keyframe(),
            new Keyframe()
        };

        // Size rises from 1 to 4 between times 0 and 0.1, then holds at 4 up to time 1.0. Frame -1
        // is set on every keyframe.
        frames[0].time = 0;
        frames[0].width = frames[0].height = 1;
        frames[0].frame = -1;

        frames[1].time = 0.1f;
        frames[1].width = frames[1].height = 4f;
        frames[1].frame = -1;

        frames[2].time = 1.0f;
        frames[2].width = frames[2].height = 4f;
        frames[2].frame = -1;

        // Speed runs from 1000 at v = 0 up to just under 2000. With v = 0.5 it is 1500, so the
        // direction in the example above gives a velocity x of about 0.707 * 750 ≈ 530.
        float length = 20 * (50 + 50 * v);

        particle.drift = new Vector2(glRenderContext.getWidth() * v, glRenderContext.getHeight() * 0.8f);
        // Horizontal speed is halved, and the vertical component is forced to be zero or negative
        // whatever the sign of pointF2.y.
        particle.velocity = new Vector2(direction.x * length * 0.5f,
                -Math.abs(direction.y * length));
        particle.timestamp = StringUtils2.now();

        particle.width = 0.0F;
        particle.elapsed = 0.0F;
        particle.progress = 0.0F;

        particle.lifetime = 10f;
        particle.loopEnabled = false;
        particle.looping = false;

        particle.texture = bitmap;
        particle.size = v * (float) Math.PI;
        particle.keyframes = frames;
        particle.setActive(true);
        return true;
    }
}
