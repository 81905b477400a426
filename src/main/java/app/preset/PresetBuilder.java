/*
 * Builds particle presets from a shared preset object. A caller first stores the preset with
 * setPreset, then calls createPreset, which rejects a null preset and hands off to the subclass
 * build to assemble the layer tree. The helpers both read the preset (size, asset root) and write
 * to it (registered images), so it must be set before any of them run. addMaskLayer and the
 * create*Layer factories give subclasses configured groups and art layers, each centred on its
 * position and using flip, mirror and blend mode 4.
 */
package app.preset;

import com.kwai.avee.facemagic.AveePreset;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.AudioReactiveArtLayer;
import app.effects.particles.BlurredArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.NestedLayer;
import app.effects.particles.ParticleLayer;

/**
 * 动画创建基类
 */

public abstract class PresetBuilder {

    /**
     * Public and mutable; build implementations read it with no null check of their own, so
     * createPreset is the checked entry point.
     */
    public AveePreset preset;

    public void setPreset(AveePreset preset) {
        this.preset = preset;
    }

    public ParticleLayer createPreset() {
        if (preset == null) {
            throw new NullPointerException("Avee is null");
        }

        return build();
    }

    public abstract ParticleLayer build();

    /**
     * Ratio of getWidth() over getHeight() in float, e.g. 1920 over 1080 gives 1.78. A null preset
     * gives 0, and a zero getHeight() gives infinity or NaN.
     */
    public float getAspectRatio() {
        if(preset == null) {
            return 0.f;
        }
        return preset.getWidth() / (preset.getHeight() * 1.f);
    }

    /**
     * Maps getAspectRatio (width over height) to 1..5: below 0.8 gives 1, below 0.9 gives 2, up to
     * and including 1.1 gives 3, below 1.3 gives 4, else 5. For 1080 by 1920 the ratio 0.5625
     * gives 1, and 1920 by 1080 gives 1.78 and so 5. A null preset (ratio 0) gives 1, and NaN
     * fails every comparison and falls through to 5.
     */
    public int getAspectBucket() {
        final double aspectRatio = getAspectRatio();
        if (aspectRatio < 0.8) {
            return 1;
        }
        if (aspectRatio < 0.9) {
            return 2;
        }
        if (aspectRatio <= 1.1) {
            return 3;
        }
        if (aspectRatio < 1.3) {
            return 4;
        }
        return 5;
    }

    /**
     * Registers the "preset_mask" image under the preset's asset root and gives the group a black
     * clear color at alpha 0.3. The same group comes back typed as NestedLayer, so ClearLayer must
     * extend it.
     */
    public NestedLayer addMaskLayer(ClearLayer group)
    {
        if(preset == null)
            throw new NullPointerException("Avee is null");

        preset.addImage(new AveePreset.ImageAsset("preset_mask", preset.getAssetRoot()+"mask.png"));
        group.setClearColor(0,0,0,0.3f);

        return group;
    }

    /**
     * The layer starts disabled. A zero rms leaves the "$rms" uniform unset, while any other
     * value, negative included, is written.
     */
    public AudioReactiveArtLayer createSpriteLayer(final String texture, final float x, final float y, final float width, final float height, final float rms)
    {
        AudioReactiveArtLayer im = new AudioReactiveArtLayer();
        im.setEnabled(false);
        im.setPosition(x, y);
        im.setPivot(0.5f, 0.5f);
        im.setSize(width, height);
        im.setFlip(true, true);
        im.setMirror(true, true);
        im.setArtPath(texture);
        im.setBlendMode(4);

        if (rms != 0.0f) {
            im.setUniform("$rms", rms);
        }

        return im;
    }

    public AlbumArtLayer createShapeLayer(String texture, float x, float y, float width, float height, float rms) {
        final AlbumArtLayer layer = new AlbumArtLayer();
        layer.setBlurBackground(false);
        layer.setPosition(x, y);
        layer.setPivot(0.5f, 0.5f);
        layer.setSize(width, height);
        layer.setFlip(true, true);
        layer.setMirror(true, true);
        layer.setArtPath(texture);
        layer.setBlendMode(4);

        if (rms != 0.0f) {
            layer.setUniform("$rms", rms);
        }

        return layer;
    }

    /**
     * Only a strictly positive rms sets "$rms", unlike the sibling factories that write any
     * non-zero value. fs becomes the layer speed, and blur starts off.
     */
    public BlurredArtLayer createPulseLayer(final String texture, final float x, final float y, final float width, final float height, final float rms, final float fs) {
        final BlurredArtLayer layer = new BlurredArtLayer();
        layer.setBlurEnabled(false);
        layer.setPosition(x, y);
        layer.setPivot(0.5f, 0.5f);
        layer.setSize(width,height);
        layer.setFlip(true, true);
        layer.setMirror(true, true);
        layer.setArtPath(texture);
        layer.setBlendMode(4);
        layer.setSpeed(fs);

        if (rms > 0.0f) {
            layer.setUniform("$rms", rms);
        }

        return layer;
    }

    /**
     * Sets no "$rms" uniform; the offsets and the cols and rows counts pass straight to
     * setAnimation.
     */
    public AlbumArtLayer createGridLayer(String texture, float x, float y, float width, float height, float offsetX, float offsetY, int cols, int rows) {
        final AlbumArtLayer layer = new AlbumArtLayer();
        layer.setBlurBackground(false);
        layer.setPosition(x, y);
        layer.setPivot(0.5f, 0.5f);
        layer.setSize(width, height);
        layer.setFlip(true, true);
        layer.setMirror(true, true);
        layer.setArtPath(texture);
        layer.setBlendMode(4);
        layer.setAnimation(offsetX, offsetY, cols, rows);

        return layer;
    }
}
