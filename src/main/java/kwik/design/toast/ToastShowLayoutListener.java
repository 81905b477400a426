/*
 * Runs the toast's entry animation on the content view's first global layout, when its height is
 * known, and then schedules the hide.
 */
package kwik.design.toast;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class ToastShowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DesignToast toast;

    public ToastShowLayoutListener(DesignToast toast) {
        this.toast = toast;
    }

    @Override
    @TargetApi(16)
    public void onGlobalLayout() {
        // Starts half its height below its place, using integer division (a 121 px view starts 60
        // px down), then rises and fades in over 300 ms.
        this.toast.contentView.setTranslationY((float) (this.toast.contentView.getHeight() / 2));
        this.toast.contentView.setAlpha(0.0f);
        this.toast.contentView.animate().translationY(0.0f).alpha(1.0f).setDuration(300).setInterpolator(new FastOutSlowInInterpolator()).start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Unregistered at once, so later layouts neither restart the animation nor post the
            // hide again.
            this.toast.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.toast.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        this.toast.contentView.postDelayed(this.toast.hideTask, this.toast.duration);
    }
}
