/*
 * Posted after the toast's duration, it slides the content view down by half its height while
 * fading it out over 300 ms. ToastHideListener then cancels the toast; without a content view, it
 * cancels at once.
 */
package kwik.design.toast;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class ToastHideRunnable implements Runnable {
    public final DesignToast toast;

    public ToastHideRunnable(DesignToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (this.toast.contentView != null) {
            this.toast.contentView.animate().translationY((float) (this.toast.contentView.getHeight() / 2)).alpha(0.0f).setDuration(300).setInterpolator(new FastOutSlowInInterpolator()).setListener(new ToastHideListener(this)).start();
        } else {
            this.toast.cancel();
        }
    }
}
