package app.effects.particles;

import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/**
 * The bar effect repeated at several levels across the frame (x of each copy, one shared y); the
 * copies take the primary and the secondary colours in turn.
 */
public class RadialSpectrumLayer extends Effect {
    public float[] levels = new float[0];
    public float levelY;
    public int secondaryColor;
    public int secondaryColor2;

    public void setAngleOffset(float angleOffset) {
        this.angleOffset = angleOffset;
    }

    public void setSecondaryIndices(int color, int color2) {
        secondaryColor = color;
        secondaryColor2 = color2;
    }

    public void setLevels(float[] levels, float y) {
        this.levels = levels;
        levelY = y;
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        float x = positionX;
        float y = positionY;
        int primary = color;
        int primary2 = color2;
        for (int i = 0; i < levels.length; i++) {
            positionX = levels[i];
            positionY = levelY;
            color = i % 2 == 0 ? primary : secondaryColor;
            color2 = i % 2 == 0 ? primary2 : secondaryColor2;
            super.update(context, destination);
        }
        positionX = x;
        positionY = y;
        color = primary;
        color2 = primary2;
    }
}
