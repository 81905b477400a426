/*
 * A horizontal strip of thumbnails behind the indicator. setAdapter rebuilds its children from an
 * ItemAdapter, creating and binding one view per index with that index's bitmap Observable.
 * dispatchDraw clips all children to one rounded rectangle.
 */
package com.dalrario.kwik.publish.cover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util.DensityUtils;

import io.reactivex.Observable;

public final class PublishCoverRulerView extends LinearLayout {
    public static final int CORNER_RADIUS;
    public final Path clipPath;
    public final Rect clipRect;
    public final RectF clipRectF;
    public PublishCoverSeekBar.ItemAdapter adapter;

    public PublishCoverRulerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PublishCoverRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clipPath = new Path();
        this.clipRect = new Rect();
        this.clipRectF = new RectF();
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The clip bounds are rounded as they are; unlike the indicator, no padding is inset.
        canvas.getClipBounds(this.clipRect);
        this.clipRectF.set((float) this.clipRect.left, (float) this.clipRect.top, (float) this.clipRect.right, (float) this.clipRect.bottom);
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.clipRectF, (float) CORNER_RADIUS, (float) CORNER_RADIUS, Path.Direction.CCW);
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public void setAdapter(PublishCoverSeekBar.ItemAdapter adapter) {
        this.adapter = adapter;
        // Old item views are removed first, so a second call replaces the strip rather than
        // appending to it.
        this.removeAllViews();

        for(int i = 0; i < this.adapter.getCount(); ++i) {
            View item = this.adapter.createItemView(i, this);
            Observable<Bitmap> bitmap = this.adapter.getItem(i);
            // The binder gets the Observable itself; when and whether the bitmap loads is up to
            // the adapter.
            this.adapter.bindItemView(item, bitmap);
            this.addView(item);
        }

        // A parent relayout lets the seek bar remeasure around the new children.
        this.getParent().requestLayout();
    }

    static {
        CORNER_RADIUS = DensityUtils.dpToPx(4.0F);
    }
}
