/*
 * Draws an adjustable crop frame over one child view and lets the user resize or move it by touch.
 * The frame is kept as four fractions (cropLeft, cropTop, cropWidth, cropHeight) of contentRect,
 * which holds the target child's bounds in this layout's coordinates; onMeasure finds the target
 * and onLayout measures it, and targetReady blocks drawing, touch handling and aspect fitting
 * until that has happened. Touch-down picks one of nine handle zones, and each move passes the
 * pointer delta to the edge, corner or move routine for that zone. Each routine clamps the
 * fractions to the aspect range, the minimum size and the content bounds, and then dispatchDraw
 * paints the dim overlay, border, corner marks and grid. When minAspect equals maxAspect, the
 * corners resize along the locked ratio using the horizontal delta alone. Lifting the finger
 * starts a delayed chain through the handler, the scroller and fadeRunnable, and enabling or
 * disabling the view fades overlayAlpha.
 */
package com.dalrario.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.common.span.CropScaleListener;
import app.common.span.CropScrollRunnable;
import app.util.ColorUtils;

import java.util.Objects;

public class CropGridLayout extends FrameLayout {

    /**
     * System display density, used to turn the dp sizes below into pixels; each size adds 0.5
     * before the int cast so it rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28 px.
     */
    public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    public static final int cornerLength = (int) (10 * displayDensity + 0.5f);
    public static final int borderWidth = (int) (1 * displayDensity + 0.5f);
    public static final int gridStrokeWidth = (int) (1 * displayDensity + 0.5f);
    public static final int cornerStrokeWidth = (int) (3 * displayDensity + 0.5f);
    /**
     * Default for both minimum crop sizes: 48 dp rounded to whole pixels, stored as a float.
     */
    public static final float defaultMinSize = (int) (48 * displayDensity + 0.5f);

    /**
     * Created on the constructing thread's looper; beginDrag and scheduleAutoScroll remove both
     * runnables before posting again, so a new touch or release drops any pending post of either.
     */
    public Handler handler = new Handler();

    public Scroller scroller;
    public View cropTarget;

    public ValueAnimator fadeAnimator;
    public Runnable fadeRunnable = new CropScrollRunnable(this);
    /**
     * Posted one second after release: aborts any running scroll, starts a linear run of x from
     * 10000 down to 0 over the Scroller's default duration, then posts fadeRunnable, which was
     * built with this layout.
     */
    public Runnable scrollRunnable = () -> {
        if (!scroller.isFinished())
            scroller.abortAnimation();

        scroller.startScroll(10000, 0, -10000, 0);
        handler.post(fadeRunnable);
    };

    /**
     * Target's bounds in this layout's pixel coordinates, filled in by onLayout; every crop
     * fraction is relative to this rectangle.
     */
    public Rect contentRect = new Rect();
    /**
     * Crop frame in pixels, overwritten by drawDimOverlay on each draw.
     */
    public Rect cropRect = new Rect();

    /**
     * The frame's left edge and width as fractions of contentRect's width, kept within 0 to 1
     * wherever the routines clamp; getCropInfo and setCropInfo exchange these fields as a RectF.
     */
    public float cropLeft;
    public float cropWidth;

    public float cropTop;
    public float cropHeight;

    /**
     * Multiplier applied to the frame's pixel width or height before it is compared with
     * minCropWidth or minCropHeight.
     */
    public float targetDensity;
    /**
     * Width-to-height ratio bounds of the frame measured in pixels; when minAspect equals
     * maxAspect the ratio is locked, and the fixed-ratio routines use minAspect as that ratio.
     */
    public float maxAspect;

    public float minAspect = 0.4f;

    public float minCropWidth;
    public float minCropHeight;

    /**
     * Last position of the active pointer; dragHandle measures each move from here.
     */
    public float touchX;
    public float touchY;

    public Paint paint = new Paint();

    /**
     * Grid line color set by beginDrag; drawGridLines applies overlayAlpha to it.
     */
    public int activeColor;
    /**
     * Zone chosen on touch-down by selectHandle, 0 to 8, or -1 when the touch hit no zone.
     */
    public int activeHandle;
    /**
     * Set on touch-down; while false, drawGridLines draws nothing and scheduleAutoScroll returns
     * early.
     */
    public boolean gridVisible;

    /**
     * Fade level from 0 to 1, passed with every overlay color to ColorUtils.withAlpha;
     * setEnabledAnimated animates it.
     */
    public float overlayAlpha = 1;
    /**
     * True only once onLayout has found a target.
     */
    public boolean targetReady;

    /**
     * Crop requested through setCropInfo. While it is non-null, fitCropToAspect starts from it
     * instead of the live fields, so a value set before layout is applied again at each layout;
     * dragHandle clears it as soon as a handle moves.
     */
    public RectF pendingCropRect;
    public ScaleGestureDetector scaleDetector;
    /**
     * Pointer id, not pointer index, of the finger that drives drags.
     */
    public int activePointerId;

    public CropGridLayout(Context context) {
        this(context, null);
    }

    public CropGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults: an aspect range of 0.4 to 2.5, a 48 dp minimum in both directions, and a crop
        // covering the whole content.
        targetDensity = 1f;
        maxAspect = 2.5f;

        this.minCropWidth = minCropHeight = defaultMinSize;

        cropLeft = 0;
        cropTop = 0;
        cropWidth = 1;
        cropHeight = 1;

