/*
 * Animator listener that hides a DailySelectionView through its static hideView helper once the
 * animation it is attached to ends.
 */
package app.feed.ad.insert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalrario.kwik.homepage.feed.follow.dailyselection.DailySelectionView;

public class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final DailySelectionView view;

    public ViewAnimatorListener(DailySelectionView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        DailySelectionView.hideView(view);
    }
}
