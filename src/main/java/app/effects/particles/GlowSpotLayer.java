package app.effects.particles;

import android.graphics.RectF;

import app.draw.stroke.decor.AudioVisualizer;
import app.draw.stroke.decor.GradientStops;
import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/**
 * A round spot of light that the music pushes away from its position by up to offset, turning from
 * the first colour to the second as it goes; its layers (glow, blur) are drawn round the spot.
 */
public class GlowSpotLayer extends NestedLayer {
    public float offsetX;
    public float offsetY;
    public float spotSize = 0.04f;
    public int color = -1;
    public int color2 = -1;
    public final RectF spot = new RectF();
    public int spotColor = -1;

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void setSize(float spotSize) {
        this.spotSize = spotSize;
    }

    public void setColors(int color, int color2) {
        this.color = color;
        this.color2 = color2;
    }

    /** The music's level, 0 to 1. */
    public float level() {
        AudioVisualizer visualizer = findVisualizer();
        if (!(visualizer instanceof Modifier)) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, ((Modifier) visualizer).getLevel()));
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        super.update(context, destination);
        float level = level();
        float w = context.resources.camera.width;
        float h = context.resources.camera.height;
        float cx = (positionX + offsetX * level) * w;
        float cy = (positionY + offsetY * level) * h;
        float r = spotSize * w / 2f;
        spot.set(cx - r, cy - r, cx + r, cy + r);
        spotColor = GradientStops.blendColor(color, color2, level);
        context.resources.getRenderer().draw(context, spot.left, spot.top, 0f, spot.width(), spot.height(), spotColor,
                app.math.Vector2.UV_MIN, app.math.Vector2.UV_MAX, context.resources.getParticleBlur0Slot());
        renderContent(context, destination);
    }
}
