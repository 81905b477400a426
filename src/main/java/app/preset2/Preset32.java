/*
 * Builds a preset whose clear layer holds a particle emitter, a 120-band spectrum layer, a central
 * image, a mirrored row trail, a nine-slot bar display, and a circular zigzag ring seen through a
 * tinted Gaussian blur. Nearly every position and size is picked by comparing getAspectBucket()
 * with 1, and bucket 4 overrides three x positions. The nested Spawner initializes each new
 * particle with a random colour, size and starting x. Its starting height comes from the spread it
 * was given, which build() sets to the image's y fraction. Children are added to the clear layer
 * in a specific order, with the emitter first.
 */
package app.preset2;

import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.GaussianBlurLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.BarRenderer;
import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTailStyle;
import app.draw.stroke.decor.SlotPath;
import app.draw.stroke.decor.Spectrum;
import app.draw.stroke.decor.ZigzagStyle;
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

import java.util.Random;

public class Preset32 extends PresetBuilder {

    private static class Spawner implements ParticleSystem {
        /**
         * Created in the constructor, so each spawner owns its own generator.
         */
        public Random random;
        /**
         * Fraction of the render height at which every particle starts; build() passes the same
         * value it uses for the image's y position.
         */
        public float spread;


        public Spawner(float spread) {
            this.spread = spread;
            this.random = new Random();
        }


        @Override
        public boolean updateParticle(GlRenderContext glRenderContext, ParticleView particleView, PointF pointF, PointF pointF2) {
            int colorFlip = this.random.nextInt(2);
            Particle particle = (Particle) particleView;

            Texture texture = glRenderContext.resources.getParticleBlur1Slot();
            Keyframe[] keyframes = new Keyframe[1];
            keyframes[0] = new Keyframe();
            keyframes[0].frame = colorFlip < 1 ? -6684886 : -14298;
            float density = 2.0f + ((float) this.random.nextInt(2));
            keyframes[0].width = density;
            keyframes[0].height = density;
            // With spread 0.2243 and a 1920-pixel-high context, every particle starts at a y of
            // about 430.7, and only x varies between particles.
            Vector2 drift = new Vector2(glRenderContext.getWidth() * this.random.nextFloat(), glRenderContext.getHeight() * this.spread);
            particle.drift = drift;

            // velocityPhase lies in [0.2, 0.7), and halving it below gives a vertical speed
            // between 0.1 and 0.35 of the height; for example, 0.5 on a 1920-pixel height gives
            // 480.
            float velocityPhase = (this.random.nextFloat() * 0.5f) + 0.2f;
            Vector2 velocity = new Vector2(0.0f, (((float) glRenderContext.getHeight()) * velocityPhase) * 0.5f);
            particle.velocity = velocity;

            // The fresh timestamp and zeroed elapsed and progress restart the particle's clock; it
            // lives for 5 with both looping flags off.
            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.0f;
            particle.elapsed = 0.0f;
            particle.progress = 0.0f;
            particle.lifetime = 5.0f;
            particle.texture = texture;
            particle.keyframes = keyframes;
            particle.loopEnabled = false;
            particle.setActive(true);
            return true;
        }


        @Override
        public ParticleView createParticle() {
            // Supplies a plain Particle; updateParticle casts the view back to Particle, so this
            // factory and that cast must agree.
            return new Particle();
        }
    }

    @Override
    public ParticleLayer build() {
        ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);
        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(120);
        effectLayer.setEffect(spectrum);
        // The key pic.png must match the setArtPath call below.
        preset.addImage(new AveePreset.ImageAsset("pic.png", preset.getAssetRoot() + "preset_32/pic.png"));

        float artwork_scale;
        // A bucket above 1 picks the first value of each pair in this method. For the image, that
        // means a smaller scale (0.856 against 0.95) at a larger y (0.224 against 0.164).
        if (getAspectBucket() > 1) {
            artwork_scale = 0.85555553f;
        } else {
            artwork_scale = 0.95f;
        }


