package app.effects.particles;

import app.draw.stroke.decor.AudioVisualizer;
import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/**
 * Feeds the scene's audio to a visualiser once a frame; the shapes beside it read its bars (see
 * Layer.findVisualizer). It draws nothing itself.
 */
public class EffectLayer extends Layer {
    public AudioVisualizer effect;

    public void setEffect(AudioVisualizer effect) {
        this.effect = effect;
    }

    public AudioVisualizer getEffect() {
        return effect;
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        if (effect != null && context.resources.audioSource != null) {
            effect.processAudio(context.resources.audioSource);
        }
    }
}
