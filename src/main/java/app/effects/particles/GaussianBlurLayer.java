/*
 * Fakes a blur by drawing each source many times at small position offsets, each copy faint.
 */
package app.effects.particles;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/**
 * A soft copy of its layers, and with album art on, of the pictures beside it: each is drawn again
 * at offsets up to radius (a fraction of the layer's box) on both sides, each copy faint, so the
 * copies add up to a blur. Mode 0 spreads along both axes, 1 along x only, 2 along y only.
 */
public class GaussianBlurLayer extends NestedLayer {
    public boolean tintEnabled;
    public int tint = Color.WHITE;
    public float radius = 0.05f;
    public int passes = 1;
    public int sampleMode;
    public float sampleX = 1f;
    public float sampleY = 1f;
    public boolean useAlbumArt;
    public float alpha = 1f;

    public void setTintEnabled(boolean tintEnabled) {
        this.tintEnabled = tintEnabled;
    }

    public void setTint(int tint) {
        this.tint = tint;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setPasses(int passes) {
        this.passes = Math.max(1, passes);
    }

    public void setSample(int mode, float x, float y) {
        sampleMode = mode;
        sampleX = x;
        sampleY = y;
    }

    public void setUseAlbumArt(boolean useAlbumArt) {
        this.useAlbumArt = useAlbumArt;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public List<Layer> sources() {
        List<Layer> sources = new ArrayList<>(layers);
        if (useAlbumArt && parent instanceof NestedLayer) {
            for (Layer layer : ((NestedLayer) parent).layers) {
                if (layer instanceof AlbumArtLayer) {
                    sources.add(layer);
                }
            }
        }
        return sources;
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        super.update(context, destination);
        // Only mode 0 adds a second, crossing loop; modes 1 and 2 move along one axis only.
        int crossPasses = sampleMode == 0 ? passes : 0;
        // Example: passes 2 in mode 0 gives 5 × 5 = 25 copies, and in mode 1 or 2 it gives 5. The
        // colour's alpha is split across them, so 255 becomes about 10 or 51.
        int taps = (passes * 2 + 1) * (crossPasses * 2 + 1);
        int base = tintEnabled ? tint : Color.WHITE;
        int color = Color.argb(Math.round(Color.alpha(base) * alpha / taps), Color.red(base), Color.green(base), Color.blue(base));
        // Steps are in viewport fractions, so the outermost copy sits radius × sample × layer size
        // away. Example: radius 0.05, width 1 and passes 2 give steps of 0.025, reaching ±0.05.
        float stepX = sampleMode == 2 ? 0f : radius * sampleX * width / passes;
        float stepY = sampleMode == 1 ? 0f : radius * sampleY * height / passes;
        for (Layer source : sources()) {
            if (!source.isEnabled()) {
                continue;
            }
            float x = source.positionX;
            float y = source.positionY;
            for (int p = -passes; p <= passes; p++) {
                for (int q = -crossPasses; q <= crossPasses; q++) {
                    source.positionX = x + p * stepX;
                    // In mode 2, p moves y because the x step is zero. In mode 1, the y step is
                    // zero, so y stays put.
                    source.positionY = y + (sampleMode == 0 ? q : p) * stepY;
                    // Only album art takes the faint colour, swapped in and then restored. Other
                    // sources draw with their own colours through their own update.
                    if (source instanceof AlbumArtLayer) {
                        AlbumArtLayer art = (AlbumArtLayer) source;
                        int own = art.tint;
                        art.tint = color;
                        // Set here because drawArt is called directly and skips the source's own
                        // update, which would set it.
                        context.setBlendMode(blendMode);
                        art.drawArt(context);
                        art.tint = own;
                    } else {
                        source.update(context, destination);
                    }
                }
            }
            // The source's position is restored after its copies, so the offsets never build up
            // from one frame to the next.
            source.positionX = x;
            source.positionY = y;
        }
    }
}
