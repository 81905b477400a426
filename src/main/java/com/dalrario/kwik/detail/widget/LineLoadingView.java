/*
 * Draws an indeterminate loading bar: a background rectangle fills the view, and a foreground
 * rectangle grows outward from the centre while fading, driven by an 800 ms animator that restarts
 * each time it reaches 100. The constructors run init, which reads XML attributes before creating
 * the paints so that the configured colours reach both Paint objects. The animator's update
 * listener stores percent and requests a redraw, and onDraw turns percent into bar width and
 * alpha. m_Play is true while stopped: resume clears it and restarts the animator, pause sets it
 * and cancels the animator, and while it is true nothing is drawn.
 */
package com.dalrario.kwik.detail.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalrario.kwik.detail.R;

public class LineLoadingView extends View {
    public final int initialOffset = 0;
    /**
     * True means stopped, despite the name; getStatus returns it unchanged, and the isPaused
     * attribute sets it with a default of true.
     */
    public boolean m_Play = true;
    public Paint m_fillRectPaint, m_fillRectPaintBack;
    public int m_LoadingColor = Color.WHITE;
    public int m_LoadingBackColor = Color.BLACK;
    public ValueAnimator animator = ValueAnimator.ofInt(0, 100);
    public int percent = 0;

    public final void init(Context context, @Nullable AttributeSet attrs) {
        readAttributes(context, attrs);
        createPaints();
        animator.setDuration(800);
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            percent = (int) valueAnimator.getAnimatedValue();
            LineLoadingView.this.postInvalidate();
        });
    }

    public void resume() {
        if (m_Play) {
            m_Play = false;
            animator.cancel();
            animator.start();
            LineLoadingView.this.postInvalidate();
        }
    }

    public void pause() {
        m_Play = true;
        animator.cancel();
    }

    public boolean getStatus() {
        return m_Play;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(m_Play) return;
        // The cube root makes the bar grow fast early and slowly near the end; for percent 50,
        // fraction is about 0.794, and in a 1000 px wide view computeBarWidth gives about 206, so
        // the bar spans 103 to 897 with alpha about 52.
        float fraction = (float) Math.pow(((float)percent)/100, 1f/3f);
        float width = computeBarWidth(fraction);
        canvas.drawRect(0, 0, getWidth(), getHeight(), m_fillRectPaintBack);
        // This replaces the alpha of m_LoadingColor, so the bar is opaque at percent 0 and fully
        // transparent at 100.
        m_fillRectPaint.setAlpha((int)((1f-fraction)*255f));
        canvas.drawRect(width/2, 0, getWidth() - (width/2), getHeight(), m_fillRectPaint);
        // Reaching 100 restarts the cycle from a posted task rather than inside the draw pass.
        if(percent >= 100) {
            LineLoadingView.this.postDelayed(() -> {
                animator.end();
                animator.start();
                LineLoadingView.this.postInvalidate();
            }, 0);
        }
    }

    public final float computeBarWidth(float fraction) {
        return getWidth()*(1- fraction);
    }

    @Override
    public void setVisibility(int visibility) {
        // While stopped, the view stays GONE whatever is requested, so resume must run before the
        // view can be shown.
        super.setVisibility(m_Play? GONE : visibility);
    }

    public final void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineLoadingView);
            m_LoadingColor = a.getColor(R.styleable.LineLoadingView_loadingColor, Color.WHITE);
            m_LoadingBackColor = a.getColor(R.styleable.LineLoadingView_loadingBackgroundColor, Color.BLACK);
            m_Play = a.getBoolean(R.styleable.LineLoadingView_isPaused, true);
            a.recycle();
        }
    }

    /**
     * 创建画笔
     */
    public final void createPaints() {
        m_fillRectPaint = new Paint();
        m_fillRectPaint.setColor(m_LoadingColor);
        m_fillRectPaint.setAntiAlias(true);
        m_fillRectPaint.setStyle(Paint.Style.FILL);

        m_fillRectPaintBack = new Paint();
        m_fillRectPaintBack.setColor(m_LoadingBackColor);
        m_fillRectPaintBack.setAntiAlias(true);
        m_fillRectPaintBack.setStyle(Paint.Style.FILL);
    }

    public LineLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LineLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LineLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LineLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

}
