/*
 * Outlines the view with a stroked rectangle in the text colour, drawn over the sliding text.
 * Until progress 0.3, drawRightEdge animates the edges; after that, drawLeftEdge draws the whole
 * rectangle. onMeasure stores the corners and edge lengths that both methods read.
 */
package essay.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import mv.essay.template.AnimatedTextView;
import app.util.DensityUtils;

/**
 * 勾边
 */
public class EdgeTraceEffect extends FadeTextEffect {
  public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public int edgeSum;
  public int strokeWidth;
  public int edgeHeight;
  public final PointF pointA = new PointF(), pointB = new PointF(), pointC = new PointF(), pointD = new PointF();
  public final PointF pointE = new PointF(), pointF = new PointF(), pointG = new PointF(), pointH = new PointF();
  // pointI..pointL are the view's corners: top-left, top-right, bottom-right, bottom-left
  public final PointF pointI = new PointF(), pointJ = new PointF(), pointK = new PointF(), pointL = new PointF();

  @Override
  public void attach(AnimatedTextView view) {
    super.attach(view);
    strokeWidth = DensityUtils.dpToPx(10f);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
  }

  public final void drawRightEdge(Canvas canvas) {
    strokePaint.setAlpha(255);
    // Two traces each cover edgeSum by progress 0.3: one goes from the top-left along the top and
    // then down the right edge, the other from the bottom-right along the bottom and then up the
    // left edge. Meanwhile the full left and right edges shown at the start shrink to nothing over
    // the first 0.15.
    float duration = 0.15f * 2;
    float fraction = Math.min((getProgress() - 0) / duration, 1f);
    float fractionFade = Math.max(((0.15f * 1) - getProgress()) / (0.15f * 1), 0f);
    float translation = fraction * edgeSum;
    // Example: width 200, height 100 and progress 0.15 give translation 150 and offset 0. The top
    // trace reaches x 150, the bottom trace starts at x 50, and the side traces have not begun.
    float offset = fractionFade * edgeHeight;

    // draw KD
    pointD.x = pointK.x;
    pointD.y = edgeHeight - offset;
    drawEdge(canvas, pointD, pointK);

    // draw HK
    pointH.x = Math.max(getViewWidth() - translation, 0);
    pointH.y = pointK.y;
    drawEdge(canvas, pointK, pointH);

    // draw BL
    pointB.x = pointL.x;
    pointB.y = getViewHeight() - Math.max(translation - getViewWidth(), 0);
    drawEdge(canvas, pointL, pointB);

    // draw AI
    pointA.x = pointI.x;
    pointA.y = offset;
    drawEdge(canvas, pointA, pointI);

    // draw EI
    pointE.x = Math.min(translation, getViewWidth());
    pointE.y = pointI.y;
    drawEdge(canvas, pointI, pointE);

    // draw CJ
    pointC.x = pointJ.x;
    pointC.y = Math.max(translation - getViewWidth(), 0);
    drawEdge(canvas, pointJ, pointC);
  }

  public final void drawLeftEdge(Canvas canvas) {
    strokePaint.setAlpha(255);
    drawEdge(canvas, pointI, pointJ);
    drawEdge(canvas, pointJ, pointK);
    drawEdge(canvas, pointK, pointL);
    drawEdge(canvas, pointL, pointI);
  }

  public final void drawEdge(Canvas canvas, PointF startPoint, PointF endPoint) {
    canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, strokePaint);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // The stroke takes the paint's colour, alpha included, and each edge method then forces the
    // alpha back to 255.
    strokePaint.setColor(getPaint().getColor());
    if (getProgress() >= 0 && getProgress() <= 0.15f * 2) {
      drawRightEdge(canvas);
    } else {
      drawLeftEdge(canvas);
    }
  }

  @Override
  public void onMeasure(int width, int height) {
    super.onMeasure(width, height);
    pointI.x = 0;
    pointI.y = 0;
    pointJ.x = width;
    pointJ.y = 0;
    pointK.x = width;
    pointK.y = height;
    pointL.x = 0;
    pointL.y = height;
    edgeHeight = height;
    edgeSum = width + height;
  }
}
