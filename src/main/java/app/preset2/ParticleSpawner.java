/*
 * Builds the particles for the preset made by Preset29Factory, which passes in one shared Random
 * and two album-art layers whose textures serve as sprites. createParticle hands out a bare
 * Particle, and updateParticle sets every field from a single random draw t. As a result the
 * sprite choice, start x, speed, keyframe sizes and size value all move together.
 */
package app.preset2;

import android.graphics.PointF;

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

import java.util.Random;

public class ParticleSpawner implements ParticleSystem {
    public final Preset29Factory owner;
    public final Random random;
    public final AlbumArtLayer[] sprites;

    public ParticleSpawner(Preset29Factory owner, Random random, AlbumArtLayer[] sprites) {
        this.owner = owner;
        this.random = random;
        this.sprites = sprites;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(GlRenderContext ctx, ParticleView view, PointF position, PointF scale) {
        Particle particle = (Particle) view;
        // Normalized, (0.2, 0.2, 1) has y ≈ 0.19245 (length ≈ 1.0392), and only that component
        // feeds the speed below.
        Vec3 dir = new Vec3(0.2f, 0.2f, 1.0f);
        dir.normalize();
        float t = this.random.nextFloat();
        // Pick one of the two sprite textures at random
        Texture texture = this.sprites[(int) (1000.0f * t) % 2].getArtTexture();
        Keyframe[] keyframes = new Keyframe[4];
        keyframes[0] = new Keyframe();
        keyframes[0].time = 0.0f;
        keyframes[0].width = 1.0f;
        keyframes[0].height = 1.0f;
        keyframes[0].scale = 0.0f;
        keyframes[0].frame = -1;
        keyframes[1] = new Keyframe();
        keyframes[1].time = 0.1f;
        keyframes[1].scale = 0.4f;
        keyframes[1].frame = -1;
        // Keyframes 1 and 2 share this edge length; t = 0.5 gives s0 = 8, so the sprite goes from
        // 1 to 8 and back to 1 while its scale rises from 0 through 0.4.
        float s0 = (0.5f + t) * 8.0f;
        keyframes[1].width = s0;
        keyframes[1].height = s0;
        keyframes[2] = new Keyframe();
        keyframes[2].time = 0.9f;
        keyframes[2].scale = 3.6f;
        keyframes[2].frame = -1;
        keyframes[2].width = s0;
        keyframes[2].height = s0;
        keyframes[3] = new Keyframe();
        keyframes[3].time = 1.0f;
        keyframes[3].frame = 0;
        keyframes[3].width = 1.0f;
        keyframes[3].height = 1.0f;
        // Keyframe 2 takes scale 4.0 here, replacing the 3.6 assigned above.
        keyframes[2].scale = 4.0f;

        float sizeMin = 40.0f;
        float sizeMax = 60.0f;
        float sizeRand = t;
        // t = 0.5 gives (60 * 0.5 + 40) * 20 = 1400, so the vertical speed is about 269.4; t in
        // [0, 1) keeps it between about 154 and 385.
        float particleSize = ((sizeMax * Math.abs(sizeRand)) + sizeMin) * 20.0f;

        // Start x spans the surface width in proportion to t, with y at 0.
        float startX = ctx.getWidth() * t;
        particle.drift = new Vector2(startX, 0.0f);
        particle.velocity = new Vector2(0.0f, Math.abs(dir.y * particleSize));
        particle.timestamp = StringUtils2.now();
        particle.setWobble(28.0f, 20.0f, 0.0f, 0.0f);
        particle.width = 0.0f;
        particle.elapsed = 0.0f;
        particle.progress = 0.0f;
        particle.lifetime = 10.0f;
        particle.loopEnabled = false;
        particle.looping = false;
        particle.texture = texture;
        // Also follows t, so it lies in [0, π).
        particle.size = t * 3.1415927f;
        particle.keyframes = keyframes;
        particle.setActive(true);
        return true;
    }
}
