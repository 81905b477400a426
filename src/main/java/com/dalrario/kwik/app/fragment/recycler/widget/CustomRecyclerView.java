/*
 * RecyclerView that can paint a 4dp gradient shadow along its top edge, over its children, while
 * the list is scrolled away from its start. The rect and paint are built lazily on the first draw
 * that needs them, and an optional non-negative offset shifts the shadow down.
 */
package com.dalrario.kwik.app.fragment.recycler.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.recyclerview.widget.SafeRecyclerView;

import app.util.DensityUtils;

public class CustomRecyclerView extends SafeRecyclerView {

    /**
     * Black with alpha 0x1f; the gradient fades from this to transparent.
     */
    public static final int shadowColor = Color.parseColor("#1f000000");

    public boolean showTopShadow;

    public Rect shadowRect;

    public Paint shadowPaint;

    public int shadowTranslateY;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Direction -1 asks whether content can move toward the top, which is true once the list has
     * scrolled past its first pixel.
     */
    public final boolean canScrollUp() {
        return canScrollVertically(-1);
    }

    public final void prepareShadow() {
        // The rect is rebuilt when missing, empty or not matching the measured width, so a width
        // change resizes the shadow.
        if (shadowRect == null || shadowRect.isEmpty() || shadowRect.width() != getMeasuredWidth()) {
            shadowRect = new Rect(0, 0, getMeasuredWidth(), DensityUtils.dpToPx(4.0F));
        }
        // The paint and its vertical gradient are created once, from the rect as it was at that
        // moment.
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            LinearGradient shader = new LinearGradient(shadowRect.left, shadowRect.top,
                    shadowRect.left,
                    shadowRect.bottom,
                    shadowColor, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            shadowPaint.setShader(shader);
        }
    }

    public final void drawTopShadow(Canvas c) {
        if (showTopShadow && canScrollUp()) {
            prepareShadow();
            c.save();
            // Negative offsets are ignored and the shadow stays at y 0; save and restore keep the
            // translation from leaking to later drawing.
            if (shadowTranslateY >= 0) {
                c.translate(0, shadowTranslateY);
            }
            c.drawRect(shadowRect, shadowPaint);
            c.restore();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // after super.dispatchDraw, it means draw the children views, this way
        // shadow is always upon items, which lead to the behavior -- shadow can't be obscured;
        drawTopShadow(canvas);
    }

    /**
     * Only stores the flag; the shadow appears on the next draw.
     */
    public void setShowTopShadowWhenScroll(boolean showTopShadow) {
        if (this.showTopShadow != showTopShadow) {
            this.showTopShadow = showTopShadow;
        }
    }

    public void setTopShadowTranslateY(int topShadowTranslateY) {
        shadowTranslateY = topShadowTranslateY;
    }
}
