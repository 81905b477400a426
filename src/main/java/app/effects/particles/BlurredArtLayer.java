package app.effects.particles;

import android.graphics.Color;

import app.render.postfx.GlRenderContext;

/**
 * A picture that turns: speed is turns per second of scene time. With blur on, it is drawn a few
 * more times at the angles just behind, fainter each time.
 */
public class BlurredArtLayer extends AlbumArtLayer {
    public static final int TRAIL = 3;

    public boolean blurEnabled;
    public float speed;

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void drawArt(GlRenderContext context) {
        float turn = (float) (2 * Math.PI * speed * context.getTime() / 1000f);
        if (blurEnabled) {
            for (int i = TRAIL; i > 0; i--) {
                rotation = turn - i * 0.05f;
                tint = Color.argb(255 / (i + 1), 255, 255, 255);
                super.drawArt(context);
            }
        }
        rotation = turn;
        tint = -1;
        super.drawArt(context);
    }
}
