/*
 * Draws one bitmap as a textured quad over the layer's bounds, optionally resized to the bitmap's
 * own size around the bounds' center and optionally tinted from an oscillator. applyArt uploads
 * the bitmap into a GL texture wrapped by a Texture, and drawArt draws nothing until that has
 * happened. Each frame drawArt builds the four corners and scales a camera-derived angle by
 * angleScale. It passes that angle through the oscillator when one is set, then hands corners,
 * value, color and texture to the renderer. release frees both GL objects after the parent's
 * release.
 */
package app.effects.particles;

import android.animation.ArgbEvaluator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import app.math.Vector2;
import app.gl.base.Disposable;
import app.render.postfx.GlRenderContext;
import app.render.postfx.GlTexture;
import app.render.postfx.Texture;

public class BitmapSprite extends ArtLayer
{
    public static final int TRANSPARENT_WHITE =  Color.argb(0, 255, 255, 255);
    /**
     * GL texture created from the last bitmap given to applyArt; textureRegion wraps it, and
     * release frees both.
     */
    public Disposable textureSource;
    public Texture textureRegion;
    public Oscillator valueProvider;
    public boolean tintEnabled;
    public ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    public boolean centered;

    public void setTintEnabled(boolean v) {
        this.tintEnabled = v;
    }

    public void setCentered(boolean v) {
        this.centered = v;
    }

    @Override
    public void drawArt(GlRenderContext context) {

        if (textureRegion == null) return;

        RectF geometry = getBounds(context.resources.camera);
        Vector2 ul = new Vector2(geometry.left, geometry.top);
        Vector2 ur = new Vector2(geometry.right, geometry.top);
        Vector2 ll = new Vector2(geometry.left, geometry.bottom);
        Vector2 lr = new Vector2(geometry.right, geometry.bottom);

        // Replaces the bounds' corners with a rectangle the texture's size around the bounds'
        // center, e.g. center (100,50) and a 40x20 texture give ul (80,40) and lr (120,60).
        if (centered) {
            float w = textureRegion.getWidth() / 2, h = textureRegion.getHeight() / 2;
            ul.x = geometry.centerX() - w; ul.y = geometry.centerY() - h;
            ur.x = geometry.centerX() + w; ur.y = geometry.centerY() - h;
            ll.x = geometry.centerX() - w; ll.y = geometry.centerY() + h;
            lr.x = geometry.centerX() + w; lr.y = geometry.centerY() + h;
        }

        float w = computeAngle(context.resources.camera, pivotX, pivotY) * angleScale;
        float[] m = context.resources.camera.getMatrix().getValues();
        float drawValue = valueProvider != null ? valueProvider.compute(w, m, context.getTime()) : w;
        // -1 is opaque white, which is the color used whenever tinting is off or no oscillator is
        // set.
        int color = -1;

        if (tintEnabled && valueProvider != null) {
            // Read after compute, so it reflects this frame's oscillator value; 0.25 gives 0.5,
            // and anything from 0.5 upward is capped at 1.
            float min = 2 * Math.abs(valueProvider.getValue());
            if (min > 1.f) min = 1.f;
            // Blends from fully transparent white to opaque white, so the tint changes only alpha,
            // e.g. a fraction of 0.5 gives roughly half alpha.
            color = (Integer)colorEvaluator.evaluate(min, TRANSPARENT_WHITE, -1);
        }

        context.resources.getRenderer().drawQuad(context, ul, ur, ll, lr, drawValue, color, color, Vector2.UV_MIN, Vector2.UV_MAX, textureRegion);
    }

    @Override
    public void applyArt(Bitmap assetInput) {
        // A null bitmap keeps the current texture instead of clearing it.
        if (assetInput == null) return;

        // The previous texture and region are released before being replaced, so repeated calls do
        // not hold on to old GL objects.
        if (textureSource != null)
            textureSource.release();
        if (textureRegion != null)
            textureRegion.release();
        textureSource = new GlTexture(assetInput, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
        textureRegion = new Texture(textureSource);
    }

    public void setValueProvider(Oscillator oscillator) {
        this.valueProvider = oscillator;
    }

    @Override
    public void release() {
        super.release();
        if (textureSource != null)
            textureSource.release();
        if (textureRegion != null)
            textureRegion.release();
    }
}
