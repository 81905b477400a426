/*
 * Content tab for the photo feed of one music. onCreate takes the Music from the intent params,
 * and the presenter is a MusicTagRequest built from that music's id and the sort type. The grid
 * adapter shows creators only on the hot tab. Non-hot tabs follow publish tasks through a paged
 * listener.
 */
package app.tag.ui2;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.tag.model.MusicTagResponse;

import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.tag.ui.TagGridAdapter;
import app.feed.log.FeedListenerFactory;
import app.tag.request.MusicTagRequest;
import app.card.base.ItemAdapter;
import app.pagelist.FeedList;

public class MusicTagFragment extends BaseTagFragment {
    public Music music;

    @Override
    public int getTabIndex() {
        return 12;
    }

    @Override
    public boolean matchesFilter(PublishTask publishTask) {
        // A task matches only when it has an upload stage whose music has the same id and type as
        // this page's music. Tasks without an upload stage or music never match.
        return publishTask.uploadStage == null ? false : publishTask.uploadStage.options.mMusic != null && TextUtils.equals(this.music.mId, publishTask.uploadStage.options.mMusic.mId) && this.music.mType == publishTask.uploadStage.options.mMusic.mType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which fills tagIntentParams. createPresenter then reads
        // music.mId, so the music must be non-null.
        this.music = this.tagIntentParams.mMusic;
    }

    @Override
    public ItemAdapter<Feed> createAdapter() {
        TagGridAdapter adapter = new TagGridAdapter(this.prePhotoInfo);
        adapter.setShowCreator(this.isHotSort());
        return adapter;
    }

    @Override
    public FeedList<MusicTagResponse, Feed> createPresenter() {
        return new MusicTagRequest(this.music.mId, this.sortType);
    }

    @Override
    public PublishManager.PublishCallback createPreloadTask() {
        return FeedListenerFactory.createPaged(this);
    }
}
