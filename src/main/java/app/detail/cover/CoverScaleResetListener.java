/*
 * Restores the share view to full size when the scale animation set is cancelled, so a cancel in
 * mid-pulse does not leave it at 0.9 or 1.2. A run that completes is not handled here.
 */
package app.detail.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CoverScaleResetListener extends AnimatorListenerAdapter {

    public final DetailCoverPresenter presenter;

    public CoverScaleResetListener(final DetailCoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        presenter.shareView.setScaleX(1.0f);
        presenter.shareView.setScaleY(1.0f);
    }

}
