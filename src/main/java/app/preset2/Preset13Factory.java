/*
 * Builds the preset 13 scene by registering three image assets and filling one ClearLayer. The
 * layer holds one burst emitter per palette entry, a 120-band spectrum effect, a three-sided path
 * effect with a segmented trail, and the first album art layer, in that order. Palette index 2
 * gets the larger particle size. The first image is resized and moved by surface shape, and it
 * shares its animation arguments with the path effect. The Spectrum is also the returned layer's
 * modifier.
 */
package app.preset2;

import app.draw.stroke.decor.PolygonPath;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;
import java.util.Locale;
import java.util.Random;
import particle.RandomSpawner;

public class Preset13Factory extends PresetBuilder {
    final static float size1 = 1.5f;
    final static float size2 = 0.7f;

    /**
     * build makes one emitter per entry here. Each entry reaches ParticleBurstEmitter as its
     * variant, which that class writes into every keyframe frame.
     */
    public final static int[] palette = {
            0xff53f7ff, 0xffff30a1,0xff0534ff, 0xfff5fa98, 0xffa12ca8,
    };

    @Override
    public ParticleLayer build() {
        int n = 3;
        final String[] c = new String[n];
        for (int i = 0; i < n; i++)
        {
            c[i] = String.format(Locale.CHINA, "center_preset13_%d", i);
            final String bitmap = String.format(Locale.CHINA, "preset_13/preset_%d.png", i + 1);
            preset.addImage(new AveePreset.ImageAsset(c[i],preset.getAssetRoot()+bitmap));
        }
        final ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);
        EffectLayer effectChannel = new EffectLayer();

        final Spectrum sc = new Spectrum();
        sc.setStride(3);
        sc.setMode(2);
        sc.setBandCount(120);


        effectChannel.setEffect(sc);
        Effect eff1 = new Effect();
        PolygonPath path0 = new PolygonPath();


        path0.setSides(3);
        eff1.addDecor(path0);

        SegmentedTrail renderer0 = new SegmentedTrail();
        renderer0.setSpacing(0.6f);

        eff1.addDecor(renderer0);

        eff1.setPosition(0.5f, 0.54f);
        // 5/8.0f is float division and gives 0.625, whereas integer 5/8 would give 0.
        eff1.setScale(5/8.0f, 5/8.0f);
        eff1.setSpeed( 0.001f );
        eff1.setAlpha(1.0f);
        eff1.setBlendMode(-1);
        eff1.setSmoothing(0.2f);
        eff1.setRepeat(3);

        AlbumArtLayer[] img = new AlbumArtLayer[n];
        for (int i = 0; i < img.length; i++)
        {
            img[i] = new AlbumArtLayer();
            img[i].setBlurBackground(false);
            img[i].setAnchor(0.5f, 0.5f);
            img[i].setFlip(true, true);
            img[i].setMirror(true, true);
            img[i].setArtPath(c[i]);
        }

        // These are defaults for all three images, and img[0] is overridden below for size,
        // position and animation.
        for (int i = 0; i < img.length; i++) {
            img[i].setSize(1 , 1);
            img[i].setPosition(0.5f,0.49f);
            img[i].setAnimation(0.01f, 1.0f, i + 2, 5);
        }


        // Portrait surfaces move img[0] to y 0.45. Otherwise height is at most width, so the test
        // passes only for aspects from 0.8 to 1.0. For example, 1080×1080 gives 1.0 and y 0.46,
        // while 1920 wide by 1080 high gives 0.5625 and keeps 0.49.
        if (preset.getHeight() > preset.getWidth()){
            img[0].setPosition(0.5f,0.45f);
        } else {
            float aspect = preset.getHeight() / (preset.getWidth() * 1.0f);
            if( aspect <= 1.25 && aspect >= 0.8 ){
                img[0].setPosition(0.5f,0.46f);
            }
        }
        img[0].setSize(0.53f,0.53f);
        // img[0] and eff1 get identical animation arguments, so the art and the path effect keep
        // matching animation.
        img[0].setAnimation(0.01f, 1.0f, 3, 5);
        eff1.setAnimation(0.01f, 1.0f, 3, 5);





        for (int i = 0; i < palette.length ; i++){
            float size = size2;
            // Only index 2, the 0xff0534ff entry, uses size1 (1.5), and the other four use 0.7.
            if(i == 2){
                size = size1;
            }
            clearLayer.addLayer(createParticleLayer(palette[i], size));
        }

        clearLayer.addLayer(effectChannel);
        clearLayer.addLayer(eff1);
        clearLayer.addLayer(img[0]);



        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_13.value(), clearLayer);
        layer.setModifier(sc);
        return layer;
    }

    /**
     * Each call creates a fresh Random and a 20-particle emitter over range 0 to 0.4. c becomes
     * the variant and scale becomes the base keyframe size of ParticleBurstEmitter.
     */
    public final ParticleEmitter createParticleLayer(int c, float scale)
    {
        Random rng = new Random();
        ParticleEmitter system = new ParticleEmitter();
        system.setRange(0, 0.4f);
        system.setScale(3.0f);
        system.setCount(20);
        system.setInterval(0.04f);
        system.setPathSampler(new RandomSpawner());
        system.setTimeScale(2);

        system.setFactory(new ParticleBurstEmitter(this, rng, scale, c));

        return system;

    }
}
