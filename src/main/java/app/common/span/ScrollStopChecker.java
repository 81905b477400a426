package app.common.span;

import android.os.Handler;

import com.dalrario.widget.CustomHorizontalScrollView;

/**
 * 检测是否停止滚动
 */
public class ScrollStopChecker implements Runnable {
        /**
         * Polls scrollX every 20 ms and reports a stop once two samples match.
         */
        public final CustomHorizontalScrollView v;

        public ScrollStopChecker(CustomHorizontalScrollView customHorizontalScrollView) {
            this.v = customHorizontalScrollView;
        }

        @Override
        public void run() {
            int i = this.v.lastScrollX;
            this.v.lastScrollX = this.v.getScrollX();
            // A stop is dispatched once, and polling ends there.
            if (i == this.v.lastScrollX) {
                CustomHorizontalScrollView.dispatchScrollStop(this.v);
                return;
            }
            Handler handler = this.v.getHandler();
            // A view with no handler, such as a detached one, stops polling without dispatching a
            // stop.
            if (handler != null) {
                handler.postDelayed(this, 20);
            }
        }
}