        float artwork_position_y;
        if (getAspectBucket() > 1) {
            artwork_position_y = 0.22430556f;
        } else {
            artwork_position_y = 0.16367188f;
        }
        AlbumArtLayer albumArtLayer = new AlbumArtLayer();
        albumArtLayer.setBlurBackground(false);
        albumArtLayer.setFlip(true, true);
        albumArtLayer.setMirror(true, true);
        albumArtLayer.setArtPath("pic.png");
        albumArtLayer.setBlendMode(4);
        albumArtLayer.setAnchor(0.5f, 0.5f);
        albumArtLayer.setPosition(0.5f, artwork_position_y);
        albumArtLayer.setSize(artwork_scale, artwork_scale);
        // The three effects share the same anchor and no flip; index 0 becomes the row trail,
        // index 1 the bar display, and index 2 the blurred ring.
        Effect[] effectLayerArr = new Effect[3];
        for (int i = 0; i < 3; i++) {
            effectLayerArr[i] = new Effect();
            effectLayerArr[i].setFlip(false, false);
            effectLayerArr[i].setAnchor(0.5f, 0.5f);
        }
        ParticleEmitter particleEmitter = new ParticleEmitter();
        particleEmitter.setPosition(0.0f, 0.5f);
        particleEmitter.setScale(1.0f);
        particleEmitter.setCount(1000);
        particleEmitter.setInterval(0.2f);
        particleEmitter.setPathSampler(new RandomSpawner());
        particleEmitter.setBlendMode(4);
        // The spread repeats artwork_position_y's two values, so particles start at the image's y
        // fraction of the render height.
        float spawn_spread;
        if (getAspectBucket() > 1) {
            spawn_spread = 0.22430556f;
        } else {
            spawn_spread = 0.16367188f;
        }
        particleEmitter.setFactory(new Spawner(spawn_spread));
        // Added before everything else, so the emitter is the clear layer's first child.
        clearLayer.addLayer(particleEmitter);

        float effect3_pos_x;
        float effect3_pos_y;
        float effect2_pos_x;
        if (getAspectBucket() > 1) {
            effect2_pos_x = 0.64513886f;
        } else {
            effect2_pos_x = 0.66736114f;
        }
        // The trail's x copies the bucket-based value, except that bucket 4 forces 0.674;
        // effect2_pos_y supplies its y.
        effect3_pos_x = effect2_pos_x;
        if (getAspectBucket() == 4) {
            effect3_pos_x = 0.67430556f;
        }

        float effect2_pos_y;
        if (getAspectBucket() > 1) {
            effect2_pos_y = 0.20833333f;
        } else {
            effect2_pos_y = 0.15390626f;
        }
        int trails_len;
        if (getAspectBucket() > 1) {
            trails_len = 60;
        } else {
            trails_len = 69;
        }
        int trails_offset;
        if (getAspectBucket() > 1) {
            trails_offset = 30;
        } else {
            trails_offset = 26;
        }
        // The tail style covers 120 entries and is limited to indices offset to offset+len: 30 to
        // 90 when the bucket is above 1, otherwise 26 to 95, both inside 120. It animates over 2.0
        // with a linear interpolator and a constant scale of 1.
        SegmentedTailStyle st = new SegmentedTailStyle(120);
        st.setIndexRange(trails_offset, trails_offset + trails_len);
        st.enableAnimation();
        st.setDuration(2.0f);
        st.setInterpolator(new LinearInterpolator());
        st.setStartScale(1.0f);
        st.setEndScale(1.0f);
        st.addSegment(new SegmentedTailStyle.Segment(0, -14298, -14298, false));
        RowPath rowPath = new RowPath();
        rowPath.setMirrored(true);
        effectLayerArr[0].addDecor(rowPath);
        effectLayerArr[0].addDecor(st);
        effectLayerArr[0].setColors(-14298, -14298);
        effectLayerArr[0].setAmplitude(0.01f);
        effectLayerArr[0].setLineWidth(2.0f);
        effectLayerArr[0].setSize(1.0f, -0.8f);
        effectLayerArr[0].setPosition(effect3_pos_x, effect2_pos_y);
        // Despite its name, effect3_pos_y is used only as the bar display's size (0.507 or 0.576).
        if (getAspectBucket() > 1) {
            effect3_pos_y = 0.5069444f;
        } else {
            effect3_pos_y = 0.5763889f;
        }
        float effect3_pos_x2;

