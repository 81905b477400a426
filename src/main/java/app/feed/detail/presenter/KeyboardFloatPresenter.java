/*
 * Dismisses keyboard-floating fragments when the player holder's fullscreen host reports that it
 * has opened. A new listener is built and registered with that host on each player bind, and is
 * removed in release.
 */
package app.feed.detail.presenter;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.player.view.PlaybackStateListener;

public class KeyboardFloatPresenter extends AutoPlayPresenter {
    public PlaybackStateListener keyboardListener;

    @Override
    public void release() {
        super.release();
        // Removes the listener created by the latest onBindPlayer, when a player holder
        // is present.
        if (getPlayerHolder() != null) {
            getPlayerHolder().fullscreenHost.removeFullscreenListener(keyboardListener);
        }
    }

    @Override
    public void onBindPlayer(FeedItem feedItem, PlayerHolder holder) {
        super.onBindPlayer(feedItem, holder);
        // Acts only when isOpen is true and the presenter still has a fragment; each
        // FloatWithKeyboardFragment among its child fragments is dismissed, and other fragments
        // are left alone.
        keyboardListener = isOpen -> {
            if (isOpen && getFragment() != null) {
                for (Fragment fragment : getFragment().getChildFragmentManager().getFragments()) {
                    if (fragment instanceof FloatWithKeyboardFragment) {
                        ((FloatWithKeyboardFragment) fragment).dismiss();
                    }
                }
            }
        };
        getPlayerHolder().fullscreenHost.addFullscreenListener(keyboardListener);
    }
}
