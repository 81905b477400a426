/*
 * Builds the layer tree for preset 16. Four shape images become stacked shape layers, two green
 * glow spots sit left and right, and two particle emitters share one Random and one six-color
 * palette. Screen aspect picks one of three layouts: near-square (0.8 to 1.25), tall (above 1.7),
 * or everything else. The last layout places glows and shapes lower and gives larger animation
 * amplitudes. A 20-band spectrum is drawn in its own layer and is also set as the modifier of the
 * returned ParticleLayer.
 */
package app.preset2;

import app.draw.stroke.decor.FastBlurEffect;
import app.draw.stroke.decor.GlowEffect;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.GlowSpotLayer;
import app.effects.particles.Layer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import particle.RandomSpawner;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;

import java.util.Random;

public class ShapePresetBuilder extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        // The names registered here are the keys passed to createShapeLayer below.
        preset.addImage(new AveePreset.ImageAsset("triangle", preset.getAssetRoot() + "preset_16/0.png"));
        preset.addImage(new AveePreset.ImageAsset("triangle2", preset.getAssetRoot() + "preset_16/1.png"));
        preset.addImage(new AveePreset.ImageAsset("hexagon", preset.getAssetRoot() + "preset_16/2.png"));
        preset.addImage(new AveePreset.ImageAsset("Skull", preset.getAssetRoot() + "preset_16/3.png"));

        ClearLayer root = new ClearLayer();
        addMaskLayer(root);

        EffectLayer visualizerLayer = new EffectLayer();
        Spectrum visualizerEffect = new Spectrum();
        visualizerEffect.setMode(0x2);
        visualizerEffect.setBandCount(20);
        visualizerLayer.setEffect(visualizerEffect);

        // 屏幕比例
        float ratio = (preset.getHeight()) / (preset.getWidth() * 1.0f);

        GlowSpotLayer leftEffect = new GlowSpotLayer();
        GlowEffect glowEffect = new GlowEffect();
        // Each glow spot stacks a glow and a 0.6-radius blur. The two spots differ in x position
        // and in the sign of their y offset.
        leftEffect.addLayer(glowEffect);
        FastBlurEffect blurEffect = new FastBlurEffect();
        blurEffect.setRadius(0.6f);
        leftEffect.addLayer(blurEffect);
        leftEffect.setPosition(0.143f, 0.75f);
        leftEffect.setOffset(0.410f, -0.285f);
        leftEffect.setSize(0.0400f);
        leftEffect.setColors(0xFF05DD48, 0xFF05DD48);

        GlowSpotLayer rightEffect = new GlowSpotLayer();
        GlowEffect glowEffect2 = new GlowEffect();
        rightEffect.addLayer(glowEffect2);
        FastBlurEffect blurEffect2 = new FastBlurEffect();
        blurEffect2.setRadius(0.6f);
        rightEffect.addLayer(blurEffect2);
        rightEffect.setPosition(0.803f, 0.75f);
        rightEffect.setOffset(0.410f, 0.285f);
        rightEffect.setSize(0.0400f);
        rightEffect.setColors(0xFF05DD48, 0xFF05DD48);

        // Only near-square and tall screens raise the spots to 0.65, and tall screens also pull
        // them inward, for example moving left x from 0.143 to 0.193. Ratios between 1.25 and 1.7,
        // or below 0.8, keep 0.75.
        if (ratio <= 1.25 && ratio >= 0.8) {
            leftEffect.setPosition(0.143f, 0.65f);
            rightEffect.setPosition(0.803f, 0.65f);

        } else if (ratio > 1.7) {

            leftEffect.setPosition(0.193f, 0.65f);
            rightEffect.setPosition(0.783f, 0.65f);

        }

        float[] shapeYPositions = new float[4];

        // Near-square and tall layouts share the same shape heights. Every other ratio places each
        // shape 0.1 lower, for example the first triangle at 0.818 instead of 0.718.
        if (ratio <= 1.25 && ratio >= 0.8) {
            shapeYPositions[0] = 0.718f;
            shapeYPositions[1] = 0.582f;
            shapeYPositions[2] = 0.66f;
            shapeYPositions[3] = 0.635f;
        } else if (ratio > 1.7) {

            shapeYPositions[0] = 0.718f;
            shapeYPositions[1] = 0.582f;
            shapeYPositions[2] = 0.66f;
            shapeYPositions[3] = 0.635f;
        } else {

            shapeYPositions[0] = 0.818f;
            shapeYPositions[1] = 0.682f;
            shapeYPositions[2] = 0.76f;
            shapeYPositions[3] = 0.735f;
        }
        Layer trianglePic1 = createShapeLayer("triangle2", 0.5f, shapeYPositions[0], 0.461472f, 0.461472f, 0.0f);
        Layer trianglePic2 = createShapeLayer("triangle", 0.5f, shapeYPositions[1], 0.461472f, 0.461472f, 0.0f);
        Layer hexagonPic = createShapeLayer("hexagon", 0.5f, shapeYPositions[2], 0.38623202f, 0.38623202f, 0.0f);
        Layer skullPic = createShapeLayer("Skull", 0.5f, shapeYPositions[3], 0.41599998f, 0.41599998f, 0.0f);

        Random random = new Random();
        ParticleEmitter emitter1 = new ParticleEmitter();
        emitter1.setRange(0.0f, 0.5f);
        emitter1.setScale(3.0f);
        emitter1.setCount(1000);
        // emitter1 fires bursts of 2 every 0.04 at scale 3, while emitter2 fires bursts of 6 every
        // 0.18 at scale 6. Neither sets a fade mode or a time scale here.
        emitter1.setInterval(0.04f);
        emitter1.setPathSampler(new RandomSpawner());
        emitter1.setBurstCount(2);
        // All six entries are opaque white, and both initializers receive this same array.
        int[] particleColors = new int[]{
                0xFFFFFFFF,
                0xFFFFFFFF,
                0xFFFFFFFF,
                0xFFFFFFFF,
                0xFFFFFFFF,
                0xFFFFFFFF,
        };
        emitter1.setFactory(new ColorBurstInitializer(this, random, particleColors));

        ParticleEmitter emitter2 = new ParticleEmitter();
        emitter2.setRange(0.0f, 0.5f);
        emitter2.setScale(6.0f);
        emitter2.setCount(1000);
        emitter2.setInterval(0.18f);
        emitter2.setPathSampler(new RandomSpawner());
        emitter2.setBurstCount(6);
        emitter2.setFactory(new ColorSpreadInitializer(this, random, particleColors));

        // 动画
        if (ratio <= 1.25 && ratio >= 0.8) {
            // The default branch uses larger first arguments, for example 0.0025 instead of
            // 0.00075 for the triangles. The third argument differs per shape: 3 for the
            // triangles, 4 for the hexagon, 5 for the skull.
            trianglePic1.setAnimation(0.00075f, 1.0f, 3, 7);
            trianglePic2.setAnimation(0.00075f, 1.0f, 3, 7);
            hexagonPic.setAnimation(0.000375f, 1.0f, 4, 7);
            skullPic.setAnimation(0.001125f, 1.0f, 5, 7);
        } else if (ratio > 1.7) {

            trianglePic1.setAnimation(0.00075f, 1.0f, 3, 7);
            trianglePic2.setAnimation(0.00075f, 1.0f, 3, 7);
            hexagonPic.setAnimation(0.000375f, 1.0f, 4, 7);
            skullPic.setAnimation(0.001125f, 1.0f, 5, 7);

        } else {
            trianglePic1.setAnimation(0.0025f, 1.0f, 3, 7);
            trianglePic2.setAnimation(0.0025f, 1.0f, 3, 7);
            hexagonPic.setAnimation(0.0015f, 1.0f, 4, 7);
            skullPic.setAnimation(0.0045f, 1.0f, 5, 7);

        }
        // Layers are added in this order: both emitters, the glow spots, the spectrum, then the
        // four shape layers.
        root.addLayer(emitter1);
        root.addLayer(emitter2);
        root.addLayer(leftEffect);
        root.addLayer(rightEffect);
        root.addLayer(visualizerLayer);
        root.addLayer(trianglePic1);
        root.addLayer(trianglePic2);
        root.addLayer(hexagonPic);
        root.addLayer(skullPic);

        ParticleLayer presetLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_16.value(), root);
        presetLayer.setModifier(visualizerEffect);
        return presetLayer;
    }
}
