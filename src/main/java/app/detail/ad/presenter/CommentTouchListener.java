/*
 * Blocks touches on the ad's voice/comment layout and shows the not-supported toast once per
 * gesture, on ACTION_DOWN.
 */
package app.detail.ad.presenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 因为是广告，点击不弹出评论窗
 */
public class CommentTouchListener implements View.OnTouchListener {

    public final CommentPresenter owner;

    public CommentTouchListener(CommentPresenter presenter) {
        owner = presenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CommentPresenter.hideNotSupported(owner);
        }
        // Returning true consumes every event of the gesture, so the view's own onTouchEvent never
        // runs and no comment window opens.
        return true;
    }
}
