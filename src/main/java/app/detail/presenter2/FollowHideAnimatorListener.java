/*
 * Runs when the follow view's own animation ends. It makes the view invisible without giving up
 * its space, then starts FollowPresenter's container collapse.
 */
package app.detail.presenter2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FollowHideAnimatorListener extends AnimatorListenerAdapter {

    public final FollowPresenter owner;

    public FollowHideAnimatorListener(FollowPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FollowPresenter.getFollowView(owner).setVisibility(View.INVISIBLE);
        FollowPresenter.collapseFollowContainer(owner);
    }
}
