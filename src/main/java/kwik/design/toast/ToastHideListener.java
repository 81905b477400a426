/*
 * Cancels the owning toast once the hide animation started by ToastHideRunnable finishes, reaching
 * the toast through that runnable's field.
 */
package kwik.design.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ToastHideListener extends AnimatorListenerAdapter {
    public final ToastHideRunnable hideRunnable;

    public ToastHideListener(ToastHideRunnable toastHideRunnable) {
        this.hideRunnable = toastHideRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.hideRunnable.toast.cancel();
    }
}
