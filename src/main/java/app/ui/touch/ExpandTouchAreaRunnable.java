/*
 * Grows a view's touch target by a fixed offset on every side by installing a TouchDelegate on its
 * parent.
 */
package app.ui.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 按偏移量向四周扩大 View 的点击区域，通过父 View 的 TouchDelegate 实现
 */
public final class ExpandTouchAreaRunnable implements Runnable{
    public final View mView;
    public final int mOffset;
    public ExpandTouchAreaRunnable(View view, int offset) {
        mView = view;
        mOffset = offset;
    }

    @Override
    public void run() {
        Rect r = new Rect();
        // The hit rect is in parent coordinates; for example, a 40x40 view at (100,100) with
        // offset 10 gets a 60x60 area starting at (90,90).
        mView.getHitRect(r);
        r.top -= mOffset;
        r.bottom += mOffset;
        r.left -= mOffset;
        r.right += mOffset;
        View parent = (View) mView.getParent();
        // A parent holds only one TouchDelegate, so this replaces any delegate set earlier on the
        // same parent.
        parent.setTouchDelegate(new TouchDelegate(r, mView));
    }
}
