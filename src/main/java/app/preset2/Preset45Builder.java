/*
 * Builds the layer tree for preset 45. It registers eight pictures under generated names and makes
 * five of them album-art covers laid out by screen aspect. The other three become hidden shape
 * layers, whose art textures feed a ShapeParticleSpawner attached to a particle emitter. A
 * 200-band spectrum is drawn in its own layer and is also set as the returned ParticleLayer's
 * modifier. Layers go into the root in a fixed order: the three hidden sprite layers, the emitter,
 * the spectrum, then the five covers.
 */
package app.preset2;

import android.util.Log;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import particle.RandomSpawner;
import app.draw.stroke.decor.Spectrum;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

public class Preset45Builder extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        String[] url = new String[8];
        for (int i = 0; i < 8; i++) {
            String format = "preset_45%d";
            // Index i maps to a name of preset_45 followed by i and to file pic i under preset_45.
            // Indices 0..4 become covers and 5..7 become particle sprites.
            url[i] = String.format(Locale.CHINA, format, i);
            Log.d("images", "images i" + url[i]);
            String path = String.format(Locale.CHINA, "preset_45/pic%d.png", i);
            preset.addImage(new AveePreset.ImageAsset(url[i], preset.getAssetRoot() + path));
        }

        ClearLayer root = new ClearLayer();

        addMaskLayer(root);

        EffectLayer visualizerLayer = new EffectLayer();
        Spectrum visualizerEffect = new Spectrum();
        visualizerEffect.setMode(0x2);
        visualizerEffect.setBandCount(200);
        visualizerLayer.setEffect(visualizerEffect);

        //建立组件
        AlbumArtLayer[] albumArtLayers = new AlbumArtLayer[8];
        // The loop below fills only the first five slots of albumArtLayers. particleLayers holds
        // exactly the three sprite layers the spawner picks from.
        AlbumArtLayer[] particleLayers = new AlbumArtLayer[3];

        // 屏幕比例
        float ratio = (preset.getHeight()) / (preset.getWidth() * 1.0f);

        float[] particlePositionY = {0.0042000003f, 0.0042000003f, 0.010500001f, 0.0175f, 0.0175f};

        float ratioSide;
        // Aspect ratios from 0.8 to 1.25 count as near-square and set ratioSide to 0.8. This only
        // moves covers 3 and 4 below.
        if (ratio <= 1.25 && ratio >= 0.8) {
            ratioSide = 0.8f;
        }
        else{
            ratioSide = 1.0f;
        }

        float[][] position_X = new float[5][2];
        float[] draw_scale = new float[5];
        position_X[0][0] = 0.62083334f;
        position_X[0][1] = 0.080078125f;
        draw_scale[0] = 1.111111f;
        position_X[2][0] = -0.011805556f;
        position_X[2][1] = 0.18710938f;
        draw_scale[2] = 0.44444442f;
        position_X[1][0] = 0.047222223f;
        position_X[1][1] = 0.080078125f;
        draw_scale[1] = 0.44444442f;
        draw_scale[3] = 0.26666665f;
        // Horizontal layout is worked out in a 720-unit-wide reference and divided back to a 0..1
        // fraction. With ratioSide 1, cover 3 sits at (199+113)/720≈0.433; with 0.8, it sits at
        // (248.75+113)/720≈0.502.
        float sideOffset = 199.0f / ratioSide;
        position_X[3][0] = (sideOffset + 113.0f) / 720.0f;
        position_X[3][1] = 0.00859375f;
        draw_scale[4] = 0.26666665f;
        // With ratioSide 1 this is 567.5/720≈0.788. With 0.8 it is (248.75+180.8+114)/720≈0.755.
        position_X[4][0] = (sideOffset + 226.0f * ratioSide + 142.5f * ratioSide) / 720.0f;
        position_X[4][1] = 0.01328125f;


        // 产生封面
        for (int i = 0; i < 5; ++i) {
            albumArtLayers[i] = new AlbumArtLayer();
            albumArtLayers[i].setBlurBackground(false);
            albumArtLayers[i].setPosition(position_X[i][0], position_X[i][1]);
            albumArtLayers[i].setPivot(0.5f, 0.5f);
            albumArtLayers[i].setSize(draw_scale[i], draw_scale[i]);
            albumArtLayers[i].setFlip(true, true);
            albumArtLayers[i].setMirror(true, true);
            albumArtLayers[i].setArtPath(url[i]);
            albumArtLayers[i].setBlendMode(0x4);
            // Each cover gets its own first animation argument from particlePositionY times 1.5,
            // and a third argument from 4 to 8 by index.
            albumArtLayers[i].setAnimation(particlePositionY[i] * 1.5f, 1.0f, i + 4, 20);
        }

        {
            int i = 0;
            AlbumArtLayer particleLayer1 = createShapeLayer(url[i + 5], 0.5f, 0.5f, 0.1f, 0.1f, 0.0f);
            // These layers are added to the root but draw no art themselves. The spawner reads
            // their art textures instead.
            particleLayer1.setDrawArtEnabled(false);
            root.addLayer(particleLayer1);
            particleLayers[i] = particleLayer1;
        }

        {
            int i = 1;
            AlbumArtLayer particleLayer1 = createShapeLayer(url[i + 5], 0.5f, 0.5f, 0.1f, 0.1f, 0.0f);
            particleLayer1.setDrawArtEnabled(false);
            root.addLayer(particleLayer1);
            particleLayers[i] = particleLayer1;
        }

        {
            int i = 2;
            AlbumArtLayer particleLayer1 = createShapeLayer(url[i + 5], 0.5f, 0.5f, 0.1f, 0.1f, 0.0f);
            particleLayer1.setDrawArtEnabled(false);
            root.addLayer(particleLayer1);
            particleLayers[i] = particleLayer1;
        }

        Random random = new Random();
        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setRange(0.0f, 0.5f);
        emitter.setScale(3.0f);
        // The emitter releases bursts of 4 every 0.6 on a random spawn path, up to a count of
        // 1500, with time scaled by π.
        emitter.setCount(1500);
        emitter.setInterval(0.6f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBurstCount(4);
        emitter.setFadeMode(1);
        emitter.setTimeScale((float)Math.PI);
        root.addLayer(emitter);
        // The spawner receives particleLayers, so its random index 0..2 must stay within these
        // three entries.
        emitter.setFactory(new ShapeParticleSpawner(this, random, particleLayers));
        root.addLayer(visualizerLayer);
        for (int i = 0; i < 5; i++) {
            root.addLayer(albumArtLayers[i]);
        }
        ParticleLayer presetLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_45.value(), root);
        // The same Spectrum instance drives both the visualizer layer and the preset modifier.
        presetLayer.setModifier(visualizerEffect);
        return presetLayer;
    }
}
