/*
 * Builds the preset 26 scene as a masked ClearLayer containing a 64-band spectrum effect, an
 * offscreen FramebufferLayer with three rows of seven images, and one particle emitter. The first
 * row is a triangle image, the second is the seven numbered sprites at blend mode 5, and the third
 * is the same sprites again at blend mode 4. The blend-mode-5 row is also kept in an array and
 * handed to BurstEmitter, so spawned particles take those layers' textures. getAspectBucket()
 * below 2, below 4, or otherwise picks each row's height and size.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.NestedLayer;
import app.effects.particles.FramebufferLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.Spectrum;
import particle.RandomSpawner;

import app.preset.PresetBuilder;

import java.util.Locale;
import java.util.Random;

public class Preset26Scene extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        preset.addImage((new AveePreset.ImageAsset("preset26-trangle", preset.getAssetRoot() + "preset_26/trangle.png")));

        // Sprite key i loads file i + 1, so keys preset-260 to preset-266 map to 1.png to 7.png.
        String[] sprites = new String[7];
        for (int i = 0; i < sprites.length; ++i) {
            sprites[i] = String.format(Locale.CHINA, "preset-26%d", i);
            String path = String.format(Locale.CHINA, "preset_26/%d.png", i + 1);
            preset.addImage(new AveePreset.ImageAsset(sprites[i], preset.getAssetRoot() + path));
        }

        ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);

        EffectLayer effectLayer = new EffectLayer();
        Spectrum m = new Spectrum();

        m.setMode(2);
        m.setBandCount(64);
        effectLayer.setEffect(m);
        clearLayer.addLayer(effectLayer);

        // Every layer added to offscreenLayer from here goes into the FramebufferLayer rather than
        // directly into clearLayer.
        NestedLayer offscreenLayer = new FramebufferLayer();
        clearLayer.addLayer(offscreenLayer);
        for (int i = 0; i < 7; ++i) {
            AlbumArtLayer art = new AlbumArtLayer();
            art.setBlurBackground(false);
            art.setAnchor(0.5f, 0.5f);
            // The first two branches set identical values. Only the last branch moves the
            // triangles to y 0.85 and shrinks them to 0.05.
            if(getAspectBucket() < 2)
            {
                // x = i * 0.125 + 0.125 spaces the seven columns evenly from 0.125 to 0.875, with
                // i = 3 at the centre, 0.5.
                art.setPosition(i * 0.125f + 0.125f, 0.92f);
                art.setSize(0.08f, -0.08f);
            }
            else if(getAspectBucket() < 4)
            {
                art.setPosition(i * 0.125f + 0.125f, 0.92f);
                art.setSize(0.08f, -0.08f);
            }
            else
            {
                art.setPosition(i * 0.125f + 0.125f, 0.85f);
                art.setSize(0.05f, -0.05f);
            }

            art.setFlip(false, false);
            art.setMirror(false, false);
            art.setArtPath("preset26-trangle");
            art.setBlendMode(4);
            offscreenLayer.addLayer(art);
        }

        AlbumArtLayer[] sprite = new AlbumArtLayer[7];
        for (int i = 0; i < 7; ++i) {
            AlbumArtLayer art = new AlbumArtLayer();
            art.setBlurBackground(false);

            // Every art layer in the second and third rows gets the same $rms uniform values.
            art.setUniform("$rms", 0.0f, -0.002f);
            art.setAnimation(-0.002f, 0.05f, i, 7);
            if (getAspectBucket() < 2) {
                art.setSize(0.15f, 0.15f);
                art.setPosition(i * 0.125f + 0.125f, 0.9f);
            } else if (getAspectBucket() < 4) {
                art.setSize(0.15f, 0.15f);
                art.setPosition(i * 0.125f + 0.125f, 0.88f);
            } else {
                art.setSize(0.25f, 0.25f);
                // In the last branch setAnimation is called a second time, with 0.08 as its second
                // argument, which is the value the third row uses.
                art.setAnimation(-0.002f, 0.08f, i, 7);
                art.setPosition(i * 0.125f + 0.125f, 0.81f);
            }
            art.setAnchor(0.5f, 0.5f);
            art.setFlip(false, false);
            art.setMirror(false, false);
            art.setArtPath(sprites[i]);
            art.setBlendMode(5);
            // Only this row is kept, so the index 0 to 6 that BurstEmitter picks refers to these
            // blend-mode-5 layers.
            sprite[i] = art;
            offscreenLayer.addLayer(art);
        }

        for (int i = 0; i < 7; ++i) {
            AlbumArtLayer art = new AlbumArtLayer();
            art.setBlurBackground(false);

            art.setUniform("$rms", 0.0f, -0.002f);
            art.setAnimation(-0.002f, 0.08f, i, 7);

            if (getAspectBucket() < 2) {
                art.setPosition(i * 0.125f + 0.125f, 0.94f);
                art.setSize(0.12f, 0.12f);
            } else if (getAspectBucket() < 4) {
                art.setPosition(i * 0.125f + 0.125f, 0.94f);
                art.setSize(0.12f, 0.12f);
            } else {
                art.setSize(0.12f, 0.12f);
                art.setPosition(i * 0.125f + 0.125f, 0.85f);
            }

            art.setAnchor(0.5f, 0.5f);
            // This setSize call comes after the branch, so every bucket in the third row ends up
            // at 0.12.
            art.setSize(0.12f, 0.12f);
            art.setFlip(false, false);
            art.setMirror(false, false);
            art.setArtPath(sprites[i]);
            art.setBlendMode(4);
            offscreenLayer.addLayer(art);
        }

        Random random = new Random();

        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.0f, 0.5f);
        emitter.setScale(3.0f);
        emitter.setCount(1000);
        // The interval here is 0.2, compared with 0.04 and 0.18 for the two emitters in preset 24.
        emitter.setInterval(1 / 5.0f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBlendMode(4);
        clearLayer.addLayer(emitter);
        // The factory is set after the emitter is already in clearLayer. BurstEmitter needs all
        // seven entries because it picks an index with % 7.
        emitter.setFactory(new BurstEmitter(this, random, sprite));

        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_26.value(), clearLayer);
        particleLayer.setModifier(m);
        return particleLayer;
    }
}
