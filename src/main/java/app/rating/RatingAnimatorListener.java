/*
 * Chains RatingBar animations: when an animator ends and this listener has not been cancelled, it
 * calls RatingBar.advance on the bar and then asks the bar to play the next animation.
 */
package app.rating;

import android.animation.Animator;

import com.dalrario.kwik.experiment.rating.RatingBar;

/**
 * @see RatingBar#playNextAnimation()
 */
public class RatingAnimatorListener implements Animator.AnimatorListener {

    public final RatingBar ratingBar;
    /**
     * 是否已取消动画
     */
    public boolean cancelled;

    public RatingAnimatorListener(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // 如果已取消，则中断继续滚动动化
        if (!cancelled) {

            RatingBar.advance(ratingBar);
            ratingBar.playNextAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // This flag is set once and never cleared here. After any cancel, every later end callback
        // on this listener stops the chain.
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
