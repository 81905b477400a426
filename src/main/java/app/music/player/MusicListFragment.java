/*
 * Base for recycler pages that list Music items, keeping the shared MusicPlayer in step with the
 * page. Loading, becoming ready and resuming each pass the page's current items to stopIfInList,
 * and destroying passes them to releaseIfInList. A PlayerLifecycleListener registered on the host
 * BaseActivity relays that activity's pause, resume and destroy in the same way, and empty and
 * error states use TipsPaddingHelper.
 */
package app.music.player;

import android.os.Bundle;

import com.dalrario.kwik.model.Music;

import app.activity.callback.ActivityCallbacks;
import app.activity.BaseActivity;
import app.page.state.EmptyStatePresenter;
import app.page.BaseRecyclerFragment;
import app.util.DensityUtils;

import java.util.List;

public abstract class MusicListFragment extends BaseRecyclerFragment<Music> {
    public ActivityCallbacks lifecycleCallbacks = new PlayerLifecycleListener(this);
    /**
     * 72 dp converted to pixels once, when the class loads; TipsPaddingHelper uses it as the tips'
     * top padding.
     */
    public static final int tipsTopOffset = DensityUtils.dpToPx(72);

    @Override
    public EmptyStatePresenter createStateView() {
        return new TipsPaddingHelper(this, this);
    }

    @Override
    public void onLoading(boolean currentReady, boolean pullToRefresh) {
        super.onLoading(currentReady, pullToRefresh);
        // Only loads where currentReady is true touch the player.
        if (currentReady) {
            MusicPlayer.getInstance().stopIfInList(getMusicItems());
        }
    }

    @Override
    public void onReadyForContent() {
        MusicPlayer.getInstance().stopIfInList(getMusicItems());
    }

    @Override
    public void onLoaded(boolean finished, boolean currentReady) {
        super.onLoaded(finished, currentReady);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The callback is registered here and removed in onDestroy, so the host activity must be a
        // BaseActivity.
        super.onActivityCreated(bundle);
        ((BaseActivity) (this.getActivity())).registerActivityCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayer.getInstance().releaseIfInList(getMusicItems());
        ((BaseActivity) (this.getActivity())).removeActivityCallback(lifecycleCallbacks);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.getInstance().stopIfInList(getMusicItems());
    }

    public List<Music> getMusicItems() {
        // Null before a presenter exists; callers hand that null straight to the player.
        return presenter == null ? null : presenter.getItems();
    }
}
