/*
 * Builds a scene that registers seven image assets. The first two are used as pulsing art on the
 * left and right. The other five are loaded into shape layers that are not drawn themselves and
 * only serve as a texture pool for `SpritePickInitializer`. The pool array and the shared `Random`
 * are passed to that initializer for the emitter's particles. A tinted blur layer holds a glowing
 * outline whose size and height depend on `getAspectBucket()`. A 48-band spectrum is also set as
 * the modifier of the returned layer.
 */
package app.preset2;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.GaussianBlurLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.visual.core.engine.render.gl.layer.decor.GlowStyle;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.Spectrum;
import particle.RandomSpawner;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

public class Preset44Effect extends PresetBuilder {

    /**
     * Static accessor that lets `SpritePickInitializer` read this effect's aspect bucket.
     */
    public static int aspectBucketOf(Preset44Effect effect) {
        return effect.getAspectBucket();
    }

    @Override
    public ParticleLayer build() {
        String[] textureNames = new String[7];
        for (int i = 0; i < textureNames.length; ++i) {
            // Index i gives the asset name "preset_44" followed by i, for example "preset_440",
            // which is bound to file "preset_44/pic_0.png".
            textureNames[i] = String.format(Locale.CHINA, "preset_44%d", i);
            String fn = String.format(Locale.CHINA, "preset_44/pic_%d.png", i);
            preset.addImage(new AveePreset.ImageAsset(textureNames[i], preset.getAssetRoot() + fn));
        }

        ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);

        EffectLayer spectrumEffectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(48);
        spectrumEffectLayer.setEffect(spectrum);
        clearLayer.addLayer(spectrumEffectLayer);

        GaussianBlurLayer blurLayer = new GaussianBlurLayer();

        blurLayer.setTintEnabled(true);
        blurLayer.setSample(0, 1, 1);
        blurLayer.setTint(0xFF0BFFFF);
        blurLayer.setRadius(0.8f);
        blurLayer.setBlendMode(4);

        float radius = 0.8f;
        float size = 0.4f;

        // For buckets above 1 the outline is larger (0.5) at height 0.8. Otherwise it is 0.4 at
        // height 0.88. The same `radius` also places both art layers, so they stay level with the
        // outline.
        if (getAspectBucket() > 1) {
            size = 0.5f;
        } else {
            radius = 0.88f;
        }
        Effect effect22 = new Effect();
        effect22.setFlip(false, false);
        effect22.setAnchor(0.5f, 0.5f);

        RowPath rowPath = new RowPath();
        effect22.addDecor(rowPath);

        GlowStyle glowStyle = new GlowStyle();
        glowStyle.setStrength(0.3f);
        glowStyle.setEnabled(true);
        effect22.addDecor(glowStyle);

        effect22.setPosition(0.5f, radius);
        effect22.setSize(size, size);
        effect22.setLineWidth(0.004f);
        effect22.setAmplitude(1.6f);
        effect22.setColor(-1);

        blurLayer.addLayer(effect22);

        AlbumArtLayer albumArtLayer2 = new AlbumArtLayer();
        {
            albumArtLayer2.setBlurBackground(false);
            albumArtLayer2.setAnchor(0.5f, 0.5f);
            albumArtLayer2.setUniform("$rms", -0.001f);
            // The two art layers differ only in position, image and the third animation argument
            // (0 here, 2 on the left layer).
            albumArtLayer2.setAnimation(0.0068f, 1f, 0, 3);

            albumArtLayer2.setPosition(0.85f, radius);
            albumArtLayer2.setSize(0.1f, 0.1f);

            albumArtLayer2.setFlip(false, false);
            albumArtLayer2.setFlip(false, false);
            albumArtLayer2.setArtPath(textureNames[0]);
            albumArtLayer2.setBlendMode(4);
            clearLayer.addLayer(albumArtLayer2);
        }

        AlbumArtLayer albumArtLayer1 = new AlbumArtLayer();
        {
            albumArtLayer1.setBlurBackground(false);
            albumArtLayer1.setAnchor(0.5f, 0.5f);
            albumArtLayer1.setUniform("$rms", -0.001f);
            albumArtLayer1.setAnimation(0.0068f, 1f, 2, 3);

            albumArtLayer1.setPosition(0.15f, radius);
            albumArtLayer1.setSize(0.1f, 0.1f);

            albumArtLayer1.setFlip(false, false);
            albumArtLayer1.setFlip(false, false);
            albumArtLayer1.setArtPath(textureNames[1]);
            albumArtLayer1.setBlendMode(4);
            clearLayer.addLayer(albumArtLayer1);
        }

        clearLayer.addLayer(blurLayer);


        AlbumArtLayer layer;
        AlbumArtLayer[] layers = new AlbumArtLayer[5];


        // Assets 2..6 fill `layers[0..4]`. With drawing turned off, these layers only provide
        // textures, which `SpritePickInitializer` reads by index `pick % 5`.
        for (int i = 2; i < 7; i++) {
            layer = createShapeLayer(textureNames[i], 0.5f, 0.5f, 0.1f, 0.1f, 0);
            layer.setDrawArtEnabled(false);
            clearLayer.addLayer(layer);
            layers[i - 2] = layer;
        }


        Random random = new Random();
        ParticleEmitter particleLayer = new ParticleEmitter();
        {
            particleLayer.setPosition(0, 0.5f);
            particleLayer.setScale(3);
            particleLayer.setCount(100);
            particleLayer.setInterval(0.5f);
            particleLayer.setPathSampler(new RandomSpawner());
            particleLayer.setBlendMode(4);
            clearLayer.addLayer(particleLayer);


            // The initializer receives this builder so it can query the aspect bucket when it
            // places particles.
            particleLayer.setFactory(new SpritePickInitializer(this, random, layers));
        }

        ParticleLayer layer1 = new ParticleLayer(AveePreset.AveePresetType.AveePreset_44.value(), clearLayer);
        layer1.setModifier(spectrum);
        return layer1;
    }
}
