package app.effects.particles;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import app.gl.base.Disposable;
import app.math.Vector2;
import app.render.postfx.Camera;
import app.render.postfx.GlRenderContext;
import app.render.postfx.GlTexture;
import app.render.postfx.Texture;

/**
 * A picture of the preset (or the cover) drawn over the layer's box. With a blurred background the
 * picture also fills the whole frame faintly behind it; in cover mode it is cropped to fill its box
 * at its own aspect. A layer that does not draw still holds its texture for particles to use.
 */
public class AlbumArtLayer extends ArtLayer {
    public static final int BACKGROUND_COLOR = 0x4DFFFFFF;

    public boolean blurBackground = true;
    public boolean drawArtEnabled = true;
    public boolean coverMode;
    public Disposable artSource;
    public Texture artTexture;
    public float rotation;
    public int tint = -1;

    public void setBlurBackground(boolean blurBackground) {
        this.blurBackground = blurBackground;
    }

    public void setDrawArtEnabled(boolean drawArtEnabled) {
        this.drawArtEnabled = drawArtEnabled;
    }

    public void setCoverMode(boolean coverMode) {
        this.coverMode = coverMode;
    }

    public Texture getArtTexture() {
        return artTexture;
    }

    @Override
    public void drawArt(GlRenderContext context) {
        if (!drawArtEnabled || artTexture == null) {
            return;
        }
        Camera camera = context.resources.camera;
        Vector2[] uv = frameUv(context);
        if (blurBackground) {
            context.resources.getRenderer().draw(context, 0f, 0f, 0f, camera.width, camera.height,
                    BACKGROUND_COLOR, uv[0], uv[1], artTexture);
        }
        RectF box = getBounds(camera);
        if (coverMode && box.height() > 0 && artTexture.getHeight() > 0) {
            uv = cropToCover(uv, box.width() / box.height(),
                    artTexture.getWidth() / (float) frameCount / artTexture.getHeight());
        }
        float cx = box.centerX();
        float cy = box.centerY();
        context.resources.getRenderer().drawQuad(context,
                turn(box.left, box.top, cx, cy), turn(box.right, box.top, cx, cy),
                turn(box.left, box.bottom, cx, cy), turn(box.right, box.bottom, cx, cy),
                0f, tint, tint, uv[0], uv[1], artTexture);
    }

    /** The point turned by the layer's rotation about (cx, cy). */
    public Vector2 turn(float x, float y, float cx, float cy) {
        float cos = (float) Math.cos(rotation);
        float sin = (float) Math.sin(rotation);
        float dx = x - cx;
        float dy = y - cy;
        return new Vector2(cx + dx * cos - dy * sin, cy + dx * sin + dy * cos);
    }

    /** Narrows the texture corners about their centre so a picture of aspect art fills a box of aspect box. */
    public static Vector2[] cropToCover(Vector2[] uv, float box, float art) {
        float keepU = art > box ? box / art : 1f;
        float keepV = art < box ? art / box : 1f;
        float cu = (uv[0].x + uv[1].x) / 2f;
        float cv = (uv[0].y + uv[1].y) / 2f;
        float hu = (uv[1].x - uv[0].x) / 2f * keepU;
        float hv = (uv[1].y - uv[0].y) / 2f * keepV;
        return new Vector2[] {new Vector2(cu - hu, cv - hv), new Vector2(cu + hu, cv + hv)};
    }

    @Override
    public void applyArt(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        release();
        artSource = new GlTexture(bitmap, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
        artTexture = new Texture(artSource);
    }

    @Override
    public void release() {
        super.release();
        if (artSource != null) {
            artSource.release();
            artSource = null;
        }
        if (artTexture != null) {
            artTexture.release();
            artTexture = null;
        }
    }
}
