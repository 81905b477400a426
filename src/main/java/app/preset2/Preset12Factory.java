/*
 * Builds the preset 12 scene by registering four image assets and stacking everything in one
 * ClearLayer that was passed to addMaskLayer. The stack holds two white particle emitters, a
 * Gaussian blur pass, a 64-band spectrum effect and four centred, animated album art layers. One
 * Spectrum object serves as the EffectLayer's effect and as the returned layer's modifier. Art
 * size and animation strength shrink on near-square surfaces.
 */
package app.preset2;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.GaussianBlurLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;
import java.util.Locale;
import java.util.Random;
import particle.RandomSpawner;

public class Preset12Factory extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        int n = 4;
        final String[] c = new String[n];
        for (int i = 0; i < n; i++)
        {
            // Keys run from preset-120 to preset-123 and files from preset_12/preset_1.png to
            // preset_4.png. The array c links each image to the album art layer at the same index.
            c[i] = String.format(Locale.CHINA, "preset-12%d", i);
            final String bitmap = String.format(Locale.CHINA, "preset_12/preset_%d.png", i + 1);
            preset.addImage(new AveePreset.ImageAsset(c[i],preset.getAssetRoot()+bitmap));
        }
        final ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);

        EffectLayer effectChannel = new EffectLayer();
        final Spectrum sc = new Spectrum();
        sc.setMode(2);
        sc.setBandCount(64);

        effectChannel.setEffect(sc);

        AlbumArtLayer[] img = new AlbumArtLayer[4];

        float scale = 0.5555555f;
        float aspect = preset.getHeight() / (preset.getWidth() * 1.0f);

        float[] scaling;
        scaling = new float[] {
                0.0042000003f,
                0.0042000003f,
                0.010500001f,
                0.0175f,
        };
        // near-square surfaces use smaller art and weaker beat scaling
        if(aspect <= 1.25 && aspect >= 0.8){
            // On a near-square surface, such as 1080×1080 with aspect 1.0, the last strength
            // 0.0175 becomes 0.0035, and the ×4 below turns it into 0.014 instead of 0.07.
            scale = 0.44444442f;
            for (int i = 0; i < scaling.length; i++) {
                scaling[i] *= 0.2f;
            }
        }
        for (int i = 0; i < img.length; i++) {
            img[i] = new AlbumArtLayer();
            img[i].setBlurBackground(false);
            img[i].setPosition(0.5f, 0.5f);
            img[i].setAnchor(0.5f, 0.5f);
            img[i].setSize(scale, scale);
            img[i].setFlip(true, true);
            img[i].setMirror(true, true);
            img[i].setArtPath(c[i]);
            img[i].setBlendMode(4);
            // On other shapes the strengths ×4 are 0.0168, 0.0168, 0.042 and 0.07. The third
            // argument runs from 4 to 7 by index.
            img[i].setAnimation(scaling[i] * 4.0f, 1.0f, i + 4, 20);
        }


        GaussianBlurLayer blurChannel = new GaussianBlurLayer();
        blurChannel.setTintEnabled(true);
        blurChannel.setTint(0xffffffff);
        blurChannel.setPasses(2);
        blurChannel.setRadius(0.2f);
        blurChannel.setSample(0, 1.0f, 1.0f);

        // Both emitters take this one Random, so their draws come from one shared sequence.
        Random rng = new Random();
        ParticleEmitter particleSystem = new ParticleEmitter();
        particleSystem.setRange(0, 0.5f);
        particleSystem.setScale(3.0f);
        particleSystem.setCount(1000);
        particleSystem.setInterval(0.04f);
        particleSystem.setPathSampler(new RandomSpawner());
        particleSystem.setTimeScale(2);

        // both emitters share one color array
        int[] colors = new int[]{
                0xffffffff,
                0xffffffff,
                0xffffffff,
                0xffffffff,
                0xffffffff,
                0xffffffff};

        particleSystem.setFactory(new ColorBurstEmitter(this, rng, colors));

        ParticleEmitter particleSystem2 = new ParticleEmitter();
        particleSystem2.setRange(0, 0.5f);
        particleSystem2.setScale(6.0f);
        particleSystem2.setCount(1000);
        particleSystem2.setInterval(0.18f);
        particleSystem2.setPathSampler(new RandomSpawner());
        particleSystem2.setTimeScale(6);


        particleSystem2.setFactory(new TrailEmitter(this, rng, colors));

        // Children go into the ClearLayer as particles, blur, spectrum and then the four images,
        // and that sequence is the one the ClearLayer holds.
        clearLayer.addLayer(particleSystem);
        clearLayer.addLayer(particleSystem2);

        clearLayer.addLayer(blurChannel);
        clearLayer.addLayer(effectChannel);
        for (int i = 0; i < n; i++) {
            clearLayer.addLayer(img[i]);
        }
        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_12.value(), clearLayer);
        // effectChannel draws this same Spectrum instance, so replacing either reference would
        // split the two roles apart.
        layer.setModifier(sc);
        return layer;
    }
}
