/*
 * Base for renderers that draw into an AnimatedTextView with that view's own TextPaint, so any
 * alpha or style change here affects the paint the view uses. attach must run first: it stores the
 * view and paint that every draw helper reads. draw resets the paint color on each frame, and
 * subclasses call it before their own drawing. The helpers draw the background, the stroked text
 * and the layout line by line using the stored config and progress.
 */
package essay.renderer.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Log;

import mv.essay.template.AnimatedTextView;
import mv.essay.template.TemplateRenderer;
import mv.essay.template.TextTemplate;

public abstract class AbstractRenderer implements Renderer {
    public AnimatedTextView view;
    public TextPaint paint;
    public TextTemplate.RenderParams config;

    public Drawable backgroundDrawable;
    public float progress;

    @Override
    public void draw(Canvas canvas) {
        // setColor replaces the alpha too, so each frame starts from the view's current text color
        // with its own alpha.
        paint.setColor(view.getCurrentTextColor());
    }

    @Override
    public void attach(AnimatedTextView view) {
        this.view = view;
        this.paint = view.getPaint();
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void setConfig(TextTemplate.RenderParams config) {
        this.config = config;
    }

    @Override
    public void onMeasure(int widthSize, int heightSize) {

    }

    /**
     * The background drawable is built from the config on the first call, then kept and resized to
     * the view on every later call.
     */
    public final void drawBackground(Canvas canvas) {
        if (!hasBackground()) {
            return;
        }
        if (backgroundDrawable == null) {
            backgroundDrawable = TemplateRenderer.createBackground(config.mBackground);
        }

        backgroundDrawable.setBounds(0, 0, getViewWidth(), getViewHeight());
        backgroundDrawable.draw(canvas);
    }

    /**
     * When a stroke is configured, the text is drawn twice: an outline in the stroke color, then
     * the fill over it with the original paint settings. Both passes keep the incoming alpha.
     */
    public final void drawStrokedText(Canvas canvas) {
        Log.i("MVEssayAbstractRenderer", getClass().getSimpleName() + "value = " + getPaint().getAlpha());

        if (!hasStroke()) {
            drawLayout(canvas);
            return;
        }
        Paint.Style originStyle = paint.getStyle();
        int originColor = paint.getColor();
        int originAlpha = paint.getAlpha();
        float originStrokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.mStrokeColor);
        paint.setStrokeWidth(TemplateRenderer.toPixels(config.mStrokeWidth));
        // setColor has just replaced the alpha, so the saved alpha is put back to keep any fade on
        // the outline.
        paint.setAlpha(originAlpha);
        drawLayout(canvas);

        paint.setStyle(originStyle);
        paint.setColor(originColor);
        paint.setStrokeWidth(originStrokeWidth);
        paint.setAlpha(originAlpha);
        drawLayout(canvas);
    }

    /**
     * Each laid-out line is drawn at its left edge and at its top offset plus the view baseline,
     * shifted right by the left compound padding. At most getMaxLines lines are drawn. Nothing is
     * drawn while there is no layout yet.
     */
    public final void drawLayout(Canvas canvas) {
        CharSequence text = view.getText();
        Layout layout = view.getLayout();
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.translate(view.getCompoundPaddingLeft(), 0);
        int lineCount = Math.min(layout.getLineCount(), view.getMaxLines());
        for (int i = 0; i < lineCount; i++) {
            float x = layout.getLineLeft(i);
            float y = layout.getLineTop(i) + view.getBaseline();
            CharSequence lineText = text.subSequence(
                    layout.getLineStart(i),
                    layout.getLineEnd(i)
            );
            canvas.drawText(lineText, 0, lineText.length(), x, y, paint);
        }
        canvas.restore();
    }

    public final int getViewHeight() { return view.getHeight(); }

    public final int getViewWidth() { return view.getWidth(); }

    /**
     * A stroke needs both a nonzero color and a nonzero width. A color value of 0 counts as no
     * stroke.
     */
    public boolean hasStroke() { return config != null && config.mStrokeColor != 0 && config.mStrokeWidth != 0f; }

    public boolean hasBackground() { return config != null && config.mBackground != null; }

    public final float getProgress() { return progress; }

    public final TextTemplate.RenderParams getConfig() { return config; }

    public final TextPaint getPaint() { return paint; }

    public final AnimatedTextView getView() { return view; }
}
