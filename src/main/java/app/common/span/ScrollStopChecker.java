/*
 * Polls a CustomHorizontalScrollView every 20 ms and reports a scroll stop once its scroll x is
 * the same on two consecutive runs.
 */
package app.common.span;

import android.os.Handler;

import com.dalrario.widget.CustomHorizontalScrollView;

/**
 * 检测是否停止滚动
 */
public class ScrollStopChecker implements Runnable {
        public final CustomHorizontalScrollView scrollView;

        public ScrollStopChecker(CustomHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void run() {
            int previousScrollX = this.scrollView.lastScrollX;
            this.scrollView.lastScrollX = this.scrollView.getScrollX();
            // For example, if one run stores 300 and the next run, 20 ms later, still reads 300,
            // the stop is dispatched and polling ends.
            if (previousScrollX == this.scrollView.lastScrollX) {
                CustomHorizontalScrollView.dispatchScrollStop(this.scrollView);
                return;
            }
            Handler handler = this.scrollView.getHandler();
            // When the view has no handler, such as after it is detached, polling ends without
            // dispatching a stop.
            if (handler != null) {
                handler.postDelayed(this, 20);
            }
        }
}
