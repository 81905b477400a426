/*
 * Assembles a masked clear group holding a 20-band spectrum effect, a particle emitter and a
 * sub-group of sprites cut from one registered image, added in that order. The same Spectrum
 * instance is also set as the output layer's modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Random;

import app.effects.particles.BitmapSprite;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.NestedLayer;
import app.effects.particles.LayerGroup;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.effects.particles.SpriteFrame;
import particle.RandomSpawner;
import app.draw.stroke.decor.Spectrum;
import app.preset.PresetBuilder;

public class Preset21Builder extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        // With one image the loop yields just the key "preset21-index0", which every sprite
        // shares.
        final int imageCnt = 1;

        final String [] imagesNames  = new String [imageCnt];

        for(int i = 0; i < imageCnt; ++i)
            imagesNames[i] = "preset21-index"+i;

        {
            preset.addImage(new AveePreset.ImageAsset(imagesNames[0], preset.getAssetRoot() + "preset_21/preset_01.png"));
        }

        final ClearLayer mClearLayer = new ClearLayer();
        addMaskLayer(mClearLayer);

        final NestedLayer mExtLayer = new LayerGroup();
        final EffectLayer mLayer = new EffectLayer();
        final Spectrum eff = new Spectrum();
        eff.setMode(2);
        eff.setBandCount(20);

        mLayer.setEffect(eff);

        final BitmapSprite[] sprites = new BitmapSprite[6];

        for (int i = 0; i < 6; ++i) {
            sprites[i] = new BitmapSprite();
            sprites[i].setPosition(0.5f, 0.5f);
            sprites[i].setPivot(0.5f, 0.5f);
            sprites[i].setFlip(true, true);
            sprites[i].setMirror(true, true);
            sprites[i].setArtPath(imagesNames[0]);
            sprites[i].setSize(0.7847222f, 0.7847222f);
            sprites[i].setEnabled(true);
            // Each sprite shows frame i of the shared image. The setEnabled(i != 0) call that
            // follows replaces the true set above it, so sprite 0 ends disabled.
            sprites[i].setFrame(new SpriteFrame(i));
            sprites[i].setEnabled(i != 0);
            sprites[i].setBlendMode(1);
            sprites[i].setAnimation(0.02f, 1.0f, 2, 5);
        }

        // sprite 0 is never added
        for (int i = 5; i > 0; --i)
            mExtLayer.addLayer(sprites[i]);

        final Random rnd = new Random();

        // The emitter sits at x 0, y 0.5 with a cap of 1000, an interval of 0.04 and a burst of 2,
        // and takes spawn positions from RandomSpawner.
        final ParticleEmitter emitter = new ParticleEmitter();

        emitter.setPosition(0 ,0.5f);
        emitter.setScale(3.0f);
        emitter.setCount(1000);
        emitter.setInterval(0.04f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBurstCount(2);

        // The factory receives this builder, the shared Random and six identical color entries.
        emitter.setFactory(new MirrorParticleSpawner(this, rnd, new int[]{-1,-1,-1,-1,-1,-1}));

        // The order of these calls fixes the child order: spectrum effect, then emitter, then
        // sprite group.
        mClearLayer.addLayer(mLayer);
        mClearLayer.addLayer(emitter);
        mClearLayer.addLayer(mExtLayer);

        final ParticleLayer out = new ParticleLayer(AveePreset.AveePresetType.AveePreset_21.value(), mClearLayer);

        out.setModifier(eff);

        return out;
    }
}
