/*
 * Draws a rectangular frame around the text plus two rows of diamond markers, and animates them
 * during the first 40% of progress. onMeasure places the corner and marker points from the
 * measured size, and attach converts the dp sizes to pixels, so both must run before draw. Inside
 * the progress window, draw grows the frame from its corners, spreads and resizes the markers, and
 * fades the text in through drawFaded. Outside the window it draws the finished frame, the resting
 * markers and fully opaque text.
 */
package essay.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.util.DensityUtils;
import essay.renderer.base.FadeRenderer;
import mv.essay.template.AnimatedTextView;

/**
 * 边框展开与菱形标记动画效果
 */
public final class DiamondRenderer extends FadeRenderer {

    /**
     * Pixel sizes that attach fills in from dp values; they stay zero until attach has run.
     */
    public int strokeWidthPx;
    public int markerSize;
    public int lineThickness;

    /**
     * strokePaint draws the frame edges and fillPaint draws the markers and bars; draw copies the
     * text paint's color into both on every frame.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 边框动画线段的端点（全局坐标）
    public final PointF topLeftPoint = new PointF();
    public final PointF topMidPoint = new PointF();
    public final PointF midLeftPoint = new PointF();

    /**
     * These points and the three above hold scratch endpoints that drawAnimatedDiamond overwrites
     * on every frame.
     */
    public final PointF topRightPoint      = new PointF();
    public final PointF midTopLeftPoint    = new PointF();
    public final PointF midTopRightPoint   = new PointF();
    public final PointF bottomMidRightPoint= new PointF();
    public final PointF bottomRightPoint   = new PointF();

    // 基本四边（全局）
    public final PointF leftPoint   = new PointF();
    /**
     * onMeasure sets these as the view's corners: leftPoint at (0,0), topPoint at (width,0),
     * rightPoint at (width,height) and bottomPoint at (0,height).
     */
    public final PointF topPoint    = new PointF();
    public final PointF rightPoint  = new PointF();
    public final PointF bottomPoint = new PointF();
    // 顶部标记点（全局）
    public final PointF startMarkerPoint  = new PointF();
    /**
     * The top row sits 32dp below the top edge, centered horizontally, with start and end 43dp
     * (half of 86dp) either side of the center.
     */
    public final PointF endMarkerPoint    = new PointF();
    public final PointF centerMarkerPoint = new PointF();
    // 底部标记点（全局）
    public final PointF startLowerPoint  = new PointF();
    /**
     * The lower row reuses the top row's x values and sits 32dp above the bottom edge, so
     * drawMarkers can reuse the same xStart and xEnd for both rows.
     */
    public final PointF endLowerPoint    = new PointF();
    public final PointF centerLowerPoint = new PointF();

