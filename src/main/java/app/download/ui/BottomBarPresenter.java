/*
 * Slides the edit-mode bottom bar open and closed by animating its layout height between 0 and
 * barHeight. Mode changes from the bound SelectState and selected counts carried on
 * DownloadIndexRef events both go through updateBarVisibility, which starts an animation only when
 * the bar is fully open or fully closed. A DownloadPlaceholder event hides the bar
 * unconditionally. Only one animator is kept at a time: each new one cancels the last and replaces
 * it in the animator field.
 */
package app.download.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.dalrario.kwik.profile.R;

import app.download.item.DownloadIndexRef;
import app.download.item.DownloadPlaceholder;
import video.selection.SelectionUtils;
import app.util.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomBarPresenter extends DownloadBasePresenter {
    /**
     * Converted from dp to pixels once, when the class loads; the measured-height checks compare
     * against this exact value.
     */
    public static final int barHeight = DensityUtils.dpToPx(56.f);
    public ViewGroup bottomBar;
    public Animator animator;

    @Override
    public void onCreate() {
        super.onCreate();
        bottomBar = (ViewGroup) getView().findViewById(R.id.layout_edit_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBound()) {
            getCallerContext().eventBus.unregister(this);
        }
    }

    @Override
    public void onNormalMode() {
        // Hide the bar when exit selection mode.
        if (bottomBar.getMeasuredHeight() == barHeight) {
            animateHide(0);
        }
    }

    @Override
    public void onEditMode() {
        // Show or hide the bar by the selected count.
        int selectCount = SelectionUtils.countSelected(getItems());
        updateBarVisibility(selectCount);
    }

    @Override
    public void onBind(SelectState model, DownloadContext context) {
        super.onBind(model, context);
        if (!isBound()) {
            getCallerContext().eventBus.register(this);
        }
    }

    /**
     * Cancels any running show or hide first so two animators never write the height at once, then
     * shrinks from barHeight to 0 over 100 ms after the given delay.
     */
    public final void animateHide(int delay) {
        if (animator != null) {
            animator.cancel();
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(barHeight, 0);
        valueAnimator.setStartDelay(delay);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int animatedValue = (Integer) valueAnimator1.getAnimatedValue();
            // The bar is resized by rewriting its layout params height and requesting layout on
            // every frame.
            bottomBar.getLayoutParams().height = animatedValue;
            bottomBar.requestLayout();
        });
        valueAnimator.start();
        animator = valueAnimator;
    }

    public final void animateShow(int delay) {
        if (animator != null) {
            animator.cancel();
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, barHeight);
        valueAnimator.setStartDelay(delay);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int animatedValue = (Integer) valueAnimator1.getAnimatedValue();
            bottomBar.getLayoutParams().height = animatedValue;
            bottomBar.requestLayout();
        });
        valueAnimator.start();
        animator = valueAnimator;
    }

    public final void updateBarVisibility(int count) {
        // Example: a count of 3 with the bar closed (measured 0) shows it after 100 ms, and a
        // count of 0 with the bar at full height hides it at once. A height in between matches
        // neither branch, so nothing new starts.
        if (count > 0 && bottomBar.getMeasuredHeight() == 0) {
            animateShow(100);
        } else if (count == 0 && bottomBar.getMeasuredHeight() == barHeight) {
            animateHide(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadPlaceholder placeholder) {
        animateHide(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadIndexRef ref) {
        // The event's index is taken as the current selected count.
        updateBarVisibility(ref.index);
    }
}
