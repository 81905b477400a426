/*
 * Builds preset 49: a 15-band Spectrum, a glow emitter, two mirrored trail equalizers and three
 * album-art layers taken from preset_49 assets. Sizes and offsets are chosen once from
 * getAspectBucket(), with one value set for buckets above 1 and another for the rest. The
 * equalizers and covers share the vertical offset 1 - top. The Spectrum is both the EffectLayer's
 * effect and the returned layer's modifier. GlowSpawner starts each particle just beyond the y = 0
 * edge and gives it a random color and velocity.
 */
package app.preset2;

import android.graphics.PointF;

import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vector2;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;

public class Preset49Effect extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        ClearLayer clearLayer = new ClearLayer();

        addMaskLayer(clearLayer);

        EffectLayer eqLayer = new EffectLayer();
        final Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(15);
        eqLayer.setEffect(spectrum);
        clearLayer.addLayer(eqLayer);

        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.5f, 0.5f);
        emitter.setScale(3.0f);
        emitter.setCount(8000);
        emitter.setInterval(0.001f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setTimeScale(4);
        emitter.setFactory(new GlowSpawner());
        clearLayer.addLayer(emitter);

        String[] textureNames = new String[3];
        int[] txtureDots = new int[]{10, 6, 5};
        // All four sizes switch together on the aspect bucket; for example, a bucket above 1 gives
        // covers 0.43888888 wide and equalizers 0.1625 long.
        float cstep = getAspectBucket() > 1 ? 0.43888888f : 0.5416667f;
        float top = getAspectBucket() > 1 ? 0.19166666f : 0.12421875f;
        float len = getAspectBucket() > 1 ? 0.1625f : 0.18055555f;
        float y = getAspectBucket() > 1 ? 0.16736111f : 0.12638889f;
        // The two values go to each equalizer's first setPosition argument, the same slot that
        // gets 0.5 for the covers. With the bucket above 1 they are 0.16736111 and 1 - 0.16736111
        // - 0.01 = 0.82263889; otherwise they are 0.12638889 and 0.86361111.
        float[] posY = new float[]{y, (1f - y) - 0.01f};

        Effect[] eqEffect = new Effect[2];
        for (int i = 0; i < eqEffect.length; i++) {
            eqEffect[i] = new Effect();
            eqEffect[i].addDecor(new RowPath());
            SegmentedTrail trail = new SegmentedTrail();
            trail.setSpacing(0.75f);
            trail.setMirror(true);
            eqEffect[i].addDecor(trail);
            eqEffect[i].setPosition(posY[i], 1f - top);
            // Height is half the length, so with the bucket above 1 each equalizer is 0.1625 by
            // 0.08125.
            eqEffect[i].setSize(len, len * 0.5f);
            eqEffect[i].setAmplitude(0.05f);
            eqEffect[i].setAlpha(0.8f);

            // A new but identical three-stop gradient is built for each equalizer, starting and
            // ending at the same red.
            GradientStops gradient = new GradientStops();
            gradient.addStop(0xfff72c5c, 0f);
            gradient.addStop(0xffffc143, 0.33f);
            gradient.addStop(0xfff72c5c, 0.66f);
            eqEffect[i].addDecor(gradient);

            clearLayer.addLayer(eqEffect[i]);
        }

        final AlbumArtLayer[] coverLayers = new AlbumArtLayer[3];
        for (int i = 0; i < 3; i++) {
            textureNames[i] = String.format(Locale.CHINA, "preset_%d.png", i);
            final AveePreset.ImageAsset texture = new AveePreset.ImageAsset(textureNames[i], preset.getAssetRoot() + "preset_49/" + textureNames[i]);
            preset.addImage(texture);

            // All three covers share the same position and size and differ only in their texture
            // and in the txtureDots value of 10, 6 or 5.
            coverLayers[i] = new AlbumArtLayer();
            coverLayers[i].setBlurBackground(false);
            coverLayers[i].setMirror(false, false);
            coverLayers[i].setFlip(true, true);
            coverLayers[i].setArtPath(textureNames[i]);
            coverLayers[i].setBlendMode(4);
            coverLayers[i].setAnchor(0.5f, 0.5f);
            coverLayers[i].setPosition(0.5f, 1.0f - top);
            coverLayers[i].setSize(cstep, cstep);
            coverLayers[i].setAnimation(0.001f, 1.0f, txtureDots[i], 20);
            clearLayer.addLayer(coverLayers[i]);
        }

        final ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_49.value(), clearLayer);
        particleLayer.setModifier(spectrum);

        return particleLayer;
    }

    /**
     * Particle factory for preset 49; the palette is shared statically, while each instance has
     * its own Random.
     */
    private static class GlowSpawner implements ParticleSystem {

        public static int[] colors = new int[]{0xfffefb01, 0xffa00f8f, 0xffba5367, 0xff009ce6, 0xffc1635e};
        public Random random = new Random();

        public GlowSpawner() {}

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext context, ParticleView view, PointF offset, PointF size) {
            final Particle particle = (Particle) view;

            final Texture texture = context.resources.getParticleBlur0Slot();

            float progress = 0f;
            // Lifetime lies in [2, 3).
            float duration = 2f + random.nextFloat() * 1f;

            final Keyframe[] keyframes = new Keyframe[1];
            keyframes[0] = new Keyframe();
            keyframes[0].frame = colors[random.nextInt(colors.length)];
            keyframes[0].width = keyframes[0].height = 0.5f;

            float x = context.getWidth() * 0.5f;
            // A factor of -0.05 sets the start 5% of the height beyond the y = 0 edge.
            float y = context.getHeight() * -0.05f;

            particle.drift = new Vector2(x, y);

            // Velocity is computed the same way as in Preset48's SparkleSpawner, with independent
            // random angles per axis.
            particle.velocity = new Vector2((float) (Math.sin((double) random.nextInt(628) / 100d) *
                    context.getWidth()) * 0.5f, (float) (Math.sin((double) random.nextInt(628) / 100d) *
                    context.getHeight()) * 0.5f);

            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.0f;
            particle.elapsed = 0.0f;
            particle.progress = progress;
            particle.lifetime = duration;
            particle.size = 0.0f;
            particle.texture = texture;
            particle.keyframes = keyframes;
            particle.loopEnabled = false;
            particle.setActive(true);

            return false;
        }
    }
}
