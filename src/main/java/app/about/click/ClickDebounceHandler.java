/*
 * Ends a click burst for DebouncedClickListener. When the delayed message with what 0 arrives, the
 * listener's callback gets the clicked view and the number of clicks counted so far, and then the
 * count goes back to zero.
 */
package app.about.click;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 点击防抖 Handler。
 *
 * <p>当延迟时间到时，派发最终的点击回调
 * {@link DebouncedClickListener.DebouncedClickCallback#onDebouncedClick(View, int)}。
 */
public class ClickDebounceHandler extends Handler {
    public final DebouncedClickListener listener;

    public ClickDebounceHandler(DebouncedClickListener listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            // 触发最终点击回调，并重置计数
            DebouncedClickListener.DebouncedClickCallback callback = listener.target;
            callback.onDebouncedClick((View) message.obj, DebouncedClickListener.getClickCount(listener));
            // The reset comes after the callback, so the callback sees the full count and the next
            // burst starts from 0. Other message codes are ignored.
            DebouncedClickListener.setClickCount(listener, 0);
        }
    }
}
