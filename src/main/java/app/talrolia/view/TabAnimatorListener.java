package app.talrolia.view;

import android.animation.Animator;

import com.dalrario.kwik.talrolia.widget.TalroLiaTabContainer;

public class TabAnimatorListener implements Animator.AnimatorListener {
    public final TalroLiaTabContainer tabContainer;

    public TabAnimatorListener(TalroLiaTabContainer tabContainer) {
        this.tabContainer = tabContainer;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tabContainer.animating = false;
        tabContainer.expanded = !tabContainer.expanded;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        tabContainer.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
