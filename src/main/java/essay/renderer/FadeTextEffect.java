/*
 * Clips drawing to the text lines. Between getFadeStart and getFadeEnd it slides the stroked text
 * up into place, and after that it draws the text still. Before the start, nothing is drawn beyond
 * super.draw, and subclasses can move this window by overriding the two getters.
 */
package essay.renderer;

import android.graphics.Canvas;
import android.text.Layout;

import mv.essay.template.Interpolators;
import essay.renderer.base.TransformRenderer;

/**
 * 文字从底部滑入
 */
public class FadeTextEffect extends TransformRenderer {
  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    getPaint().setColor(getView().getCurrentTextColor());
    canvas.save();
    canvas.clipRect(0, getClipTop(), canvas.getWidth(), getClipBottom());

    if (getProgress() >= getFadeStart() && getProgress() <= getFadeEnd()) {
      drawFadeText(canvas);
    } else if (getProgress() > getFadeEnd()) {
      getPaint().setAlpha(255);
      drawStrokedText(canvas);
    }
    canvas.restore();
  }

  // Bottom of the last text line in view coordinates, used for clipping.
  public final int getClipBottom() {
    Layout layout = getView().getLayout();
    // An empty layout yields 0 for both clip edges, so nothing is drawn.
    if (layout.getLineCount() <= 0)
      return 0;
    // The view baseline minus the first line's layout baseline gives the layout's top in view
    // coordinates: baseline 40 and line baseline 30 give 10, to which the last line's bottom is
    // added.
    return getView().getBaseline() - layout.getLineBaseline(0)
        + layout.getLineBottom(layout.getLineCount() - 1);
  }

  // Top of the first text line in view coordinates, used for clipping.
  public final int getClipTop() {
    Layout layout = getView().getLayout();
    if (layout.getLineCount() <= 0)
      return 0;
    return getView().getBaseline() - layout.getLineBaseline(0) + layout.getLineTop(0);
  }

  public final void drawFadeText(Canvas canvas) {
    getPaint().setAlpha(255);
    Layout layout = getView().getLayout();
    float fadeLen = getFadeEnd() - getFadeStart();
    float textHeight = layout.getHeight();
    // fade falls from 1 at the start to 0 at the end. At progress 0.24 with the defaults it is
    // 0.5, and the text is shifted down by the layout height times the interpolated value.
    float fade = Math.min(Math.max((getFadeEnd() - getProgress()) / fadeLen, 0f), 1f);
    float translation = Interpolators.ACCELERATE_DECELERATE.getInterpolation(fade);

    canvas.save();
    canvas.translate(0, textHeight * translation);
    drawStrokedText(canvas);
    canvas.restore();
  }

  public float getFadeEnd() {
    return 0.48f;
  }

  public float getFadeStart() {
    return 0f;
  }
}
