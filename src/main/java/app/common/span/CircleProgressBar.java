/*
 * Draws a circular progress ring made of a full background circle plus an arc that starts at the
 * top and sweeps by progress over maxProgress. Colors, stroke width and radius come from XML
 * attributes or from setters. loadAttributes must run before initPaints so the paints pick up the
 * loaded values. A radius of -1 means auto, and the first draw replaces it with a size that fits
 * the view.
 */
package app.common.span;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.widget.R;

public class CircleProgressBar extends View {
    public Paint progressPaint;      // 画笔
    public Paint backgroundPaint;    // 画笔
    public int ringColor = 0xffff8000;        // 进度条颜色
    public int ringBackgroundColor = 0x1f000000;        // 背景进度条颜色
    /**
     * -1 is the auto value; once onDraw computes a radius it is stored, so later size changes keep
     * that radius unless setRadius(-1) is called.
     */
    public float radius = -1;        // 半径
    public float strokeWidth = 9;   // 圆环宽度
    public int progress;             // 进度
    public int maxProgress = 100;    // 最大进度
    public RectF arcBounds;          // 刻画背景用,在draw中赋值

    public CircleProgressBar(Context context) {
        super(context);
        loadAttributes(context, null);
        initPaints();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initPaints();
    }

    /**
     * With no attributes the field defaults stay, and the fallback values below match those
     * defaults.
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
        radius = a.getDimension(R.styleable.CircleProgressbar_bar_radius, -1);
        strokeWidth = a.getDimension(R.styleable.CircleProgressbar_bar_strokeWidth, 9);
        ringColor = a.getColor(R.styleable.CircleProgressbar_bar_color, 0xffff8000);
        ringBackgroundColor = a.getColor(R.styleable.CircleProgressbar_bar_background_color, 0x1f000000);
        a.recycle();
    }

    public float getRadius() {
        return radius;
    }

    public int getRingBackgroundColor() {
        return ringBackgroundColor;
    }

    public int getRingColor() {
        return ringColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Negative progress draws nothing, not even the background ring.
        if (progress < 0) {
            return;
        }
        if (radius == -1) {
            // Half the stroke is subtracted because the stroke is centered on the path; for
            // example, a 200x100 view with stroke 9 gets radius 50 - 4.5 = 45.5.
            radius = Math.min(getWidth(), getHeight()) / 2.0f - strokeWidth / 2.0f;
        }
        // Progress 25 of 100 gives 90 degrees; drawn from -90, the arc runs clockwise from twelve
        // to three o'clock. A sweep of 360 or more draws the full circle.
        float sweepAngel = 360 * ((float) progress / (float) maxProgress);
        arcBounds = new RectF((getWidth() / 2.0f - radius),
                (getHeight() / 2.0f - radius),
                (getWidth() / 2.0f + radius),
                (getHeight() / 2.0f + radius));
        //绘制背景
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        //绘制进度
        canvas.drawArc(arcBounds, -90, sweepAngel, false, progressPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress be set from a background thread, unlike the other setters,
        // which call invalidate.
        this.postInvalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRingBackgroundColor(int ringBackgroundColor) {
        this.ringBackgroundColor = ringBackgroundColor;
        backgroundPaint.setColor(ringBackgroundColor);
        invalidate();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        progressPaint.setColor(ringColor);
        invalidate();
    }

    /**
     * Both paints share the same width so the arc exactly covers the background ring.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public final void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(ringBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
    }
}
