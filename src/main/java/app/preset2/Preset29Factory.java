/*
 * Builds preset 29 from a 64-band spectrum effect, a FramebufferLayer, seven animated stick
 * pictures in the lower part of the frame, and a particle emitter. Its two shape layers have art
 * drawing disabled. Those two layers and one Random are handed to ParticleSpawner, which picks
 * between the layers' textures as particle sprites. The spectrum also becomes the returned layer's
 * modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.FramebufferLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import particle.RandomSpawner;

import java.util.Locale;
import java.util.Random;

public class Preset29Factory extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        String[] presetPicName = new String[9];
        for (int i = 0; i < 9; i++) {
            // Keys preset-290..preset-298 map to preset_29/0.png..8.png, so index i in
            // presetPicName matches file i.
            presetPicName[i] = String.format(Locale.CHINA, "preset-29%d", Integer.valueOf(i));
            this.preset.addImage(new AveePreset.ImageAsset(presetPicName[i], this.preset.getAssetRoot() + String.format(Locale.CHINA, "preset_29/%d.png", Integer.valueOf(i))));
        }
        ClearLayer root = new ClearLayer();
        addMaskLayer(root);
        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(64);
        effectLayer.setEffect(spectrum);
        root.addLayer(effectLayer);
        root.addLayer(new FramebufferLayer());
        float[] stickPosXCitizen2 = {0.20833333f, 0.33333334f, 0.6166667f, 0.6527778f, 0.33333334f, 0.75f, 0.51f};
        float[] stickPosYCitizen2 = {0.875f, 0.8203125f, 0.90625f, 0.7984375f, 0.9078125f, 0.875f, 0.859375f};
        float[] stickSizeHpPhone2 = {0.45f, 0.6f, 0.55f, 0.45f, 0.6f, 0.55f, 0.95f};
        // Stick layer i2 uses picture i2 and entry i2 of each table.
        for (int i2 = 0; i2 < 7; i2++) {
            AlbumArtLayer s = new AlbumArtLayer();
            s.setBlurBackground(false);
            s.setAnimation(0.005f, 2.5f, i2 + 1, 8);
            // Picture 6 is given 2 instead of 7 as its third animation argument.
            if (i2 == 6) {
                s.setAnimation(0.005f, 2.5f, 2, 8);
            }
            s.setAnchor(0.5f, 0.5f);
            // Bucket 3 pulls x 25% toward the center and uses a y scale factor of 0.4 instead of
            // 0.6; for example, x 0.20833 becomes (0.20833 - 0.5) * 0.75 + 0.5 ≈ 0.28125.
            if (getAspectBucket() == 3) {
                s.setPosition(((stickPosXCitizen2[i2] - 0.5f) * 0.75f) + 0.5f, stickPosYCitizen2[i2]);
                s.setScale(stickSizeHpPhone2[i2] * 0.35f, stickSizeHpPhone2[i2] * 0.4f);
            } else {
                s.setScale(stickSizeHpPhone2[i2] * 0.35f, stickSizeHpPhone2[i2] * 0.6f);
                s.setPosition(stickPosXCitizen2[i2], stickPosYCitizen2[i2]);
            }
            s.setFlip(false, false);
            s.setMirror(false, false);
            s.setArtPath(presetPicName[i2]);
            s.setBlendMode(4);
            root.addLayer(s);
        }
        // Index 0 holds picture 6 and index 1 holds picture 7; ParticleSpawner chooses between
        // these two entries.
        AlbumArtLayer[] albumArtLayer = new AlbumArtLayer[2];
        AlbumArtLayer s2 = createShapeLayer(presetPicName[6], 0.5f, 0.5f, 0.1f, 0.1f, 0.000f);
        s2.setDrawArtEnabled(false);
        root.addLayer(s2);
        albumArtLayer[0] = s2;
        AlbumArtLayer s3 = createShapeLayer(presetPicName[7], 0.5f, 0.5f, 0.1f, 0.1f, 0.000f);
        s3.setDrawArtEnabled(false);
        root.addLayer(s3);
        albumArtLayer[1] = s3;
        Random random = new Random();
        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.0f, 0.5f);
        emitter.setScale(3.0f);
        emitter.setCount(1000);
        emitter.setInterval(0.8f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBlendMode(4);
        root.addLayer(emitter);
        // The spawner receives the two shape layers and this Random.
        emitter.setFactory(new ParticleSpawner(this, random, albumArtLayer));
        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_29.value(), root);
        layer.setModifier(spectrum);
        return layer;
    }
}
