/*
 * Fades the text in linearly across a subclass's progress window, with alpha clamped from 0 to
 * 255.
 */
package essay.renderer.base;

import android.graphics.Canvas;

public abstract class FadeRenderer extends TransformRenderer {
    public abstract float getStartProgress();

    public abstract float getEndProgress();

    public final void drawFaded(Canvas canvas) {
        float totalProgress =  getEndProgress() - getStartProgress();
        // Example: a window of 0–0.4 and progress 0.1 gives 0.25, so alpha 63.
        float progress = (getProgress() - getStartProgress()) / totalProgress;
        progress = Math.min(Math.max(progress, 0f), 1f);
        int alpha = (int) (progress * 255);
        alpha = Math.min(alpha, 255);
        alpha = Math.max(alpha, 0);
        getPaint().setAlpha(alpha);
        drawStrokedText(canvas);
        // The shared paint is put back to opaque so that later drawing is not faded.
        getPaint().setAlpha(255);
    }
}
