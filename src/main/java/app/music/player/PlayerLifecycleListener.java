/*
 * Relays the host activity's pause, resume and destroy to the shared MusicPlayer. Each time it
 * passes the owning list fragment's current items to pauseIfInList, resumeIfInList or
 * releaseIfInList.
 */
package app.music.player;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;

public class PlayerLifecycleListener extends ActivityCallbacks {
    public final MusicListFragment listFragment;

    public PlayerLifecycleListener(MusicListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MusicPlayer.getInstance().pauseIfInList(listFragment.getMusicItems());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MusicPlayer.getInstance().resumeIfInList(listFragment.getMusicItems());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MusicPlayer.getInstance().releaseIfInList(listFragment.getMusicItems());
    }
}
