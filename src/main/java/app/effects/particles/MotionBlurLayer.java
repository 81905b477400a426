package app.effects.particles;

import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/**
 * Draws its layers sampleCount times, each copy grown by one more step (shrunk with flipSample),
 * the largest first, so the layers leave a zoom trail behind them.
 */
public class MotionBlurLayer extends NestedLayer {
    public int sampleCount = 1;
    public float stepSize = 0.02f;
    public boolean flipSample;

    public void setSampleCount(int sampleCount) {
        this.sampleCount = Math.max(1, sampleCount);
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setFlipSample(boolean flipSample) {
        this.flipSample = flipSample;
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        super.update(context, destination);
        for (Layer layer : layers) {
            if (!layer.isEnabled()) {
                continue;
            }
            float sx = layer.scaleX;
            float sy = layer.scaleY;
            for (int k = sampleCount - 1; k >= 0; k--) {
                float grow = 1f + (flipSample ? -k : k) * stepSize;
                layer.setScale(sx * grow, sy * grow);
                layer.update(context, destination);
            }
            layer.setScale(sx, sy);
        }
    }
}
