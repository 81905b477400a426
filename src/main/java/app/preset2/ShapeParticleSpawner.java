/*
 * Sets up rising sprite particles for preset 45. Each call draws one random number r and derives
 * the sprite, keyframe size, speed, horizontal spawn point and the size field from it, so these
 * traits vary together. Sprite textures come from the album-art layers passed in. Each particle
 * runs four keys that grow, hold, then shrink, while its scale climbs from 0 to 4.
 */
package app.preset2;

import android.graphics.PointF;

import app.effects.particles.AlbumArtLayer;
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

public class ShapeParticleSpawner implements ParticleSystem {

    public final Preset45Builder builder;
    public final Random random;
    public final AlbumArtLayer[] sprites;

    public ShapeParticleSpawner(Preset45Builder builder, Random random, AlbumArtLayer[] sprites) {
        this.builder = builder;
        this.random = random;
        this.sprites = sprites;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext context, ParticleView particle1, PointF position, PointF direction) {
        Particle particle = (Particle) particle1;
        // A fixed tilt replaces the emitter direction. After normalizing, x and y are each about
        // 0.192.
        Vec3 delta = new Vec3(0.2f, 0.2f, 1.0f);
        delta.normalize();

        float r = random.nextFloat();
        // (1000r) mod 3 selects sprite 0, 1 or 2, so sprites needs at least three entries.
        int index = ((int)(1000.0f * r) % 3);
        Texture tex = sprites[index].getArtTexture();
        Keyframe[] anims = new Keyframe[4];
        anims[0] = new Keyframe();
        anims[0].time = 0.0f;
        anims[0].width = 1.0f;
        anims[0].height = 1.0f;
        anims[0].scale = 0;
        anims[0].frame = -1;

        anims[1] = new Keyframe();
        anims[1].time = 0.1f;
        // Width and height at the middle keys range from 4 up to just under 12, then return to 1
        // at the last key.
        anims[1].width = (0.5f + r) * 8.0f;
        anims[1].height = (0.5f + r) * 8.0f;
        anims[1].scale = 0.4f;
        anims[1].frame = -1;

        anims[2] = new Keyframe();
        anims[2].time = 0.9f;
        anims[2].width = (0.5f + r) * 8.0f;
        anims[2].height = (0.5f + r) * 8.0f;
        anims[2].scale = 3.6f;
        anims[2].frame = -1;

        anims[3] = new Keyframe();
        anims[3].time = 1.0f;
        anims[3].width = 1.0f;
        anims[3].height = 1.0f;
        anims[3].frame = 0;
        anims[3].scale = 4;

        // r is never negative, so speeds run from 600 up to just under 1500.
        float velocity = Math.abs(r) * 60.0f + 40.0f;
        velocity = velocity * 15.0f;

        // Spawns at a random x across the viewport width, on y 0.
        particle.drift = new Vector2(r * context.getWidth(), 0.0f);
        // The sine argument spans about ±0.30 rad, so horizontal speed stays within about ±17.9.
        // Vertical speed runs from about 115 to 289.
        particle.velocity = new Vector2(60 * (float) Math.sin(delta.x * Math.PI / 2 * (r * 2 - 1)),
                Math.abs(delta.y * velocity));
        particle.timestamp = StringUtils2.now();
        particle.setWobble(28.0f, 20.0f, 0.0f, 0.0f);
        particle.width = 0.0f;
        particle.elapsed = 0.0f;
        particle.progress = 0.0f;
        particle.lifetime = 10;
        particle.loopEnabled = false;
        particle.looping = false;
        particle.texture = tex;
        // The size field ranges from 0 up to just under 2π.
        particle.size = r * 6.2831855f;
        particle.keyframes = anims;
        particle.setActive(true);
        return true;
    }
}
