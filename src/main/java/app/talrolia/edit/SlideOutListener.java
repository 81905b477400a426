/*
 * Finishes closing the album panel after its slide-out. It removes the album fragment and then
 * sets the container to GONE, which AlbumPanel reads as closed.
 */
package app.talrolia.edit;

import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentTransaction;

public class SlideOutListener implements Animation.AnimationListener {

    public final AlbumPanel owner;

    public SlideOutListener(AlbumPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FragmentTransaction transaction = owner.presenter.fragmentManager.beginTransaction();
        transaction.remove(owner.getOrCreateAlbumFragment());
        transaction.commitAllowingStateLoss();
        // Until this point the container is still visible, so a reload during the animation
        // returns early.
        owner.container.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
