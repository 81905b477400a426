package essay.renderer.base;

import android.graphics.Canvas;

import mv.essay.template.AnimatedTextView;
import mv.essay.template.TextTemplate;

public interface Renderer {
    /**
     * @param canvas Canvas to draw into
     */
    void draw(Canvas canvas);

    /**
     * AbstractRenderer ignores these; DiamondRenderer uses them directly as pixel width and
     * height.
     */
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void setConfig(TextTemplate.RenderParams config);

    /**
     * @param view Text view whose text is rendered
     */
    void attach(AnimatedTextView view);

    /**
     * @param progress Progress between 0.0f (not started) and 1.0f (finished)
     */
    void setProgress(final float progress);
}
