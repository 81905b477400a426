/*
 * A FrameLayout whose width is derived from its measured height through a ratio. A ratio of zero,
 * the default, falls back to plain FrameLayout measuring. setAspectRatio rejects negative values
 * and requests a new layout only when the value actually changes.
 */
package com.dalrario.kwik.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

    /**
     * Height divided by width, since onMeasure computes width as height / aspectRatio. A value of
     * 0 means no ratio is enforced.
     */
    public double aspectRatio = 0.0;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forces an exact size where width = ceil(height / aspectRatio). For example, height 900 with
     * ratio 1.5 gives width 600. The incoming width spec is ignored while the ratio is positive.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero is the default. Negatives cannot pass setAspectRatio, but the public field could
        // still be written directly, and that also lands here.
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = (int) Math.ceil(heightSize / aspectRatio);
        int widthMeasure = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasure, heightMeasure);
    }

    public void setAspectRatio(double aspectRatio) {
        // Zero stays allowed, so a caller can switch the ratio off again.
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }

        // Doubles are compared exactly, so setting 1.5 twice triggers only one layout pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

}
