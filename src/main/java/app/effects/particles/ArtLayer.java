package app.effects.particles;

import android.graphics.Bitmap;

import app.gl.buffer.FrameBuffer;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

/**
 * A layer showing one picture of the preset, named by its art path. The engine hands the decoded
 * picture to applyArt; each frame the layer draws it with drawArt. A picture of several frames side
 * by side shows one of them: a fixed one, or each in turn over time.
 */
public abstract class ArtLayer extends Layer {
    public static final float FRAME_MS = 100f;

    public String artPath;
    public boolean flipX;
    public boolean flipY;
    public boolean mirrorX;
    public boolean mirrorY;
    public float angleScale = 0f;
    public int frameCount = 1;
    public SpriteFrame frame;

    public void setArtPath(String artPath) {
        this.artPath = artPath;
    }

    public void setFlip(boolean x, boolean y) {
        flipX = x;
        flipY = y;
    }

    public void setMirror(boolean x, boolean y) {
        mirrorX = x;
        mirrorY = y;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = Math.max(1, frameCount);
    }

    public void setFrame(SpriteFrame frame) {
        this.frame = frame;
    }

    /** The frame shown now: the fixed one, else one per FRAME_MS of scene time. */
    public int currentFrame(GlRenderContext context) {
        int index = frame != null ? frame.index : (int) (context.getTime() / FRAME_MS);
        return Math.floorMod(index, frameCount);
    }

    /** Texture corners of the current frame; flip and mirror each reverse an axis, both cancel. */
    public Vector2[] frameUv(GlRenderContext context) {
        float step = 1f / frameCount;
        float u0 = currentFrame(context) * step;
        float u1 = u0 + step;
        float v0 = 0f;
        float v1 = 1f;
        if (flipX != mirrorX) {
            float t = u0;
            u0 = u1;
            u1 = t;
        }
        if (flipY != mirrorY) {
            v0 = 1f;
            v1 = 0f;
        }
        return new Vector2[] {new Vector2(u0, v0), new Vector2(u1, v1)};
    }

    public abstract void drawArt(GlRenderContext context);

    public abstract void applyArt(Bitmap bitmap);

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        super.update(context, destination);
        drawArt(context);
    }
}
