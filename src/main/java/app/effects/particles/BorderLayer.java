/*
 * Each update fills four bars with the white texture tinted by color, covering the frame's outer
 * cornerSize pixels without overlap.
 */
package app.effects.particles;

import app.gl.buffer.FrameBuffer;
import app.math.Vector2;
import app.render.postfx.Camera;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;

/** A frame round the picture: four bars cornerSize pixels thick along its edges. */
public class BorderLayer extends Layer {
    public float cornerSize;
    /**
     * -1 is opaque white as an ARGB int, leaving the white texture untinted.
     */
    public int color = -1;

    public void setCornerSize(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        super.update(context, destination);
        Camera camera = context.resources.camera;
        Texture white = context.resources.getWhiteTextureSlot();
        float w = camera.width;
        float h = camera.height;
        float s = cornerSize;
        // Side bars start below the top bar and end above the bottom one; a 100-high frame with s
        // = 10 gives sides 80 high.
        float[][] bars = {{0, 0, w, s}, {0, h - s, w, s}, {0, s, s, h - 2 * s}, {w - s, s, s, h - 2 * s}};
        for (float[] bar : bars) {
            context.resources.getRenderer().draw(context, bar[0], bar[1], 0f, bar[2], bar[3], color,
                    Vector2.UV_MIN, Vector2.UV_MAX, white);
        }
    }
}
