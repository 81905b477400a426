/*
 * Spins and fades in a ProgressStateView's indicator. It first resets the rotation to -180 and the
 * alpha to 0, so every run restarts the same 700 ms animation to upright and opaque.
 */
package app.common.span;

import com.dalrario.widget.ProgressStateView;

public class ProgressIndicatorSpinner implements Runnable {
        public final ProgressStateView view;

        public ProgressIndicatorSpinner(ProgressStateView progressStateView) {
            this.view = progressStateView;
        }

        @Override
        public void run() {
            this.view.indicatorView.setRotation(-180.0f);
            this.view.indicatorView.setAlpha(0.0f);
            this.view.indicatorView.animate().rotation(0.0f).alpha(1.0f).setDuration(700).start();
        }
    }
