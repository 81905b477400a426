package app.clip.trim;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.editor.media.player.PlayerController;

/**
 * Drives the shared player from fragment lifecycle callbacks: pause in c, play in d, release in f.
 */
public class PlayerFragmentCallback
        extends FragmentManager.FragmentLifecycleCallbacks {

    public final PreviewLoadPresenter presenter;

    public PlayerFragmentCallback(PreviewLoadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void c(FragmentManager fm, Fragment f) {
        super.c(fm, f);
        PlayerController controller = presenter.playerController;
        // playerController is only assigned in onBind, so a callback arriving before binding finds
        // null and is skipped.
        if (controller != null) {
            controller.pausePlayer();
        }
    }

    @Override
    public void d(FragmentManager fragmentManager, Fragment fragment) {
        super.d(fragmentManager, fragment);

        PlayerController controller = presenter.playerController;
        // Same null guard as in c.
        if (controller != null) {
            controller.play();
        }
    }

    @Override
    public void f(FragmentManager fm, Fragment f) {
        super.f(fm, f);
        PlayerController controller = presenter.playerController;
        // Same null guard as in c.
        if (controller != null) {
            controller.releasePlayer();
        }
    }
}
