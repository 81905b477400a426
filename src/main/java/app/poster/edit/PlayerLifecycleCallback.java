/*
 * Ties the shared edit context's player to the activity lifecycle: pause pauses it, resume plays
 * it, and destroy releases it.
 */
package app.poster.edit;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.poster.edit.model.PosterEditContext;

public class PlayerLifecycleCallback extends ActivityCallbacks {

    /**
     * Holds the shared PosterEditContext. Its player field is read on each callback and stays null
     * until PosterPlayerPresenter.prepareEditor assigns it, which is why every callback checks for
     * null first.
     */
    public final PosterEditContext posterPresenter;
    public final PosterPlayerPresenter playerPresenter;

    public PlayerLifecycleCallback(PosterPlayerPresenter playerPresenter, PosterEditContext posterState) {
        this.playerPresenter = playerPresenter;
        this.posterPresenter = posterState;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (posterPresenter.player != null) {
            posterPresenter.player.release();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        if (posterPresenter.player != null) {
            posterPresenter.player.pausePlayer();
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (posterPresenter.player != null) {
            posterPresenter.player.play();
        }

    }
}
