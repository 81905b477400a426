/*
 * Shows the favorite music list for a scene taken from the fragment arguments, loaded by
 * MusicCategoryLoader and drawn with FavoriteMusicAdapter. Between onCreateView and onDestroyView
 * it is registered on the default EventBus. It patches the loaded list in place on each
 * MusicChangeEvent rather than reloading.
 */
package app.music.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Music;

import app.card.base.ItemAdapter;
import app.music.event.MusicChangeEvent;
import app.music.player.MusicListFragment;
import app.music.remote.MusicCategoryLoader;
import app.music.tips.NetworkErrorTips;
import app.page.state.EmptyStatePresenter;
import app.pagelist.FeedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteMusicFragment extends MusicListFragment {
    public int scene;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // scene falls back to 0 when the argument is missing; createPresenter hands it to
        // MusicCategoryLoader.
        scene = getArguments().getInt("scene", 0);
        // Paired with the unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ItemAdapter<Music> createAdapter() {
        return new FavoriteMusicAdapter();
    }

    @Override
    public FeedList<?, Music> createPresenter() {
        return new MusicCategoryLoader(scene);
    }

    @Override
    public EmptyStatePresenter createStateView() {
        return new NetworkErrorTips(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicChangeEvent event) {
        FeedList feedList = (FeedList) this.getPresenter();
        // An event that arrives during a load is dropped, not queued, and the list then shows
        // whatever that load returns.
        if (feedList.isLoading()) {
            return;
        }

        if (event.isAdd()) {
            // New items go to the top as a clone() of the posted music rather than the posted
            // instance itself.
            feedList.add(0, event.getMusic().clone());
        } else {
            feedList.remove(event.getMusic());
        }
        // Both flags false; the changed list is handed back to the base fragment through onLoaded.
        this.onLoaded(false, false);
    }
}
