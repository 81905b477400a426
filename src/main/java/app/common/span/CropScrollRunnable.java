/*
 * Self-reposting frame step that animates a CropGridLayout's active color from its scroller and
 * hides the grid once the scroll has finished.
 */
package app.common.span;

import com.dalrario.widget.CropGridLayout;

import app.util.ColorUtils;

public class CropScrollRunnable implements Runnable {
        public final CropGridLayout layout;

        public CropScrollRunnable(CropGridLayout cropGridLayout) {
            this.layout = cropGridLayout;
        }

        @Override
        public void run() {
            // 滚动计算未结束时每 16ms 更新一次颜色，结束后隐藏网格
            if (this.layout.scroller.computeScrollOffset()) {
                // The scroller's x is used as a fraction; for example, currX 5000 gives 0.5 for
                // ColorUtils.withAlpha.
                this.layout.activeColor = ColorUtils.withAlpha(((float) this.layout.scroller.getCurrX()) / 10000.0f, -1241513985);
                this.layout.handler.postDelayed(this, 16);
            } else {
                this.layout.gridVisible = false;
            }
            // Invalidates on both branches so the final frame, with the grid hidden, is also
            // drawn.
            this.layout.invalidate();
        }
    }
