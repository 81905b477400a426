/*
 * Builds a preset layer tree in which sixteen album-art tiles, each showing its own bundled image,
 * sit at fixed positions over a 48-band spectrum and two particle emitters. Every image is
 * registered with the preset under a generated key, and each tile later looks that key up through
 * setArtPath. The surface's height-to-width ratio picks the animation range for all tiles. For
 * near-square or tall surfaces it also picks a replacement set of tile positions. Everything is
 * added to one clear layer, which the returned particle layer wraps along with the spectrum as its
 * modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import particle.RandomSpawner;

import java.util.Locale;
import java.util.Random;

public class Preset17 extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        // Keys run preset_01 to preset_16 and double as file names inside the preset_17 asset
        // folder; index i maps to number i + 1, so names[i] is the art for layers[i].
        String[] names = new String[16];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.format(Locale.CHINA, "preset_%02d", i + 1);
            preset.addImage(new AveePreset.ImageAsset(names[i], preset.getAssetRoot() + String.format(Locale.CHINA, "preset_17/preset_%02d.png", i + 1)));
        }
        ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);
        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(48);
        effectLayer.setEffect(spectrum);

        // The 1.0f factor makes the division floating point when both dimensions are integers.
        // Example: 1080 wide by 1920 high gives about 1.78, which lands in the tall branch below.
        double aspectRatio = preset.getHeight() / (preset.getWidth() * 1.0f);
        float range;
        // Three buckets: 0.8 to 1.25 inclusive is near-square (1080x1080 gives 1.0 and 0.0015),
        // above 1.7 is tall (0.0023), and everything else gets 0.003, including wide surfaces such
        // as 1920x1080 at 0.5625 and ratios between 1.25 and 1.7. The same bounds are tested again
        // when positions are swapped, so both checks must change together.
        if ((double) aspectRatio <= 1.25d && (double) aspectRatio >= 0.8d) {
            range = 0.0015f;
        } else if ((double) aspectRatio > 1.7d) {
            range = 0.0023f;
        } else {
            range = 0.003f;
        }
        AlbumArtLayer[] layers = new AlbumArtLayer[16];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new AlbumArtLayer();
            layers[i].setBlurBackground(false);
            layers[i].setPivot(0.5f, 0.5f);
            layers[i].setFlip(true, true);
            layers[i].setMirror(true,true);
            layers[i].setArtPath(names[i]);
            // Each tile receives the range chosen above plus its own index and the total tile
            // count.
            layers[i].setAnimation(range, 1.2f, i, layers.length);
            layers[i].setScale(0.11f, 0.11f);
        }

        // These positions hold only for the fallback bucket; the per-tile scales set here stay in
        // effect in every bucket, because the later loops replace positions only.
        layers[0].setPosition(0.368f, 0.392f);
        layers[0].setScale(0.22f, 0.22f);
        layers[1].setPosition(0.494f, 0.404f);
        layers[2].setPosition(0.618f, 0.401f);
        layers[3].setPosition(0.161f, 0.508f);
        layers[4].setPosition(0.292f + 0f, 0.504f);
        layers[4].setScale(0.12f, 0.12f);
        layers[5].setPosition(0.403f, 0.517f);
        layers[6].setPosition(0.47f, 0.517f);
        layers[7].setPosition(0.585f, 0.511f);
        layers[8].setPosition(0.698f, 0.516f);
        layers[8].setScale(0.12f, 0.12f);
        layers[9].setPosition(0.822f, 0.515f);
        layers[9].setScale(0.11f, 0.11f);
        layers[10].setPosition(0.210f, 0.624f);
        layers[10].setScale(0.10f, 0.10f);
        layers[11].setPosition(0.350f, 0.630f);
        layers[11].setScale(0.11f, 0.11f);
        layers[12].setPosition(0.488f, 0.628f);
        layers[12].setScale(0.15f, 0.15f);
        layers[13].setPosition(0.578f, 0.628f);
        layers[13].setScale(0.13f, 0.13f);
        layers[14].setPosition(0.661f, 0.635f);
        layers[14].setScale(0.13f, 0.13f);
        layers[15].setPosition(0.788f, 0.628f);
        layers[15].setScale(0.13f, 0.13f);

        // Alternative positions for near-square and very tall surfaces
        float[] posX_169 = new float[]{
                0.41f, 0.342f,
                0.50f, 0.352f,
                0.59f, 0.352f,
                0.28f, 0.508f,
                0.37f, 0.504f,
                0.43f, 0.517f,
                0.50f, 0.517f,
                0.60f, 0.511f,
                0.68f, 0.516f,
                0.76f, 0.515f,
                0.31f, 0.654f,
                0.40f, 0.660f,
                0.48f, 0.658f,
                0.54f, 0.658f,
                0.60f, 0.665f,
                0.70f, 0.658f
        };
        // Like the array above, entries are interleaved x then y, sixteen pairs for sixteen tiles,
        // read at i * 2 and i * 2 + 1.
        float[] posX_2165 = new float[]{
                0.42f, 0.358f,
                0.50f, 0.378f,
                0.58f, 0.378f,
                0.34f, 0.508f,
                0.40f, 0.504f,
                0.46f, 0.517f,
                0.50f, 0.517f,
                0.57f, 0.511f,
                0.63f, 0.516f,
                0.69f, 0.515f,
                0.36f, 0.654f,
                0.42f, 0.660f,
                0.49f, 0.658f,
                0.54f, 0.658f,
                0.58f, 0.665f,
                0.64f, 0.658f
        };
        // Surfaces that fall in neither branch keep the positions assigned earlier.
        if ((double) aspectRatio <= 1.25d && (double) aspectRatio >= 0.8d) {
            for (int i = 0; i < layers.length; i++) {
                layers[i].setPosition(posX_169[i * 2], posX_169[i * 2 + 1]);
            }
        } else if ((double) aspectRatio > 1.7d) {
            for (int i = 0; i < layers.length; i++) {
                layers[i].setPosition(posX_2165[i * 2], posX_2165[i * 2 + 1]);
            }
        }

        // One generator is shared by both particle factories.
        Random random = new Random();

        ParticleEmitter emitter2 = new ParticleEmitter();
        emitter2.setPosition(0, 0.5f);
        emitter2.setScale(3);
        emitter2.setCount(1000);
        emitter2.setInterval(0.04F);
        emitter2.setPathSampler(new RandomSpawner());
        emitter2.setBurstCount(2);
        // Six opaque white entries, handed to both factories.
        int[] colors = new int[]{
                0xffffffff,
                0xffffffff,
                0xffffffff,
                0xffffffff,
                0xffffffff,
                0xffffffff,};
        emitter2.setFactory(new TrailParticleSpawner(this, random, colors));

        // Compared with emitter2 this one fires less often (every 0.18 instead of 0.04) but six at
        // a time instead of two, at double the scale.
        ParticleEmitter emitter3 = new ParticleEmitter();
        emitter3.setPosition(0, 0.5f);
        emitter3.setScale(6);
        emitter3.setCount(1000);
        emitter3.setInterval(0.18F);
        emitter3.setPathSampler(new RandomSpawner());
        emitter3.setBurstCount(6);
        emitter3.setFactory(new BurstParticleSpawner(this, random, colors));

        clearLayer.addLayer(effectLayer);
        clearLayer.addLayer(emitter2);
        clearLayer.addLayer(emitter3);
        // Add order is spectrum, both emitters, layer 14, then 15 down to 0 skipping 14, 4 and 12,
        // and finally 4 and 12. Layer 14 is added only once, because the loop skips it as well as
        // 4 and 12.
        clearLayer.addLayer(layers[14]);

        for (int i = (layers.length - 1); i >= 0; i--) {
            if (i != 4 && i != 12 && i != 14) {
                clearLayer.addLayer(layers[i]);
            }
        }
        clearLayer.addLayer(layers[4]);
        clearLayer.addLayer(layers[12]);


        // The modifier is the same Spectrum instance that effectLayer draws, so one object serves
        // both roles.
        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_17.value(), clearLayer);
        particleLayer.setModifier(spectrum);
        return particleLayer;
    }

}
