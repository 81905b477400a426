/*
 * Builds a scene under one masked ClearLayer: a 30-band spectrum effect, one emitter of flower
 * sprites, and six album-art layers that cycle through three bundled images. Flower particles
 * start at y = -size, move in positive y and carry ten keyframes with scales of i times pi/2. The
 * image layers take their x from a 720-wide reference, and their size, y and animation value come
 * from the aspect bucket. The returned ParticleLayer uses the same Spectrum as its modifier.
 */
package app.preset2;

import android.graphics.PointF;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;
import app.util.StringUtils2;
import app.math.Vector2;
import app.preset.PresetBuilder;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

public class Preset38Scene extends PresetBuilder {

    private static class ConfettiEmitter implements ParticleSystem {
        public Random random = new Random();

        public ConfettiEmitter() {
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext glRenderContext, ParticleView view, PointF scratchA, PointF scratchB) {
            Particle particle = (Particle) view;
            Texture texture;
            // Three equally likely flower slots; a draw of 0 uses the default branch.
            switch (this.random.nextInt(3)) {
                case 1:
                    texture = glRenderContext.resources.getParticleFlower2Slot();
                    break;
                case 2:
                    texture = glRenderContext.resources.getParticleFlower3Slot();
                    break;
                default:
                    texture = glRenderContext.resources.getParticleFlower1Slot();
                    break;
            }
            Keyframe[] keyframes = new Keyframe[10];
            // Keyframes sit at times 0 to 9, and each gets its own size of 5 or 6. Scales run 0,
            // 1.571, 3.142 and so on, up to 14.137 at i = 9.
            for (int i = 0; i < 10; i++) {
                keyframes[i] = new Keyframe();
                keyframes[i].frame = -1;
                keyframes[i].time = (float) i;
                keyframes[i].height = (keyframes[i].width = this.random.nextInt(2) + 5);
                keyframes[i].scale = (float) ((((double) i) * Math.PI) / 2.0d);
            }
            particle.setWobble(14.f, 1, 0, 0);
            // Start y is minus the first keyframe size. The vertical speed is positive, between
            // 0.06 and 0.16 of the height (0.3 to 0.8, times 0.2).
            particle.drift = new Vector2(glRenderContext.getWidth() * this.random.nextFloat(), -keyframes[0].height);
            particle.velocity = new Vector2(0.f, (this.random.nextFloat() * 0.5f + 0.3f) * glRenderContext.getHeight() * 0.2f);
            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.f;
            particle.elapsed = 0.f;
            particle.progress = 0.f;
            particle.lifetime = 10.f;
            // The size field is a random value from 0 up to 2 pi.
            particle.size = this.random.nextFloat() * 3.1415927f * 2.f;
            particle.texture = texture;
            particle.keyframes = keyframes;
            particle.loopEnabled = false;
            particle.setActive(true);
            return true;
        }
    }

    @Override
    public ParticleLayer build() {
        ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);
        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(30);
        effectLayer.setEffect(spectrum);
        clearLayer.addLayer(effectLayer);
        ParticleEmitter particleEmitter = new ParticleEmitter();
        particleEmitter.setPosition(0.f, 0.5f);
        particleEmitter.setScale(3.f);
        particleEmitter.setCount(200);
        particleEmitter.setInterval(0.8f);
        particleEmitter.setPathSampler(new RandomSpawner());
        particleEmitter.setBlendMode(4);
        particleEmitter.setFactory(new ConfettiEmitter());
        clearLayer.addLayer(particleEmitter);
        // There are six slots but only three images. The second loop formats i2 - 3, so entries 3
        // to 5 repeat pic0.png to pic2.png, and addImage receives each name and path pair twice.
        String[] strArr = new String[6];
        for (int i = 0; i < 3; i++) {
            strArr[i] = String.format(Locale.CHINA, "pic%d.png", new Object[]{Integer.valueOf(i)});
            preset.addImage(new AveePreset.ImageAsset(strArr[i], preset.getAssetRoot() + "preset_38/" + strArr[i]));
        }
        for (int i2 = 3; i2 < 6; i2++) {
            strArr[i2] = String.format(Locale.CHINA, "pic%d.png", new Object[]{Integer.valueOf(i2 - 3)});
            preset.addImage(new AveePreset.ImageAsset(strArr[i2], preset.getAssetRoot() + "preset_38/" + strArr[i2]));
        }
        // Column centres on a 720-wide reference, divided by 720 at setPosition: 117.5/720 is
        // about 0.163 for a bucket above 1, and 90.5/720 is about 0.126 otherwise.
        float[] fArr = {117.5f, 216.5f, 314.5f, 413.5f, 512.5f, 611.5f};
        float[] fArr2 = {90.5f, 200.5f, 309.5f, 418.5f, 529.5f, 639.0f};
        // For a bucket above 1, f2 = 0.4208 and f4 = 0.4208 times 0.2059, about 0.0866, so each
        // image y is -0.0866. f3, passed to setAnimation, is about 0.2995.
        float f = getAspectBucket() > 1 ? 0.20588236f : 0.10294118f;
        float f2 = 0.4207921f;
        if (getAspectBucket() <= 1) {
            f2 = 0.4722222f;
        }
        float f3 = f2 * 0.7117647f;
        float f4 = f2 * f;
        AlbumArtLayer[] albumArtLayerArr = new AlbumArtLayer[6];
        for (int i3 = 0; i3 < 6; i3++) {
            // Uses the same bucket test as f2, so the layer scale equals f2.
            float f6 = getAspectBucket() > 1 ? 0.4207921f : 0.4722222f;
            float f7 = getAspectBucket() > 1 ? fArr[i3] : fArr2[i3];
            AlbumArtLayer albumArtLayer = new AlbumArtLayer();
            albumArtLayerArr[i3] = albumArtLayer;
            albumArtLayer.setBlurBackground(false);
            albumArtLayerArr[i3].setFlip(false, false);
            albumArtLayerArr[i3].setMirror(true, true);
            albumArtLayerArr[i3].setArtPath(strArr[i3]);
            albumArtLayerArr[i3].setBlendMode(4);
            albumArtLayerArr[i3].setAnchor(0.5f, 0.5f);
            albumArtLayerArr[i3].setPosition(f7 / 720.f, -f4);
            albumArtLayerArr[i3].setScale(f6, f6);
            albumArtLayerArr[i3].setUniform("$rms", 0.f, 0.8f);
            // The third argument grows with the index (2, 4, up to 12), so each of the six layers
            // gets a different value.
            albumArtLayerArr[i3].setAnimation(0.0008f, f3, (i3 * 2) + 2, 20);
            clearLayer.addLayer(albumArtLayerArr[i3]);
        }
        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_38.value(), clearLayer);
        particleLayer.setModifier(spectrum);
        return particleLayer;
    }
}
