package app.effects.particles;

import android.graphics.RectF;

import app.draw.stroke.decor.AudioVisualizer;
import app.render.postfx.GlRenderContext;

/** A picture that shows only while the music is at least as loud as its minimum volume. */
public class AudioReactiveArtLayer extends AlbumArtLayer {
    public float minVolume;

    public void setMinVolume(float minVolume) {
        this.minVolume = minVolume;
    }

    @Override
    public void drawArt(GlRenderContext context) {
        AudioVisualizer visualizer = findVisualizer();
        if (visualizer instanceof Modifier && ((Modifier) visualizer).getLevel() < minVolume) {
            return;
        }
        super.drawArt(context);
    }
}
