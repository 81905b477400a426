/*
 * Clears the avatar container's background when the follow container's collapse animation ends;
 * FollowPresenter.animateCollapse attaches it to that animator.
 */
package app.detail.presenter2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class BackgroundResetListener extends AnimatorListenerAdapter {

    public final FollowPresenter owner;

    public BackgroundResetListener(FollowPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        FollowPresenter.getAvatarContainer(owner).setBackground(null);
    }
}
