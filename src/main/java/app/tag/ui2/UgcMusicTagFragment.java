/*
 * Content tab for the photo feed of a user-made sound, keyed by its soundPhotoId. Requests go
 * through SoundPhotoTagRequest, and the adapter receives the same id as its tag name. The fragment
 * is registered on the default EventBus from onCreate until onDestroy. In that time, a FeedItem
 * event with position 6 removes its feed from both the adapter and the presenter.
 */
package app.tag.ui2;

import android.os.Bundle;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.tag.model.MusicTagResponse;

import app.data.model.FeedItem;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.tag.ui.TagGridAdapter;
import f.j.d.tag.event.TagRefreshEvent;
import app.feed.log.FeedListenerFactory;
import app.tag.request.SoundPhotoTagRequest;
import app.card.base.ItemAdapter;
import app.pagelist.FeedList;
import app.util.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UgcMusicTagFragment extends BaseTagFragment {
    public UgcMusic ugcMusic;

    @Override
    public int getTabIndex() {
        return 12;
    }

    @Override
    public boolean matchesFilter(PublishTask publishTask) {
        // Matches every publish task whose music has type 10 without comparing ids, unlike
        // MusicTagFragment, which compares id and type.
        return publishTask.uploadStage != null && publishTask.uploadStage.options.mMusic != null && publishTask.uploadStage.options.mMusic.mType == 10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ugcMusic = this.tagIntentParams.mUgcMusic;
        // Registration spans onCreate to onDestroy, so events still arrive after onDestroyView
        // while the fragment itself lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public ItemAdapter<Feed> createAdapter() {
        TagGridAdapter adapter = new TagGridAdapter(this.prePhotoInfo);
        adapter.setTagName(this.ugcMusic.mSoundPhotoId);
        adapter.setShowCreator(this.isHotSort());
        return adapter;
    }

    @Override
    public FeedList<MusicTagResponse, Feed> createPresenter() {
        return new SoundPhotoTagRequest(this.ugcMusic.mSoundPhotoId, this.sortType);
    }

    @Override
    public PublishManager.PublishCallback createPreloadTask() {
        // Non-hot tabs here use an appending listener, where MusicTagFragment uses a paged one.
        return FeedListenerFactory.createAppending(this);
    }

    @Override
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(FeedItem feedItem) {
        // Null items, items without a feed and any position other than 6 are ignored.
        if (feedItem != null && feedItem.feed != null && feedItem.position == 6) {
            // Nothing is removed while the adapter holds no items.
            if (!CollectionUtils.isEmpty(this.getAdapter().getItems2())) {
                // Stops a running refresh spinner before the list changes.
                if (this.getRefreshLayout().isRefreshing()) {
                    this.getRefreshLayout().setRefreshing(false);
                }

                // The feed is removed from the adapter and the presenter alike, keeping the shown
                // list and the paged data in step.
                this.getAdapter().removeItem(feedItem.feed);
                this.getPresenter().remove(feedItem.feed);
                EventBus.getDefault().post(new TagRefreshEvent(false));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
