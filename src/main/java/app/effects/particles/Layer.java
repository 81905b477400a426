package app.effects.particles;

import android.graphics.RectF;
import android.opengl.Matrix;

import app.draw.stroke.decor.AudioVisualizer;
import app.gl.buffer.FrameBuffer;
import app.render.postfx.Camera;
import app.render.postfx.GlRenderContext;

/**
 * A node of an effect scene. Geometry is in fractions of the camera viewport: the anchor point of
 * the layer's box sits at its position. Each frame the scene calls prepare once, then update with
 * the target it draws into (null for the screen).
 */
public abstract class Layer {
    public Layer parent;
    public float positionX = 0.5f;
    public float positionY = 0.5f;
    public float width = 1.0f;
    public float height = 1.0f;
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int blendMode = 0;
    public boolean enabled = true;
    public String uniformName;
    public float uniformBase;
    public float uniformGain;
    public float bandGain;
    public float bandBase = 1.0f;
    public int band = -1;
    public int bandCount;

    public void setParent(Layer parent) {
        this.parent = parent;
    }

    public Layer getParent() {
        return parent;
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public void setSize(float w, float h) {
        width = w;
        height = h;
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public void setPivot(float x, float y) {
        pivotX = x;
        pivotY = y;
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Grows the layer by gain times the music's level ("$rms"), on top of base. */
    public void setUniform(String name, float gain) {
        setUniform(name, 0f, gain);
    }

    public void setUniform(String name, float base, float gain) {
        uniformName = name;
        uniformBase = base;
        uniformGain = gain;
    }

    /** Scales the layer by base + gain times bar number band of bandCount of the spectrum. */
    public void setAnimation(float gain, float base, int band, int bandCount) {
        this.bandGain = gain;
        this.bandBase = base;
        this.band = band;
        this.bandCount = bandCount;
    }

    /** The factor the music adds to the layer's size this frame; 1 without a visualiser. */
    public float getAudioScale() {
        if (uniformName == null && band < 0) {
            return 1.0f;
        }
        AudioVisualizer visualizer = findVisualizer();
        if (visualizer == null) {
            return 1.0f;
        }
        float factor = 1.0f;
        if (uniformName != null && visualizer instanceof Modifier) {
            factor += uniformBase + uniformGain * ((Modifier) visualizer).getLevel();
        }
        float[] bars = visualizer.getBars();
        if (band >= 0 && bandCount > 0 && bars != null && bars.length > 0) {
            int index = Math.min(bars.length - 1, band * bars.length / bandCount);
            factor *= bandBase + bandGain * bars[index];
        }
        return factor;
    }

    /** The layer's box in pixels of the camera viewport, scaled about its anchor. */
    public RectF getBounds(Camera camera) {
        float audioScale = getAudioScale();
        float w = width * scaleX * camera.width * audioScale;
        float h = height * scaleY * camera.height * audioScale;
        float left = positionX * camera.width - anchorX * w;
        float top = positionY * camera.height - anchorY * h;
        return new RectF(left, top, left + w, top + h);
    }

    /** Angle in radians of the pivot point seen from the viewport centre. */
    public float computeAngle(Camera camera, float pivotX, float pivotY) {
        RectF bounds = getBounds(camera);
        float x = bounds.left + pivotX * bounds.width() - camera.width / 2f;
        float y = bounds.top + pivotY * bounds.height() - camera.height / 2f;
        return (float) Math.atan2(y, x);
    }

    /** The nearest ancestor's visualiser: the effect of an EffectLayer among its layers. */
    public AudioVisualizer findVisualizer() {
        for (Layer p = parent; p != null; p = p.parent) {
            if (p instanceof NestedLayer) {
                for (Layer l : ((NestedLayer) p).layers) {
                    if (l instanceof EffectLayer && ((EffectLayer) l).getEffect() != null) {
                        return ((EffectLayer) l).getEffect();
                    }
                }
            }
        }
        return null;
    }

    /** Draws the layer's content in viewport pixels, y down, into an offscreen target. */
    public void applyTransform(GlRenderContext context) {
        Matrix.orthoM(context.projectionMatrix, 0, 0f, context.width, context.height, 0f, 0.01f, 100f);
        Matrix.multiplyMM(context.mvpMatrix, 0, context.projectionMatrix, 0, context.viewMatrix, 0);
    }

    public void prepare(GlRenderContext context) {
    }

    /** Selects the target and the layer's blend mode; subclasses draw after this. */
    public void update(GlRenderContext context, FrameBuffer destination) {
        context.setRenderTarget(destination);
        context.setBlendMode(blendMode);
    }

    public void release() {
    }
}
