/*
 * Builds a preset with three stacked images, a circular trail ring and horizontally moving
 * particles, all centred at one bucket-dependent height. build() registers three numbered images
 * and sizes each art layer from a shared array whose last entry sizes the ring. It animates only
 * the smallest image and adds the images to the clear layer from index 2 down to 0. The nested
 * Spawner starts each particle near the horizontal centre, around the same height fraction as the
 * images, and sends it outward to the left or right.
 */
package app.preset2;

import android.graphics.PointF;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vector2;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

public class Preset33 extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);
        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(68);
        effectLayer.setEffect(spectrum);
        String[] imageNames = new String[3];
        String imageName;
        for (int i = 0; i < 3; i++) {
            // This produces pic0.png to pic2.png. Each name serves as both the asset key and the
            // file name, and imageNames keeps it for setImage.
            imageName = String.format(Locale.CHINA, "pic%d.png", new Object[]{Integer.valueOf(i)});
            imageNames[i] = imageName;
            preset.addImage(new AveePreset.ImageAsset(imageName, preset.getAssetRoot() + "preset_33/" + imageName));
        }
        // A bucket above 1 centres everything at 0.5, and other buckets at 0.6; the same value
        // goes to the images, the emitter, the ring and the spawner.
        float artworkY;
        if (getAspectBucket() > 1) {
            artworkY = 0.5f;
        } else {
            artworkY = 0.6f;
        }
        AlbumArtLayer[] albumArtLayers = new AlbumArtLayer[3];
        // Entries 0 to 2 size the three images and entry 3 sizes the ring; bucket 4 enlarges the
        // image at index 2 from 1.0 to 1.2.
        float[] sizes = {0.16180556f, 0.26666668f, 1.0f, 0.29166666f};
        if (getAspectBucket() == 4) {
            sizes[2] = 1.2f;
        }
        for (int i = 0; i < 3; i++) {
            albumArtLayers[i] = new AlbumArtLayer();
            albumArtLayers[i].setBlurBackground(false);
            albumArtLayers[i].setFlip(false, false);
            albumArtLayers[i].setMirror(true, true);
            albumArtLayers[i].setArtPath(imageNames[i]);
            albumArtLayers[i].setBlendMode(4);
            albumArtLayers[i].setAnchor(0.5f, 0.5f);
            albumArtLayers[i].setPosition(0.5f, artworkY);
            albumArtLayers[i].setSize(sizes[i], sizes[i]);
        }
        // Only the smallest image, index 0, gets an animation.
        albumArtLayers[0].setAnimation(0.0004f, 1.0f, 5, 10);
        ParticleEmitter particleEmitter = new ParticleEmitter();
        particleEmitter.setPosition(0.0f, artworkY);
        particleEmitter.setScale(3.0f);
        particleEmitter.setCount(1000);
        particleEmitter.setInterval(0.2f);
        particleEmitter.setPathSampler(new RandomSpawner());
        particleEmitter.setBlendMode(4);
        // The spawner receives artworkY as its spread, so particles start around the images'
        // height.
        particleEmitter.setFactory(new Spawner(artworkY));
        Effect effect1 = new Effect();
        effect1.addDecor(new CircularPath());
        SegmentedTrail segmentedTrail = new SegmentedTrail();
        segmentedTrail.setSpacing(0.75f);
        effect1.addDecor(segmentedTrail);
        effect1.setPosition(0.5f, artworkY);
        // sizes.length - 1 is index 3 (0.2917), the one entry that no image uses.
        effect1.setSize(sizes[sizes.length - 1], sizes[sizes.length - 1]);
        effect1.setAmplitude(0.04f);
        effect1.setUniform("$rms", 0.0004f);
        effect1.setLineWidth(4.0f);
        GradientStops gradientStops = new GradientStops();
        gradientStops.addStop(-16711721, 0.0f);
        gradientStops.addStop(-16730369, 0.5f);
        gradientStops.addStop(-16711721, 1.0f);
        effect1.addDecor(gradientStops);
        // Children go in this order: spectrum layer, ring, then the images from index 2 down to 0,
        // with the emitter inserted after index 2.
        clearLayer.addLayer(effectLayer);
        clearLayer.addLayer(effect1);
        // The emitter sits right above the back-most image
        for (int i = 2; i >= 0; i--) {
            clearLayer.addLayer(albumArtLayers[i]);
            if (i == 2) {
                clearLayer.addLayer(particleEmitter);
            }
        }
        // The returned layer's modifier is the same Spectrum that was placed in the effect layer.
        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_33.value(), clearLayer);
        particleLayer.setModifier(spectrum);
        return particleLayer;
    }

    private static class Spawner implements ParticleSystem {
        public Random random;
        /**
         * Fraction of the render height around which each particle starts.
         */
        public float spread;

        public Spawner(float spread) {
            this.spread = spread;
            this.random = new Random();
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext glRenderContext, ParticleView particleView, PointF pointF, PointF pointF2) {
            Particle particle = (Particle) particleView;
            Texture texture = glRenderContext.resources.getParticleBlur0Slot();
            Keyframe[] keyframeArr = new Keyframe[1];
            keyframeArr[0] = new Keyframe();
            keyframeArr[0].frame = -1;
            // Width lies in [0.1, 0.8), and height is that width times 6, 7 or 8, giving tall,
            // thin particles; for example, width 0.5 gives a height of 3, 3.5 or 4.
            keyframeArr[0].width = (this.random.nextFloat() * 0.7f) + 0.1f;
            keyframeArr[0].height = keyframeArr[0].width * (this.random.nextInt(3) + 6);
            // nextInt picks the side: 0 starts at 0.6 of the width and moves in +x, while 1 starts
            // at 0.4 and moves in -x, so a particle always moves away from the centre.
            int nextInt = this.random.nextInt(2);
            // y is the height times spread, plus a jitter of up to about 0.09 of the height either
            // way; with a 1920 height and spread 0.5, it falls between about 786 and 1134.
            float height = (((float) glRenderContext.getHeight()) * ((this.random.nextFloat() - 0.5f) * 0.18125f)) + (((float) glRenderContext.getHeight()) * this.spread);
            particle.drift = new Vector2((((nextInt < 1 ? 1 : -1) * 0.1f) + 0.5f) * ((float) glRenderContext.getWidth()), height);
            // Horizontal speed is 0.1 to 0.5 of the width with no vertical part; for example, a
            // random 0.5 on a 1080 width gives 0.5*(0.2+0.4)*1080 = 324.
            particle.velocity = new Vector2((0.5f * (0.2f + (this.random.nextFloat() * 0.8f))) * ((float) glRenderContext.getWidth()) * (nextInt < 1 ? 1 : -1), 0.0f);
            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.0f;
            particle.elapsed = 0.0f;
            particle.progress = 0.0f;
            // Lifetime is 3, with both looping flags off.
            particle.lifetime = 3.0f;
            particle.texture = texture;
            particle.keyframes = keyframeArr;
            particle.loopEnabled = false;
            particle.setActive(true);
            return true;
        }
    }

}