        // effect2_pos_x and effect2_pos_y are reused here with new values for the bar display. The
        // trail above has already read the old values, so this reassignment must stay after the
        // trail's setPosition call.
        if (getAspectBucket() > 1) {
            effect2_pos_x = 0.6493056f;
        } else {
            effect2_pos_x = 0.6722222f;
        }
        effect3_pos_x2 = effect2_pos_x;
        if (getAspectBucket() > 1) {
            effect2_pos_y = 0.2048611f;
        } else {
            effect2_pos_y = 0.15195313f;
        }
        if (getAspectBucket() == 4) {
            effect3_pos_x2 = 0.67430556f;
        }
        // BarRenderer and SlotPath are both created with 9, and the bar width and spacing are
        // pixel values derived from the preset width. A 1080-wide preset gives bars of about 22.95
        // with spacing of about 4.95 when the bucket is above 1, otherwise about 15.44 and 4.47.
        BarRenderer alignedBarRenderer = new BarRenderer(9);
        alignedBarRenderer.setOffset(20);
        float barWidth;
        if (getAspectBucket() > 1) {
            barWidth = ((float) preset.getWidth()) * 0.02125f;
        } else {
            barWidth = ((float) preset.getWidth()) * 0.014296874f;
        }
        alignedBarRenderer.setBarWidth(barWidth);
        float spacing;
        if (getAspectBucket() > 1) {
            spacing = ((float) preset.getWidth()) * 0.004583333f;
        } else {
            spacing = ((float) preset.getWidth()) * 0.0041406252f;
        }
        alignedBarRenderer.setSpacing(spacing);
        effectLayerArr[1].addDecor(new SlotPath(9));
        effectLayerArr[1].addDecor(alignedBarRenderer);
        effectLayerArr[1].setColors(-14298, -6684886);
        effectLayerArr[1].setAmplitude(0.01f);
        effectLayerArr[1].setLineWidth(1.2f);
        effectLayerArr[1].setSize(effect3_pos_y, effect3_pos_y);
        effectLayerArr[1].setPosition(effect3_pos_x2, effect2_pos_y);
        // The blur layer applies a fixed tint, blurs at radius 2 and uses blend mode 4; the ring
        // added below is the only layer placed in it.
        GaussianBlurLayer gaussianBlurLayer = new GaussianBlurLayer();
        gaussianBlurLayer.setTintEnabled(true);
        gaussianBlurLayer.setTint(-11632619);
        gaussianBlurLayer.setRadius(2.0f);
        gaussianBlurLayer.setBlendMode(4);
        float effect_2_scale;
        if (getAspectBucket() > 1) {
            effect_2_scale = 0.17777778f;
        } else {
            effect_2_scale = 0.19722222f;
        }
        float effect_2_x;
        if (getAspectBucket() > 1) {
            effect_2_x = 0.24444444f;
        } else {
            effect_2_x = 0.21805556f;
        }

        float effect_2_y;
        if (getAspectBucket() > 1) {
            effect_2_y = 0.20763889f;
        } else {
            effect_2_y = 0.15351562f;
        }
        // Bucket 4 moves the ring to x 0.293, overriding the default chosen by the bucket test
        // above.
        if (getAspectBucket() == 4) {
            effect_2_x = 0.29305556f;
        }
        // A circular path with a zigzag style starting at ratio 0.8, a small amplitude and a
        // single colour.
        effectLayerArr[2].addDecor(new CircularPath());
        ZigzagStyle zigzagStyle = new ZigzagStyle();
        zigzagStyle.setStartRatio(0.8f);
        effectLayerArr[2].addDecor(zigzagStyle);
        effectLayerArr[2].setPosition(effect_2_x, effect_2_y);
        effectLayerArr[2].setSize(effect_2_scale, effect_2_scale);
        effectLayerArr[2].setAmplitude(0.004f);
        effectLayerArr[2].setLineWidth(1.5f);
        effectLayerArr[2].setColor(-11608043);

        gaussianBlurLayer.addLayer(effectLayerArr[2]);
        // After the emitter, the children follow in this order: spectrum layer, image, trail, bar
        // display, then the blur layer holding the ring.
        clearLayer.addLayer(effectLayer);
        clearLayer.addLayer(albumArtLayer);

        // The third effect is drawn through the blur layer
        for (int j = 0; j < 2; j++) {
            clearLayer.addLayer(effectLayerArr[j]);
        }
        clearLayer.addLayer(gaussianBlurLayer);
        // The returned layer's modifier is the same Spectrum that was placed in the effect layer.
        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_32.value(), clearLayer);
        particleLayer.setModifier(spectrum);
        return particleLayer;
    }
}
