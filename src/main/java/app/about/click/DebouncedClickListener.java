/*
 * Counts clicks and reports them as one burst. Each click raises clickCount and restarts a
 * delayMillis timer on ClickDebounceHandler. Only when no click arrives within that delay does the
 * handler call the callback with the total and reset it. For example, five clicks each under 300
 * ms apart give one callback with count 5.
 */
package app.about.click;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    public final DebouncedClickCallback target;
    public int clickCount;
    public long delayMillis = 300;
    /**
     * The handler is bound to the looper of the thread that constructs the listener, so the
     * listener must be created on a looper thread, and the callback runs on that thread.
     */
    public final Handler handler = new ClickDebounceHandler(this, Looper.myLooper());

    // 防抖回调接口
    public interface DebouncedClickCallback {
        void onDebouncedClick(View v, int clickCount);
    }

    public DebouncedClickListener(DebouncedClickCallback callback) {
        this.target = callback;
    }

    @Override
    public void onClick(View v) {
        clickCount++;
        // 移除之前延迟任务，重新计时
        handler.removeMessages(0);
        Handler mHandler = handler;
        // Because the pending message is removed first, only the timer of the last click can fire.
        // The clicked view travels in message.obj, and delayMillis is read on each click.
        mHandler.sendMessageDelayed(Message.obtain(mHandler, 0, v), delayMillis);
    }

    public static int getClickCount(DebouncedClickListener listener) {
        return listener.clickCount;
    }

    public static int setClickCount(DebouncedClickListener listener, int count) {
        listener.clickCount = count;
        return count;
    }
}
