/*
 * Shows a sequence of pictures decoded from files, switching picture every frameDuration
 * milliseconds of the context's time. prepare decodes each path into a texture once, and update
 * picks the current frame with frameAt and draws it as one quad over the layer's box. With
 * fitToFrame, the box's height is recomputed from the picture's aspect. release frees the textures
 * and empties the list, so a later prepare decodes the files again.
 */
package app.effects.particles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import app.gl.buffer.FrameBuffer;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;
import app.render.postfx.GlTexture;
import app.render.postfx.Texture;

/**
 * Pictures from files shown one after another, each for frameDuration ms, looping or stopping on
 * the last. Fitted to the frame, the box takes the picture's own aspect at the layer's width.
 */
public class FrameSequenceLayer extends Layer {
    /**
     * Paths are kept in order, and a path whose file fails to decode is skipped, so an index into
     * frames need not match the same index here.
     */
    public final List<String> framePaths = new ArrayList<>();
    public final List<Texture> frames = new ArrayList<>();
    public boolean fitToFrame;
    public boolean loop;
    public int frameDuration = 100;

    public void addFramePath(String path) {
        framePaths.add(path);
    }

    public void setFitToFrame(boolean fitToFrame) {
        this.fitToFrame = fitToFrame;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setFrameDuration(int frameDuration) {
        // Kept at least 1 because frameAt divides by it.
        this.frameDuration = Math.max(1, frameDuration);
    }

    @Override
    public void prepare(GlRenderContext context) {
        super.prepare(context);
        // Frames already loaded are kept, so calling prepare every frame decodes the files only
        // once.
        if (!frames.isEmpty()) {
            return;
        }
        for (String path : framePaths) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                frames.add(new Texture(new GlTexture(bitmap, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false)));
            }
        }
    }

    /**
     * Example with frameDuration 100 and two frames: time 350 gives index 3, which wraps to 1 when
     * looping and is held at the last frame, 1, otherwise. Callers must make sure frames is not
     * empty.
     */
    public int frameAt(float timeMs) {
        int index = (int) (timeMs / frameDuration);
        return loop ? index % frames.size() : Math.min(index, frames.size() - 1);
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        // Nothing is drawn, and no target or blend mode is set, until at least one picture has
        // loaded.
        if (frames.isEmpty()) {
            return;
        }
        super.update(context, destination);
        Texture frame = frames.get(frameAt(context.getTime()));
        RectF box = getBounds(context.resources.camera);
        if (fitToFrame && frame.getWidth() > 0) {
            // Example: a box 400 by 200 showing an 800 by 600 picture gets h = 300, and anchorY
            // 0.5 puts its top 50 pixels above the old box's top.
            float h = box.width() * frame.getHeight() / frame.getWidth();
            float top = box.top + anchorY * (box.height() - h);
            box.set(box.left, top, box.right, top + h);
        }
        context.resources.getRenderer().drawQuad(context,
                new Vector2(box.left, box.top), new Vector2(box.right, box.top),
                new Vector2(box.left, box.bottom), new Vector2(box.right, box.bottom),
                0f, -1, -1, Vector2.UV_MIN, Vector2.UV_MAX, frame);
    }

    @Override
    public void release() {
        super.release();
        for (Texture frame : frames) {
            frame.source.release();
            frame.release();
        }
        frames.clear();
    }
}
