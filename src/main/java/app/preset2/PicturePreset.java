/*
 * Registers eight images, then builds a mask, a 64-band spectrum, six stacked album-art layers
 * near the bottom, a hidden art layer that only supplies a texture, and a burst particle emitter.
 * The size, position and negative $rms uniform of the six art layers depend on the aspect bucket.
 * The Spectrum instance is both the effect layer's effect and the root's modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.Spectrum;
import app.preset.PresetBuilder;
import particle.RandomSpawner;

public class PicturePreset extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        String id[] = new String[8];
        for (int i = 0; i < id.length; ++i) {
            // Ids run from preset_420 to preset_427 and paths from pic_0.png to pic_7.png; the
            // fixed locale makes the formatting independent of the device locale.
            id[i] = String.format(Locale.CHINA, "preset_42%d", i);
            String path = String.format(Locale.CHINA, "preset_42/pic_%d.png", i);
            preset.addImage(new AveePreset.ImageAsset(id[i], preset.getAssetRoot() + path));
        }
        ClearLayer compositeLayer = new ClearLayer();

        addMaskLayer(compositeLayer);

        EffectLayer effectLayer = new EffectLayer();
        Spectrum effect = new Spectrum();
        effect.setMode(2);
        effect.setBandCount(64);
        effectLayer.setEffect(effect);
        compositeLayer.addLayer(effectLayer);

        // Widths are pixel widths over 2160 and are used only in the non-wide branch.
        final float widthRatios[] = new float[] {
                720.f / 2160.f,
                1134.f / 2160.f,
                1467.f / 2160.f,
                1776.f / 2160.f,
                2160.f / 2160.f,
                2592.0f / 2160.f
        };
        final float heightRatios[] = new float[] {
                0.1171875f,
                0.1328125f,
                0.1390625f,
                0.13671875f,
                1.0f,
                1.2f
        };

        // The loop counts down, so the largest layer is added first; i also picks id[i], so only
        // ids 0 to 5 go to these layers.
        for (int i = 5; i >= 0; --i) {
            AlbumArtLayer albumArt = new AlbumArtLayer();
            albumArt.setBlurBackground(false);
            albumArt.setPosition(0.5f, 0.925f);
            albumArt.setAnchor(0.5f, 0.5f);
            // In wide buckets $rms is -0.001 for i 0, else -0.0005 times (i + 1), down to -0.003
            // at i 5; the square size (0.5 + 0.3i) * 0.4 runs from 0.2 to 0.8.
            if (getAspectBucket() > 1) {
                if (i == 0) {
                    albumArt.setUniform("$rms", - 0.001f);
                } else {
                    albumArt.setUniform("$rms", - 0.0005f * (i + 1));
                }
                albumArt.setAnimation(0.01f, 0.5f, i + 1, 6);

                albumArt.setPosition(0.5f, 0.88f);
                float amplitude = (0.5f + i * 0.3f) * 0.4f;
                albumArt.setSize(amplitude, amplitude);
            } else {
                // In other buckets $rms is stronger, down to -0.006 at i 5; the size is 0.6 of
                // each ratio, so i 4 is 0.6 by 0.6 and i 0 about 0.2 by 0.07.
                if (i == 0) {
                    albumArt.setUniform("$rms", - 0.0015f);
                } else {
                    albumArt.setUniform("$rms", - 0.001f * (i + 1));
                }
                albumArt.setAnimation(0.01f, 0.5f, i + 1, 6);
                albumArt.setPosition(0.5f, 0.925f);
                float amplitude = 0.6f;
                albumArt.setSize(amplitude * widthRatios[i], amplitude * heightRatios[i]);
            }

            albumArt.setFlip(false, false);
            albumArt.setMirror(false, false);
            albumArt.setArtPath(id[i]);
            albumArt.setBlendMode(4);

            compositeLayer.addLayer(albumArt);

        }

        // only the first slot is filled; the burst emitter reads its texture
        AlbumArtLayer art[] = new AlbumArtLayer[2];
        art[0] = new AlbumArtLayer();
        art[0].setArtPath(id[6]);
        art[0].setDrawArtEnabled(false);
        compositeLayer.addLayer(art[0]);

        Random r = new Random();

        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.0f, 0.5f);
        emitter.setScale(3.0f);
        emitter.setCount(100);
        emitter.setInterval(0.5f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBlendMode(4);
        compositeLayer.addLayer(emitter);
        emitter.setFactory(new BurstEmitter2(this, r, art));
        ParticleLayer root = new ParticleLayer(AveePreset.AveePresetType.AveePreset_41.value(), compositeLayer);
        root.setModifier(effect);
        return root;
    }

}
