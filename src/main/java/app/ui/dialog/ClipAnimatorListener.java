/*
 * Animation listener that reveals a dialog's content by clipping it to a growing rectangle
 * anchored at the top-right corner. The animated value is the rectangle's bottom edge, and its
 * width is scaled by the view's width-to-height ratio, so the clip grows toward the bottom-left in
 * proportion.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public class ClipAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExpandOnLayoutListener owner;
    /**
     * Reused on every frame so each update does not allocate a new Rect.
     */
    public Rect clipRect;

    public ClipAnimatorListener(ExpandOnLayoutListener owner) {
        this.owner = owner;
        clipRect = new Rect();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Skips the frame once the fragment is detached or its view is gone, because the view is
        // read below.
        if (owner.dialog.isAdded()
                && !owner.dialog.isDetached()
                && owner.dialog.getView() != null) {
            // The animator must produce Integer values; any other type fails this cast.
            int progress = (int) animation.getAnimatedValue();
            final int contentHeight = owner.dialog.getView().getMeasuredHeight();
            final int contentWidth = owner.dialog.getView().getMeasuredWidth();
            // Width of the clip. For a 300×600 view at progress 200, 300*200/600 = 100, so the
            // rectangle spans left 200 to right 300 and top 0 to bottom 200.
            final int clipHeight = (int) ((float) contentWidth * progress / contentHeight);
            final int left = contentWidth - clipHeight;
            final int right = contentWidth;
            final int top = 0;
            final int bottom = progress;

            clipRect.set(left, top, right, bottom);
            owner.dialog.getView().setClipBounds(clipRect);
        }

    }
}
