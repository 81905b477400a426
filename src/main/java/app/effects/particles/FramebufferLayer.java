/*
 * Renders this layer's nested content into an offscreen framebuffer sized to the render size, then
 * composites that texture as one quad over the layer's bounds. prepare must run before update to
 * create the target. When the size is null or creation throws, the target stays null and update
 * only does the parent update. Within update the order is: bind target, clear to transparent,
 * apply transform, render content, parent update, then the composite quad.
 */
package app.effects.particles;

import android.graphics.RectF;
import android.opengl.GLES20;
import app.gl.GlLog;
import app.gl.ImageSize;
import app.math.Vector2;
import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlFrameBuffer;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;

public class FramebufferLayer extends NestedLayer {
    /**
     * Passed as the value argument of the composite drawQuad call.
     */
    public float alpha;
    public GlFrameBuffer renderTarget;

    @Override
    public void prepare(GlRenderContext context) {
        renderTarget = createTarget(context.getRenderSize());
        super.prepare(context);
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        if (renderTarget == null) {
            super.update(context, destination);
            return;
        }

        RectF geometry = getBounds(context.resources.camera);
        // From here, drawing goes into the offscreen target rather than the destination.
        context.setRenderTarget(renderTarget);
        // Clearing to fully transparent keeps the previous frame's content out of this frame's
        // composite.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        applyTransform(context);
        renderContent(context, renderTarget);
        super.update(context, destination);
        // the offscreen result is drawn as a single textured quad over the layer bounds
        context.resources.getRenderer().drawQuad(context,
                new Vector2(geometry.left, geometry.top),
                new Vector2(geometry.left + geometry.width(), geometry.top),
                new Vector2(geometry.left, geometry.top + geometry.height()),
                new Vector2(geometry.left + geometry.width(), geometry.top + geometry.height()), alpha, -1, -1, Vector2.UV_MIN, Vector2.UV_MAX, new Texture(this.renderTarget.getTexture()));
    }
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final GlFrameBuffer createTarget(ImageSize size) {
        // A null target makes update fall back to the parent update alone.
        if (size == null) return null;

        try {
            // Errors from framebuffer creation are logged and turned into a null target rather
            // than thrown from prepare.
            return GlFrameBuffer.createFrameBuffer(size.width, size.height, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
        } catch(Exception e) {
            GlLog.error(e.getMessage());
            return null;
        }
    }
}