    @Override
    public void attach(AnimatedTextView view) {
        // super.attach runs first so that the view and its paint are set before any drawing.
        super.attach(view);
        strokeWidthPx = DensityUtils.dpToPx(5);
        markerSize    = DensityUtils.dpToPx(8);
        lineThickness = DensityUtils.dpToPx(1.5f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidthPx);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制上下两组菱形标记及其连线的展开动画
     */
    public final void drawMarkers(Canvas canvas) {
        // ratio runs from 0 to 1 across the 0–0.4 progress window. Example with markerSize 24px at
        // ratio 0.75: adjustedAlpha is 0.5, the center marker is 12px, the outer markers are 6px,
        // and the bars span half the start-to-end width.
        fillPaint.setAlpha(255);
        float delta      = getEndProgress() - getStartProgress();
        float ratio      = (getProgress() - getStartProgress()) / delta;
        // The value stays 0 for the first half of the window, then rises linearly to 1, so the
        // center marker and the bars appear only in the second half.
        float adjustedAlpha = Math.max((ratio - 0.5f) * 2.0f, 0.0f);
        float lineHeight    = lineThickness * adjustedAlpha;
        float lineWidth     = (endMarkerPoint.x - startMarkerPoint.x) * adjustedAlpha;
        int   markerFront   = (int) (markerSize * adjustedAlpha);
        // The outer markers shrink from full size to nothing as ratio reaches 1. This matches the
        // resting state, which has no outer markers.
        int   markerBack    = (int) (markerSize * (1.0f - ratio));
        // The outer markers slide outward from the center: ratio 0 puts both at center x, and
        // ratio 1 puts them at the start and end x.
        int   xStart        = (int) (centerMarkerPoint.x - (centerMarkerPoint.x - startMarkerPoint.x) * ratio);
        int   xEnd          = (int) (centerMarkerPoint.x + (endMarkerPoint.x      - centerMarkerPoint.x) * ratio);
        //顶部markerStart -> markerCenter -> markerEnd
        drawMarker(canvas, xStart, (int)centerMarkerPoint.y, markerBack);          // top-left
        drawMarker(canvas, (int)centerMarkerPoint.x, (int)centerMarkerPoint.y, markerFront);
        drawMarker(canvas, xEnd, (int)centerMarkerPoint.y, markerBack);
        //底部markerStart -> markerCenter -> markerEnd
        drawMarker(canvas, xStart, (int)centerLowerPoint.y, markerBack);
        drawMarker(canvas, (int)centerLowerPoint.x, (int)centerLowerPoint.y, markerFront);
        drawMarker(canvas, xEnd, (int)centerLowerPoint.y, markerBack);

        // The connecting bars are drawn at half alpha over the markers, centered on each row's
        // center point.
        fillPaint.setAlpha(127);
        canvas.drawRect(
                centerMarkerPoint.x - lineWidth * 0.5f,
                centerMarkerPoint.y - lineHeight * 0.5f,
                centerMarkerPoint.x + lineWidth * 0.5f,
                centerMarkerPoint.y + lineHeight * 0.5f,
                fillPaint
        );
        canvas.drawRect(
                centerLowerPoint.x - lineWidth * 0.5f,
                centerLowerPoint.y - lineHeight * 0.5f,
                centerLowerPoint.x + lineWidth * 0.5f,
                centerLowerPoint.y + lineHeight * 0.5f,
                fillPaint
        );
    }

    public final void drawBaseMarkers(Canvas canvas) {
        fillPaint.setAlpha(255);
        // This is the settled look shown outside the animation: full-size center markers and
        // full-width half-alpha bars, with no outer markers.
        drawMarker(canvas, (int)centerMarkerPoint.x, (int)centerMarkerPoint.y, markerSize);
        drawMarker(canvas, (int)centerLowerPoint.x, (int)centerLowerPoint.y, markerSize);

        fillPaint.setAlpha(127);
        float width = endMarkerPoint.x - startMarkerPoint.x;
        canvas.drawRect(
                centerMarkerPoint.x - width * 0.5f,
                centerMarkerPoint.y - lineThickness * 0.5f,
                centerMarkerPoint.x + width * 0.5f,
                centerMarkerPoint.y + lineThickness * 0.5f,
                fillPaint
        );
        canvas.drawRect(
                centerLowerPoint.x - width * 0.5f,
                centerLowerPoint.y - lineThickness * 0.5f,
                centerLowerPoint.x + width * 0.5f,
                centerLowerPoint.y + lineThickness * 0.5f,
                fillPaint
        );
    }

    /**
     * 绘制整个边框的四条边
     */
    public final void drawDiamondOutline(Canvas canvas) {
        // The four edges trace the full rectangle, from (0,0) to (width,0), then (width,height),
        // then (0,height), and back.
        strokePaint.setAlpha(255);
        drawSegment(canvas, leftPoint, topPoint);
        drawSegment(canvas, topPoint,  rightPoint);
        drawSegment(canvas, rightPoint, bottomPoint);
        drawSegment(canvas, bottomPoint, leftPoint);
    }

    public final void drawAnimatedDiamond(Canvas canvas) {
        strokePaint.setAlpha(255);
        // Each edge grows from both of its corners at once, by ratio times the view width or
        // height. Example: with a width of 400 and ratio 0.5, the top edge is covered from x 0 to
        // 200 and from 400 down to 200, so the two pieces meet in the middle.
        float delta = getEndProgress() - getStartProgress();
        float ratio = (getProgress() - getStartProgress()) / delta;
        // The lengths use the view's current width and height from getViewWidth and getViewHeight,
        // not the values passed to onMeasure.
        float viewWidth  = ratio * getViewWidth();
        float viewHeight = ratio * getViewHeight();
        // --- 左上角分裂：leftPoint -> topPoint ---
        midTopLeftPoint.x = leftPoint.x + viewWidth;
        midTopLeftPoint.y = leftPoint.y;
        drawSegment(canvas, leftPoint, midTopLeftPoint);
        midTopRightPoint.x = topPoint.x - viewWidth;
        midTopRightPoint.y = topPoint.y;
        drawSegment(canvas, topPoint, midTopRightPoint);
        // --- 右上角分裂：topPoint -> rightPoint ---
        midLeftPoint.x = topPoint.x;
        midLeftPoint.y = topPoint.y + viewHeight;
        drawSegment(canvas, topPoint, midLeftPoint);
        topRightPoint.x = rightPoint.x;
        topRightPoint.y = rightPoint.y - viewHeight;
        drawSegment(canvas, topRightPoint, rightPoint);
        // --- 右下角分裂：rightPoint -> bottomPoint ---
        bottomRightPoint.x = rightPoint.x - viewWidth;
        bottomRightPoint.y = rightPoint.y;
        drawSegment(canvas, rightPoint, bottomRightPoint);
        bottomMidRightPoint.x = bottomPoint.x + viewWidth;
        bottomMidRightPoint.y = bottomPoint.y;
        drawSegment(canvas, bottomPoint, bottomMidRightPoint);
        // --- 左下角分裂：bottomPoint -> leftPoint ---
        topMidPoint.x = bottomPoint.x;
        topMidPoint.y = bottomPoint.y - viewHeight;
        drawSegment(canvas, bottomPoint, topMidPoint);
        topLeftPoint.x = leftPoint.x;
        topLeftPoint.y = leftPoint.y+ viewHeight;
        drawSegment(canvas, topLeftPoint, leftPoint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The arguments are used directly as pixel width and height when placing the points.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth  = widthMeasureSpec;
        int viewHeight = heightMeasureSpec;
        int diamondHeight = DensityUtils.dpToPx(86);
        int verticalPadding = DensityUtils.dpToPx(32);

        leftPoint.set(0f, 0f);
        topPoint.set(viewWidth, 0f);
        rightPoint.set(viewWidth, viewHeight);
        bottomPoint.set(0f, viewHeight);

        // Integer division rounds here. Example: width 1081 gives a center at 540.
        startMarkerPoint.set(viewWidth / 2 - diamondHeight / 2, verticalPadding);

        centerMarkerPoint.set(viewWidth / 2, verticalPadding);

        endMarkerPoint.set(viewWidth / 2 + diamondHeight / 2, verticalPadding);

        startLowerPoint.set(startMarkerPoint.x, viewHeight - verticalPadding);

        centerLowerPoint.set(centerMarkerPoint.x, viewHeight - verticalPadding);

        endLowerPoint.set(endMarkerPoint.x, viewHeight - verticalPadding);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The colors are copied every frame because super.draw has just reset the text paint to
        // the view's current text color.
        strokePaint.setColor(getPaint().getColor());
        fillPaint.setColor(getPaint().getColor());

        // Inside the 0–0.4 window the frame and markers animate. Any other progress value,
        // including values below 0, gives the finished static picture.
        if (getProgress() >= getStartProgress() && getProgress() <= getEndProgress()) {
            drawAnimatedDiamond(canvas);
            drawMarkers(canvas);

            // The text alpha follows the same ratio, from 0 to 255 across the window.
            drawFaded(canvas);
        } else {
            // The shared text paint may still hold an alpha from the animated branch, so it is
            // reset to opaque here.
            getPaint().setAlpha(255);
            drawDiamondOutline(canvas);
            drawBaseMarkers(canvas);
            drawStrokedText(canvas);
        }
    }

    /**
     * 在中心点画一个旋转45度的小正方形标记
     * @param centerX 中心点 x
     * @param centerY 中心点 y
     */
    public final void drawMarker(Canvas canvas, int centerX, int centerY, int size) {
        // save and restore keep the translate and rotate from leaking into later drawing. The
        // square rotated by 45° becomes a diamond centered on the given point.
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(45f);
        // The half size uses integer division. Example: size 7 gives −3 to 3, a 6px square.
        canvas.drawRect(
                -size / 2, -size / 2,
                 size / 2,  size / 2,
                fillPaint
        );
        canvas.restore();
    }

    /**
     * The animation takes up progress 0 to 0.4. Both the marker math and drawFaded divide by the
     * width of this window.
     */
    @Override public float getStartProgress() { return 0.0f; }

    @Override public float getEndProgress() { return 0.4f; }

    /**
     * 画两个端点之间的线段
     */
    public final void drawSegment(Canvas canvas, PointF start, PointF end) {
        canvas.drawLine(start.x, start.y, end.x, end.y, strokePaint);
    }
}
