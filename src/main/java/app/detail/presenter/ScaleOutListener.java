/*
 * Runs the second phase of the heart animation after the 50 ms settle ends. Over 700 ms the heart
 * grows to 3x, fades out and rises, and then RemoveViewListener removes it.
 */
package app.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public class ScaleOutListener extends AnimatorListenerAdapter {

    public final DoubleLikePresenter likePresenter;
    public final ImageView heartView;

    public ScaleOutListener(DoubleLikePresenter likePresenter, ImageView heartView) {
        this.likePresenter = likePresenter;
        this.heartView = heartView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A negative translationY moves the heart upward by the double-like translation.
        heartView.animate()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .scaleX(3)
                .scaleY(3)
                .alpha(0)
                .translationY(-DoubleLikePresenter.getDoubleLikeTranslationY())
                .setDuration(700)
                .setListener(new RemoveViewListener(this))
                .start();
    }
}
