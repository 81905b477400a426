/*
 * Makes the follow view invisible when its animation ends, so the animated path in FollowPresenter
 * finishes in the same state as the direct one.
 */
package app.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FollowHideListener extends AnimatorListenerAdapter {
    public final FollowPresenter followPresenter;

    public FollowHideListener(FollowPresenter followPresenter) {
        this.followPresenter = followPresenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        followPresenter.followView.setVisibility(View.INVISIBLE);
    }
}