        setup(context);
    }

    /**
     * Compares the tag with equals, so a null tag or any other tag object gives false.
     */
    public static boolean isCropTarget(View view) {
        return Objects.equals("crop_target", view.getTag());
    }

    private void setup(Context context) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        scroller = new Scroller(context, new LinearInterpolator());
        // onTouchEvent passes every event to this detector, and its listener is given this layout.
        scaleDetector = new ScaleGestureDetector(context, new CropScaleListener(this));
    }

    /**
     * Adds getLeft and getTop of view and of each ancestor below group, which gives view's
     * rectangle in group's coordinates; group's own offset is not included, and neither scroll
     * offsets nor translations are added. For a view at (10, 20) inside a child placed at (5, 5)
     * in group, the rectangle starts at (15, 25).
     */
    public static void computeRelativeBounds(View group, View view, Rect rect) {
        int offsetX = 0;
        int offsetY = 0;

        for (View current = view; current != null && current != group; current = (View) current.getParent()) {
            offsetX += current.getLeft();
            offsetY += current.getTop();
        }

        rect.set(offsetX, offsetY, offsetX + view.getWidth(), offsetY + view.getHeight());
    }

    /**
     * Depth-first, pre-order search that returns the first view tagged crop_target, checking view
     * itself before its children; returns null when no view is tagged.
     */
    public final View findCropTarget(View view) {
        if (isCropTarget(view))
            return view;

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View target = findCropTarget(group.getChildAt(i));
                if (target != null)
                    return target;
            }
        }

        return null;
    }

    /**
     * Prefers a tagged view, which can be this layout itself; otherwise falls back to the first
     * child, and returns null when there are no children.
     */
    public final View resolveTarget() {
        View view = findCropTarget(this);
        if (view == null && getChildCount() > 0)
            view = getChildAt(0);

        return view;
    }

    /**
     * Moves the left edge by dx pixels, then clamps in this order: aspect range, minimum width,
     * the content's left side. Every step changes cropLeft and cropWidth by equal and opposite
     * amounts, so the right edge at cropLeft + cropWidth stays where it was.
     */
    public final void dragLeftEdge(float dx)
    {
        float width = contentRect.width();
        float height = contentRect.height();

        cropLeft += dx / width;
        cropWidth -= dx / width;

        float cropAspect = width * cropWidth / (height * cropHeight);
        // Aspect is compared in pixels. With content 1000 x 500, cropHeight 1 and minAspect 0.4, a
        // width fraction of 0.1 (100 px against 500 px) is too narrow. The needed width is 500 *
        // 0.4 / 1000 = 0.2, so cropLeft moves left by 0.2 - 0.1 = 0.1 and cropWidth becomes 0.2.
        if (cropAspect < minAspect) {
            dx = height * cropHeight * minAspect / width;
            cropLeft -= dx - cropWidth;
            cropWidth = dx;
        } else if (cropAspect > maxAspect) {
            dx = height * cropHeight * maxAspect / width;
            cropLeft -= dx - cropWidth;
            cropWidth = dx;
        }

        // Minimum width: with width 1000, targetDensity 1 and minCropWidth 48, a fraction of 0.04
        // gives 40, so dx = (40 - 48) / 1000 = -0.008; cropLeft moves left by that much and
        // cropWidth grows to 0.048.
        float cropWidthDp = width * targetDensity * cropWidth;
        if (cropWidthDp < minCropWidth) {
            dx = (cropWidthDp - minCropWidth) / targetDensity / width;
            cropLeft += dx;
            cropWidth -= dx;
        }

        // Past the content's left side: the overhang is taken off the width and cropLeft becomes
        // 0.
        if (cropLeft < 0) {
            cropWidth += cropLeft;
            cropLeft -= cropLeft;
        }
    }

    /**
     * Children draw first so the overlay lies on top of them, and nothing is added until onLayout
     * has found a target; the dim overlay goes down before the border, corner marks and grid so it
     * does not cover them.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (targetReady) {
            drawDimOverlay(canvas);
            drawCropBorder(canvas);
            drawCornerMarks(canvas);
            drawGridLines(canvas);
        }
    }

    /**
     * Fixed-ratio resize around the bottom-left corner: dx pixels widen the frame, and the top
     * rises by dx / minAspect pixels so the ratio holds. With content 1000 x 1000, ratio 1 and dx
     * 100, cropWidth and cropHeight each grow by 0.1 and cropTop falls by 0.1. The clamps that
     * follow (minimum width, minimum height, right side, top side) each shrink width and height
     * together in that ratio.
     */
    public final void dragTopRightCorner(float dx)
    {
        float width = contentRect.width();
        float height = contentRect.height();

        cropWidth += dx / width;
        cropTop -= dx / minAspect / height;
        cropHeight += dx / minAspect / height;

        float cropWidthDp = width * targetDensity * cropWidth;
        if (cropWidthDp < minCropWidth) {
            cropWidth -= (cropWidthDp - minCropWidth) / targetDensity / width;
            cropTop += (cropWidthDp - minCropWidth) / minAspect / targetDensity / height;
            cropHeight -= (cropWidthDp - minCropWidth) / minAspect / targetDensity / height;
        }

        float cropHeightDp = height * targetDensity * cropHeight;
        if (cropHeightDp < minCropHeight) {
            float yOffset = (cropHeightDp - minCropHeight) / targetDensity / height;
            cropTop += yOffset;
            cropHeight -= yOffset;
            cropWidth -= (cropHeightDp - minCropHeight) * minAspect / targetDensity / width;
        }

        if (cropLeft + cropWidth > 1) {
            float xOffset = cropLeft + cropWidth - 1;
            // Converts the horizontal overhang into the matching height fraction: width * xOffset
            // pixels, divided by the ratio, then by the content height.
            float yOffset = width * xOffset / minAspect / height;
            cropWidth -= xOffset;
            cropTop += yOffset;
            cropHeight -= yOffset;
        }

        if (cropTop < 0) {
            float yOffset = -cropTop;
            cropTop += yOffset;
            cropHeight -= yOffset;
            cropWidth -= height * yOffset * minAspect / width;
        }
    }

    /**
     * Moves only the right edge by dx pixels and leaves cropLeft fixed, then clamps the width to
     * the aspect range, the minimum width and the content's right side, in that order.
     */
    public final void dragRightEdge(float dx)
    {
        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        cropWidth += dx / width;

        float cropAspect = width * cropWidth / (height * cropHeight);
        if (cropAspect < minAspect) {
            dx = height * cropHeight * minAspect / width;
            cropWidth = dx;
        } else if (cropAspect > maxAspect) {
            dx = height * cropHeight * maxAspect / width;
            cropWidth = dx;
        }

        float cropWidthDp = width * targetDensity * cropWidth;
        if (cropWidthDp < minCropWidth) {
            dx = (cropWidthDp - minCropWidth) / targetDensity / width;
            cropWidth -= dx;
        }

        // Right edge of the frame in pixels; any part past contentRect.right is taken off the
        // width.
        float left = rect.left + width * (cropLeft + cropWidth);
        if (left > rect.right) {
            dx = (left - rect.right) / width;
            cropWidth -= dx;
        }
    }

    /**
     * Returns a new RectF built from the fractions, so changing it has no effect on this layout.
     */
    public RectF getCropInfo() {
        return new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
    }

    /**
     * Vertical counterpart of dragLeftEdge: moves the top edge by dy pixels, and each clamp
     * (aspect range, minimum height, content top) keeps the bottom edge at cropTop + cropHeight
     * unchanged.
     */
    public final void dragTopEdge(float dy)
    {
        float width = contentRect.width();
        float height = contentRect.height();

        cropTop += dy / height;
        cropHeight -= dy / height;

        float cropAspect = width * cropWidth / (height * cropHeight);
        // Below minAspect the frame is too tall, so the height shrinks to width / minAspect; above
        // maxAspect it is too short, so the height grows to width / maxAspect. cropTop shifts by
        // the difference so the bottom stays put.
        if (cropAspect < minAspect) {
            dy = width * cropWidth / minAspect / height;
            cropTop -= dy - cropHeight;
            cropHeight = dy;
        } else if (cropAspect > maxAspect) {
            dy = width * cropWidth / maxAspect / height;
            cropTop -= dy - cropHeight;
            cropHeight = dy;
        }

        float cropHeightDp = height * targetDensity * cropHeight;
        if (cropHeightDp < minCropHeight) {
            dy = (cropHeightDp - minCropHeight) / targetDensity / height;
            cropTop += dy;
            cropHeight -= dy;
        }

        if (cropTop < 0) {
            cropHeight += cropTop;
            cropTop -= cropTop;
        }
    }

    /**
     * Pinch scaling: with a locked ratio both sides scale together about the center; otherwise
     * width and height are scaled one after the other by the same factor, and each is clamped on
     * its own.
     */
    public void scaleCropRect(float scale) {
        if (isFixedAspect())
            scaleCropUniform(scale);
        else {
            scaleCropWidth(scale);
            scaleCropHeight(scale);
        }
    }

    /**
     * Scales both fractions about the frame's center (cx, cy), then clamps in turn to the minimum
     * width, the minimum height and each content side. Each clamp recomputes the other dimension
     * from minAspect as the fixed ratio and centers it again on cx or cy.
     */
    public final void scaleCropUniform(float scale) {
        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        float cx = cropLeft + cropWidth / 2;
        float cy = cropTop + cropHeight / 2;

        cropWidth *= scale;
        cropHeight *= scale;

        cropLeft = cx - cropWidth / 2;
        cropTop = cy - cropHeight / 2;

        float aspect = minAspect;

        float cropWidthDp = width * targetDensity * cropWidth;
        if (cropWidthDp < minCropWidth) {
            // The difference is negative here, so adding half of it to cropLeft and subtracting it
            // from cropWidth grows the width to the minimum while keeping the horizontal center.
            float cropWidthPx = (cropWidthDp - minCropWidth) / targetDensity / width;
            cropLeft += cropWidthPx / 2;
            cropWidth = cropWidth - cropWidthPx;
            cropHeight = cropWidth * width / (height * aspect);
            cropTop = cy - cropHeight / 2;
        }

        float cropHeightDp = height * targetDensity * cropHeight;
        if (cropHeightDp < minCropHeight) {
            float cropHeightPx = (cropHeightDp - minCropHeight) / targetDensity / height;
            cropTop += cropHeightPx / 2;
            cropHeight = cropHeight - cropHeightPx;
            cropWidth = cropHeight * height * aspect / width;
            cropLeft = cx - cropWidth / 2;
        }

        // An overhang is taken off both sides, so the frame shrinks evenly about its center. With
        // cropLeft -0.05 and width 0.5 (center 0.2), the result is left 0 and width 0.4, and the
        // center is still 0.2.
        if (cropLeft < 0) {
            float bounds = -cropLeft;
            cropLeft += bounds;
            cropWidth -= bounds * 2;
            cropHeight = cropWidth * width / (height * aspect);
            cropTop = cy - cropHeight / 2;
        }

        // Same even shrink for an overhang past the right side: cropLeft moves right by the
        // overhang and the width loses twice that, which pulls the right edge back to 1.
        if (cropLeft + cropWidth > 1) {
            float bounds = cropLeft + cropWidth - 1;
            cropLeft += bounds;
            cropWidth -= bounds * 2;
            cropHeight = cropWidth * width / (height * aspect);
            cropTop = cy - cropHeight / 2;
        }

        if (cropTop < 0) {
            float bounds = -cropTop;
            cropTop += bounds;
            cropHeight -= bounds * 2;
            cropWidth = cropHeight * height * aspect / width;
            cropLeft = cx - cropWidth / 2;
        }

        if (cropTop + cropHeight > 1) {
            float bounds = cropTop + cropHeight - 1;
            cropTop += bounds;
            cropHeight -= bounds * 2;
            cropWidth = cropHeight * height * aspect / width;
            cropLeft = cx - cropWidth / 2;
        }
    }

    /**
     * Shifts the frame by dx, dy pixels without changing its size, then pins each side inside the
     * content.
     */
    public final void moveCrop(float dx, float dy) {
        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        cropLeft += dx / width;
        cropTop += dy / height;

        if (cropLeft < 0)
            cropLeft = 0;

        if (cropTop < 0)
            cropTop = 0;

        if (cropLeft + cropWidth > 1)
            cropLeft = 1 - cropWidth;

        if (cropTop + cropHeight > 1)
            cropTop = 1 - cropHeight;
    }

    /**
     * Scales the height by factor about its pixel center, clamps it to the aspect range and the
     * minimum height, then cuts off whatever passes the content's top or bottom. The work is done
     * in pixels, where the local cropTop and cropBottom hide the field of the same name, and the
     * result is turned back into fractions at the end.
     */
    public final void scaleCropHeight(float factor) {
        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        float centerY = rect.top + height * (cropTop + cropHeight / 2);
        cropHeight *= factor;

        float aspect = width * cropWidth / (height * cropHeight);
        if (aspect < minAspect)
            cropHeight = width * cropWidth / minAspect / height;
        else if (aspect > maxAspect)
            cropHeight = width * cropWidth / maxAspect / height;

        float cropHeightDp = height * targetDensity * cropHeight;
        if (cropHeightDp < minCropHeight)
            cropHeight = minCropHeight / targetDensity / height;

        // Example: content top 0, height 1000, center 500 and a new height of 0.6 give cropTop 200
        // and cropBottom 800, stored back as 0.2 and 0.6.
        float cropTop = centerY - height * cropHeight / 2;
        if (cropTop < rect.top)
            cropTop = rect.top;

        float cropBottom = centerY + height * cropHeight / 2;
        if (cropBottom > rect.bottom)
            cropBottom = rect.bottom;

        this.cropTop = (cropTop - rect.top) / height;
        cropHeight = (cropBottom - cropTop) / height;
    }

    /**
     * Both bounds are width-to-height pixel ratios; equal values lock the ratio and send corner
     * drags and pinches to the fixed-ratio routines. If the layout has already run, the current
     * frame is refitted at once.
     */
    public void setAspectRange(float minAspect, float maxAspect) {
        this.minAspect = minAspect;
        this.maxAspect = maxAspect;

        fitCropToAspect();
    }

    /**
     * Once the children are placed, measures the target relative to this layout and refits the
     * crop; with no target, drawing the frame and touch handling are switched off.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        View view = cropTarget;
        if (view != null) {
            computeRelativeBounds(this, view, contentRect);
            targetReady = true;

            fitCropToAspect();
        } else {
            targetReady = false;
        }
    }

    /**
     * Looks up the target again on every measure pass, so retagging or replacing children takes
     * effect at the next layout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        cropTarget = resolveTarget();
    }

    /**
     * Ignores events while disabled or before layout has found a target; otherwise returns true
     * and takes the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !targetReady)
            return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleAutoScroll();
                break;
            // When the active finger lifts while others stay down, the first remaining pointer
            // takes over and its position becomes the new drag origin, so the frame does not jump.
            case MotionEvent.ACTION_POINTER_UP:
                if (activePointerId == event.getPointerId(event.getActionIndex())) {
                    final int pointerCount = event.getPointerCount();
                    for (int i = 0; i < pointerCount; ++i) {
                        final int pointerIndex = event.getPointerId(i);
                        if (activePointerId != pointerIndex) {
                            final float x = event.getX(i);
                            final float y = event.getY(i);
                            activePointerId = pointerIndex;
                            touchX = x;
                            touchY = y;
                            break;
                        }
                    }
                }
                break;
            // Touch-down records the origin, shows the grid, cancels pending timers, then picks
            // the handle zone under the finger.
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                activePointerId = event.getPointerId(0);

                beginDrag();

                selectHandle(event.getX(), event.getY());
                break;
            // Only the active pointer is read. The frame moves only when exactly one pointer is
            // down, so a two-finger pinch reaches the scale detector alone, but the origin is
            // still updated so nothing jumps when one finger lifts.
            case MotionEvent.ACTION_MOVE:

                final int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; ++i) {
                    if (activePointerId != event.getPointerId(i))
                        continue;

                    final float x = event.getX(i);
                    final float y = event.getY(i);
                    if (pointerCount == 1)
                        dragHandle(x, y);

                    touchX = x;
                    touchY = y;
                }

        }

        // Every event reaches the scale detector, including those that moved no handle.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * null resets the crop to the whole content. The value is also kept in pendingCropRect so a
     * later layout refits from it, and it is fitted to the aspect range right away if the layout
     * has already run; no minimum-size or bounds clamp is applied.
     */
    public void setCropInfo(RectF cropInfo) {
        if (cropInfo == null) {
            cropLeft = 0;
            cropTop = 0;
            cropWidth = 1;
            cropHeight = 1;
        } else {
            cropLeft = cropInfo.left;
            cropTop = cropInfo.top;
            cropWidth = cropInfo.width();
            cropHeight = cropInfo.height();
        }

        pendingCropRect = new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);

        fitCropToAspect();
        invalidate();
    }

    /**
     * Routes the framework call through the animated path, so enabling fades the overlay in and
     * disabling fades it out.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setEnabledAnimated(enabled, true);
    }

    /**
     * Compared with the pixel height times targetDensity in the drag and scale routines; the
     * current frame is not adjusted until the next drag or scale.
     */
    public void setMinCropHeight(int minCropHeight) {
        this.minCropHeight = minCropHeight;
    }

    public void setMinCropWidth(int minCropWidth) {
        this.minCropWidth = minCropWidth;
    }

    /**
     * Triggers a refit, but fitCropToAspect does not read the density; the new value only affects
     * later minimum-size checks.
     */
    public void setTargetDensity(float targetDensity) {
        this.targetDensity = targetDensity;

        fitCropToAspect();
    }

    /**
     * Fixed-ratio resize around the bottom-right corner: a positive dx shrinks the frame, moving
     * the left side in by dx pixels and the top down by dx / minAspect pixels. Clamps follow for
     * minimum width, minimum height, the left side and the top side, and each one moves both edges
     * together in the ratio.
     */
    public final void dragTopLeftCorner(float dx)
    {
        float width = contentRect.width();
        float height = contentRect.height();

        cropLeft += dx / width;
        cropWidth -= dx / width;
        cropTop += dx / minAspect / height;
        cropHeight -= dx / minAspect / height;

        float cropWidthDp = width * targetDensity * cropWidth;
        if (cropWidthDp < minCropWidth) {
            cropLeft += (cropWidthDp - minCropWidth) / targetDensity / width;
            cropWidth -= (cropWidthDp - minCropWidth) / targetDensity / width;
            cropTop += (cropWidthDp - minCropWidth) / minAspect / targetDensity / height;
            cropHeight -= (cropWidthDp - minCropWidth) / minAspect / targetDensity / height;
        }

        float cropHeightDp = height * targetDensity * cropHeight;
        if (cropHeightDp < minCropHeight) {
            float yOffset = (cropHeightDp - minCropHeight) / targetDensity / height;
            cropTop += yOffset;
            cropHeight -= yOffset;
            float xOffset = (cropHeightDp - minCropHeight) * minAspect / targetDensity / width;
            cropLeft += xOffset;
            cropWidth -= xOffset;
        }

        if (cropLeft < 0) {
            float xOffset = -cropLeft;
            // A width overhang of xOffset corresponds to width * xOffset / minAspect pixels of
            // height, turned here into a fraction of the content height.
            float yOffset = width * xOffset / minAspect / height;
            cropLeft += xOffset;
            cropWidth -= xOffset;
            cropTop += yOffset;
            cropHeight -= yOffset;
        }

        if (cropTop < 0) {
            float yOffset = -cropTop;
            float xOffset = height * yOffset * minAspect / width;
            cropTop += yOffset;
            cropHeight -= yOffset;
            cropLeft += xOffset;
            cropWidth -= xOffset;
        }
    }

    /**
     * Fixed-ratio resize around the top-left corner: dx pixels grow the width and dx / minAspect
     * pixels grow the height. Minimum sizes and the right and bottom sides are then clamped, each
     * adjusting both dimensions in the ratio.
     */
    public final void dragBottomRightCorner(float dx)
    {
        float width = contentRect.width();
        float height = contentRect.height();

        cropWidth += dx / width;
        cropHeight += dx / minAspect / height;

        float cropWidthDp = width * targetDensity * cropWidth;
        if (cropWidthDp < minCropWidth) {
            cropWidth -= (cropWidthDp - minCropWidth) / targetDensity / width;
            cropHeight -= (cropWidthDp - minCropWidth) / minAspect / targetDensity / height;
        }

        float cropHeightDp = height * targetDensity * cropHeight;
        if (cropHeightDp < minCropHeight) {
            cropHeight -= (cropHeightDp - minCropHeight) / targetDensity / height;
            cropWidth -= (cropHeightDp - minCropHeight) * minAspect / targetDensity / width;
        }

        if (cropLeft + cropWidth > 1) {
            float xOffset = cropLeft + cropWidth - 1;
            cropWidth -= xOffset;
            cropHeight -= width * xOffset / minAspect / height;
        }

        if (cropTop + cropHeight > 1) {
            float yOffset = cropTop + cropHeight - 1;
            cropHeight -= yOffset;
            cropWidth -= height * yOffset * minAspect / width;
        }
    }

    /**
     * Box centered on the middle of the right edge, reaching a third of the frame width to either
     * side and a sixth of its height above and below.
     */
    public final boolean hitRightEdge(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * (cropLeft + cropWidth);
        float cy = rect.top + rect.height() * (cropTop + cropHeight / 2);
        float aw = rect.width() * cropWidth / 3;
        float ah = rect.height() * cropHeight / 3 / 2;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    /**
     * Applies the movement since the last touch point to the zone chosen on touch-down. With a
     * locked ratio, corners call the ratio-keeping routines with dx only and every edge zone moves
     * the whole frame; otherwise a corner combines one horizontal and one vertical edge drag.
     * pendingCropRect is cleared first so later refits start from the dragged frame.
     */
    public final void dragHandle(float x, float y) {
        if (activeHandle == -1)
            return;

        pendingCropRect = null;

        float dx = x - touchX;
        float dy = y - touchY;

        boolean fixedAspect = isFixedAspect();

        switch (activeHandle) {
            case 0:
                if (fixedAspect)
                    dragTopLeftCorner(dx);
                else {
                    dragLeftEdge(dx);
                    dragTopEdge(dy);
                }
                break;
            case 1:
                if (fixedAspect)
                    moveCrop(dx, dy);
                else
                    dragLeftEdge(dx);
                break;
            case 2:
                if (fixedAspect)
                    dragBottomLeftCorner(dx);
                else {
                    dragLeftEdge(dx);
                    dragBottomEdge(dy);
                }
                break;
            case 3:
                if (fixedAspect)
                    moveCrop(dx, dy);
                else
                    dragTopEdge(dy);
                break;
            case 4:
                moveCrop(dx, dy);
                break;
            case 5:
                if (fixedAspect)
                    moveCrop(dx, dy);
                else
                    dragBottomEdge(dy);
                break;
            case 6:
                if (fixedAspect)
                    dragTopRightCorner(dx);
                else {
                    dragRightEdge(dx);
                    dragTopEdge(dy);
                }
                break;
            case 7:
                if (fixedAspect)
                    moveCrop(dx, dy);
                else
                    dragRightEdge(dx);
                break;
            case 8:
                if (fixedAspect)
                    dragBottomRightCorner(dx);
                else {
                    dragRightEdge(dx);
                    dragBottomEdge(dy);
                }
                break;
        }

        invalidate();
    }

    /**
     * Fixed-ratio resize around the top-right corner: a positive dx moves the left edge right and
     * raises the bottom by dx / minAspect pixels. Clamps follow for the minimum sizes and for the
     * left and bottom sides.
     */
    public final void dragBottomLeftCorner(float dx)
    {
        float width = contentRect.width();
        float height = contentRect.height();

        cropLeft += dx / width;
        cropWidth -= dx / width;
        cropHeight -= dx / minAspect / height;

        float cropWidthDp = width * targetDensity * cropWidth;
        if (cropWidthDp < minCropWidth) {
            cropLeft += (cropWidthDp - minCropWidth) / targetDensity / width;
            cropWidth -= (cropWidthDp - minCropWidth) / targetDensity / width;
            cropHeight -= (cropWidthDp - minCropWidth) / minAspect / targetDensity / height;
        }

        float cropHeightDp = height * targetDensity * cropHeight;
        if (cropHeightDp < minCropHeight) {
            cropHeight -= (cropHeightDp - minCropHeight) / targetDensity / height;
            float xOffset = (cropHeightDp - minCropHeight) * minAspect / targetDensity / width;
            cropLeft += xOffset;
            cropWidth -= xOffset;
        }

        if (cropLeft < 0) {
            float xOffset = -cropLeft;
            cropLeft += xOffset;
            cropWidth -= xOffset;
            cropHeight -= width * xOffset / minAspect / height;
        }

        if (cropTop + cropHeight > 1) {
            float yOffset = cropTop + cropHeight - 1;
            float xOffset = height * yOffset * minAspect / width;
            cropHeight -= yOffset;
            cropLeft += xOffset;
            cropWidth -= xOffset;
        }
    }

    /**
     * Horizontal counterpart of scaleCropHeight: works in pixels about the frame's horizontal
     * center and cuts off anything past the content's left or right side.
     */
    public final void scaleCropWidth(float factor) {
        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        float centerX = rect.left + width * (cropLeft + cropWidth / 2);
        cropWidth *= factor;

        float aspect = width * cropWidth / (height * cropHeight);
        if (aspect < minAspect)
            cropWidth = height * cropHeight * minAspect / width;
        else if (aspect > maxAspect)
            cropWidth = height * cropHeight * maxAspect / width;

        float cropWidthDp = width * targetDensity * cropWidth;
        if (cropWidthDp < minCropWidth)
            cropWidth = minCropWidth / targetDensity / width;

        float cropLeft = centerX - width * cropWidth / 2;
        if (cropLeft < rect.left)
            cropLeft = rect.left;

        float cropRight = centerX + width * cropWidth / 2;
        if (cropRight > rect.right)
            cropRight = rect.right;

        this.cropLeft = (cropLeft - rect.left) / width;
        cropWidth = (cropRight - cropLeft) / width;
    }

    /**
     * Box centered on the top-left corner, reaching a third of the frame's width and height in
     * each direction; on a 300 x 300 px frame it covers 100 px on every side of the corner.
     */
    public final boolean hitTopLeftCorner(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * cropLeft;
        float cy = rect.top + rect.height() * cropTop;
        float aw = rect.width() * cropWidth / 3;
        float ah = rect.height() * cropHeight / 3;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    /**
     * Box around the midpoint of the top edge: a sixth of the width to each side and a third of
     * the height above and below.
     */
    public final boolean hitTopEdge(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * (cropLeft + cropWidth / 2);
        float cy = rect.top + rect.height() * cropTop;
        float aw = rect.width() * cropWidth / 3 / 2;
        float ah = rect.height() * cropHeight / 3;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    public final boolean hitBottomRightCorner(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * (cropLeft + cropWidth);
        float cy = rect.top + rect.height() * (cropTop + cropHeight);
        float aw = rect.width() * cropWidth / 3;
        float ah = rect.height() * cropHeight / 3;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    // Handles 0-2: left column, 3-5: middle column, 6-8: right column, each from top to bottom
    public final void selectHandle(float x, float y)
    {
        // Zones are tested in this order and the first hit wins. Corner boxes are larger than edge
        // boxes and touch them, so a touch exactly a third of the height below the top-left corner
        // goes to handle 0, not 1. Outside every box the handle is -1 and moves are ignored.
        if (hitTopLeftCorner(x, y))
            activeHandle = 0;
        else if (hitLeftEdge(x, y))
            activeHandle = 1;
        else if (hitBottomLeftCorner(x, y))
            activeHandle = 2;
        else if (hitTopEdge(x, y))
            activeHandle = 3;
        else if (hitCenter(x, y))
            activeHandle = 4;
        else if (hitBottomEdge(x, y))
            activeHandle = 5;
        else if (hitTopRightCorner(x, y))
            activeHandle = 6;
        else if (hitRightEdge(x, y))
            activeHandle = 7;
        else if (hitBottomRightCorner(x, y))
            activeHandle = 8;
        else
            activeHandle = -1;
    }

    /**
     * Covers the content outside the crop frame with half-transparent black faded by overlayAlpha.
     * The canvas is clipped to exclude the crop rectangle, filled, then restored so later drawing
     * is not clipped. The rectangle is truncated to whole pixels, with right and bottom built from
     * the already truncated left and top.
     */
    public final void drawDimOverlay(Canvas canvas)
    {
        int overlayColor = ColorUtils.withAlpha(overlayAlpha, 0x80000000);
        paint.setColor(overlayColor);
        paint.setAntiAlias(false);
        paint.setStrokeWidth(0);

        Rect content = contentRect;
        Rect cropRect = this.cropRect;

        int cropLeft = (int) (content.left + content.width() * this.cropLeft);
        int cropTop = (int) (content.top + content.height() * this.cropTop);
        int cropRight = (int) (cropLeft + content.width() * cropWidth);
        int cropBottom = (int) (cropTop + content.height() * cropHeight);
        cropRect.set(cropLeft, cropTop, cropRight, cropBottom);

        canvas.save();
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawRect(contentRect, paint);
        canvas.restore();
    }

    public final boolean hitBottomLeftCorner(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * cropLeft;
        float cy = rect.top + rect.height() * (cropTop + cropHeight);
        float aw = rect.width() * cropWidth / 3;
        float ah = rect.height() * cropHeight / 3;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    public final boolean hitLeftEdge(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * cropLeft;
        float cy = rect.top + rect.height() * (cropTop + cropHeight / 2);
        float aw = rect.width() * cropWidth / 3;
        float ah = rect.height() * cropHeight / 3 / 2;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    /**
     * Box spanning a sixth of the frame's width and height on each side of its center; a touch
     * here selects the move zone.
     */
    public final boolean hitCenter(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * (cropLeft + cropWidth / 2);
        float cy = rect.top + rect.height() * (cropTop + cropHeight / 2);
        float aw = rect.width() * cropWidth / 3 / 2;
        float ah = rect.height() * cropHeight / 3 / 2;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    /**
     * Cancels any pending post-release timers, shows the grid in translucent white, and requests a
     * redraw.
     */
    public final void beginDrag() {
        handler.removeCallbacks(fadeRunnable);
        handler.removeCallbacks(scrollRunnable);

        activeColor = 0xb5ffffff;
        gridVisible = true;

        invalidate();
    }

    public final boolean hitBottomEdge(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * (cropLeft + cropWidth / 2);
        float cy = rect.top + rect.height() * (cropTop + cropHeight);
        float aw = rect.width() * cropWidth / 3 / 2;
        float ah = rect.height() * cropHeight / 3;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    /**
     * Moves only the bottom edge by dy pixels and leaves cropTop fixed, then clamps the height to
     * the aspect range, the minimum height and the content's bottom.
     */
    public final void dragBottomEdge(float dy)
    {
        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        cropHeight += dy / height;

        float cropAspect = width * cropWidth / (height * cropHeight);
        if (cropAspect < minAspect)
            cropHeight = width * cropWidth / minAspect / height;
        else if (cropAspect > maxAspect)
            cropHeight = width * cropWidth / maxAspect / height;

        float cropHeightDp = height * targetDensity * cropHeight;
        if (cropHeightDp < minCropHeight) {
            dy = (cropHeightDp - minCropHeight) / targetDensity / height;
            cropHeight -= dy;
        }

        float bottom = rect.top + height * (cropTop + cropHeight);
        if (bottom > rect.bottom) {
            dy = (bottom - rect.bottom) / height;
            cropHeight -= dy;
        }
    }

    /**
     * Called on finger up or cancel: while the grid is showing, pending posts are dropped and
     * scrollRunnable is posted again 1000 ms later, so each release restarts the delay.
     */
    public final void scheduleAutoScroll() {
        if (!gridVisible)
            return;

        handler.removeCallbacks(fadeRunnable);
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 1000);
    }

    /**
     * Corner brackets in white faded by overlayAlpha: vertical ticks on the left and right edges
     * and horizontal ticks on the top and bottom edges, each cornerLength long and running inward
     * from a corner, meet at the four corners.
     */
    public final void drawCornerMarks(Canvas canvas)
    {
        paint.setColor(ColorUtils.withAlpha(overlayAlpha, 0xffffffff));
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(cornerStrokeWidth);

        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        drawVerticalTicks(canvas, paint, rect.left + width * cropLeft);
        drawVerticalTicks(canvas, paint, rect.left + width * (cropLeft + cropWidth));
        drawHorizontalTicks(canvas, paint, rect.top + height * cropTop);
        drawHorizontalTicks(canvas, paint, rect.top + height * (cropTop + cropHeight));
    }

    /**
     * Exact float comparison, so this is true only when both bounds were given the same value.
     */
    public final boolean isFixedAspect() {
        return minAspect == maxAspect;
    }

    public final void drawVerticalTicks(Canvas canvas, Paint paint, float x)
    {
        float height = contentRect.height();

        float y = contentRect.top;
        y += height * cropTop;

        canvas.drawLine(x, y, x, y + cornerLength, paint);

        y = contentRect.top + height * (cropTop + cropHeight);
        canvas.drawLine(x, y - cornerLength, x, y, paint);
    }

    public final boolean hitTopRightCorner(float x, float y)
    {
        Rect rect = contentRect;

        float cx = rect.left + rect.width() * (cropLeft + cropWidth);
        float cy = rect.top + rect.height() * cropTop;
        float aw = rect.width() * cropWidth / 3;
        float ah = rect.height() * cropHeight / 3;

        return x >= cx - aw && x <= cx + aw && y >= cy - ah && y <= cy + ah;
    }

    /**
     * Rule-of-thirds grid inside the border: two horizontal and two vertical lines at one third
     * and two thirds of the frame, inset by borderWidth on every side.
     */
    public final void drawGridLines(Canvas canvas)
    {
        if (!gridVisible)
            return;

        paint.setColor(ColorUtils.withAlpha(overlayAlpha, activeColor));
        paint.setAntiAlias(false);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(gridStrokeWidth);

        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        float left = rect.left + width * cropLeft + borderWidth;
        float top = rect.top + height * cropTop + borderWidth;
        float right = rect.left + width * (cropLeft + cropWidth) - borderWidth;
        float bottom = rect.top + height * (cropTop + cropHeight) - borderWidth;

        float w = (right - left) / 3;
        float h = (bottom - top) / 3;

        canvas.drawLine(left, top + h, right, top + h, paint);
        canvas.drawLine(left, bottom - h, right, bottom - h, paint);
        canvas.drawLine(left + w, top, left + w, bottom, paint);
        canvas.drawLine(right - w, top, right - w, bottom, paint);
    }

    /**
     * Each border line is moved half a stroke inward so its full width falls inside the crop
     * frame; the vertical lines are also shortened by borderWidth at both ends.
     */
    public final void drawCropBorder(Canvas canvas)
    {
        paint.setColor(ColorUtils.withAlpha(overlayAlpha, 0xffffffff));
        paint.setAntiAlias(false);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(borderWidth);

        Rect rect = contentRect;

        float width = rect.width();
        float height = rect.height();

        float x = rect.left + width * cropLeft + borderWidth / 2f;
        canvas.drawLine(x, rect.top + height * cropTop + borderWidth, x, rect.top + height * (cropTop + cropHeight) - borderWidth, paint);

        x = rect.left + width * (cropLeft + cropWidth) - borderWidth / 2f;
        canvas.drawLine(x, rect.top + height * cropTop + borderWidth, x, rect.top + height * (cropTop + cropHeight) - borderWidth, paint);

        float y = rect.top + height * cropTop + borderWidth / 2f;
        canvas.drawLine(rect.left + width * cropLeft + borderWidth / 2f, y, rect.left + width * (cropLeft + cropWidth) - borderWidth / 2f, y, paint);

        y = rect.top + height * (cropTop + cropHeight) - borderWidth / 2f;
        canvas.drawLine(rect.left + width * cropLeft + borderWidth / 2f, y, rect.left + width * (cropLeft + cropWidth) - borderWidth / 2f, y, paint);
    }

    public final void drawHorizontalTicks(Canvas canvas, Paint paint, float y)
    {
        float width = contentRect.width();

        float x = contentRect.left;
        x += width * cropLeft;

        canvas.drawLine(x, y, x + cornerLength, y, paint);

        x = contentRect.left + width * (cropLeft + cropWidth);
        canvas.drawLine(x - cornerLength, y, x, y, paint);
    }

    /**
     * Does nothing when the state is unchanged. A running fade is cancelled so the new one starts
     * from the current overlayAlpha; with animated false, the alpha jumps straight to its end
     * value.
     */
    public void setEnabledAnimated(boolean enabled, boolean animated) {
        if (isEnabled() == enabled)
            return;

        super.setEnabled(enabled);

        if (fadeAnimator != null)
            fadeAnimator.cancel();

        if (animated) {
            final float startAlpha = overlayAlpha;
            final float endAlpha = enabled ? 1f : 0f;
            final ValueAnimator animator = ValueAnimator.ofFloat(startAlpha, endAlpha);
            fadeAnimator = animator;

            // getDuration is read before setDuration, so it returns the animator's default;
            // multiplying by the remaining alpha distance makes a fade from 0.5 toward 1 take half
            // that time.
            animator.setDuration((long) (fadeAnimator.getDuration() * Math.abs(endAlpha - startAlpha)));
            animator.addUpdateListener(animation -> {
                overlayAlpha = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else
            overlayAlpha = enabled ? 1f : 0f;
    }

    /**
     * Fits the frame to the aspect range without moving its center: too narrow shrinks the height
     * and too wide shrinks the width, with the change split evenly between both sides. Starts from
     * pendingCropRect when it is set, and does nothing before layout. With content 1000 x 500, a
     * whole-content frame (ratio 2) and maxAspect 1.5, the width becomes 500 * 1.5 / 1000 = 0.75
     * and cropLeft becomes 0.125.
     */
    public final void fitCropToAspect() {
        if (!targetReady)
            return;

        float minAspect = this.minAspect;
        float maxAspect = this.maxAspect;

        Rect rect = contentRect;

        float cropLeft;
        float cropTop;
        float cropWidth;
        float cropHeight;

        if (pendingCropRect == null) {
            cropLeft = this.cropLeft;
            cropTop = this.cropTop;
            cropWidth = this.cropWidth;
            cropHeight = this.cropHeight;
        } else {
            cropLeft = pendingCropRect.left;
            cropTop = pendingCropRect.top;
            cropWidth = pendingCropRect.width();
            cropHeight = pendingCropRect.height();
        }

        float width = rect.width();
        float height = rect.height();

        float cropWidthPx = cropWidth * width;
        float cropHeightPx = cropHeight * height;
        float cropAspect = cropWidthPx / cropHeightPx;

        // Only one dimension is reduced, so the frame stays within the area it started in; minimum
        // sizes are not checked here.
        if (cropAspect < minAspect) {
            float cropHeightDp = cropWidthPx / minAspect / height;
            cropTop += (cropHeight - cropHeightDp) / 2;
            cropHeight = cropHeightDp;
        } else if (cropAspect > maxAspect) {
            cropWidthPx = cropHeightPx * maxAspect / width;
            cropLeft += (cropWidth - cropWidthPx) / 2;
            cropWidth = cropWidthPx;
        }

        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;

        invalidate();
    }

}
