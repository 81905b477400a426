/*
 * Base for the player screen's presenters, which bind a PlayerModel together with a PlayerContext.
 * It lets subclasses observe the hosting activity's fragment lifecycle.
 */
package app.talrolia.player;

import androidx.fragment.app.FragmentManager;

import app.presenter.BasePresenter;

public abstract class BasePlayerPresenter extends BasePresenter<PlayerModel, PlayerContext> {
    public void registerFragmentCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        // Once the presenter is released, it registers nothing.
        if (isReleased()) {
            return;
        }
        // Passing false limits the callbacks to the activity's own fragment manager, so nested
        // child fragments are not reported.
        getCallerContext().activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, false);
    }
}
