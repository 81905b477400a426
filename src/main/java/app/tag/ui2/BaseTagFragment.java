/*
 * Base for one sorted tab of a tag feed, with one step per lifecycle callback. onCreate reads
 * tag_intent_params and sort_type from the arguments. For non-hot tabs, onViewCreated registers a
 * subclass-made publish listener. onLoaded broadcasts each successful page as a TagResponseEvent.
 * onDestroyView removes the listener, again only for non-hot tabs, so registration and removal
 * stay paired as long as sortType is unchanged.
 */
package app.tag.ui2;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.model.MusicTagResponse;

import app.publish.pipeline.PublishManager;
import app.tag.ui.TagFeedListFragment;
import app.tag.event.TagResponseEvent;
import app.core.data.source.DataSource;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTagFragment extends TagFeedListFragment {
    public int sortType;
    public PrePhotoInfo prePhotoInfo;
    public MusicTagIntentParams tagIntentParams;
    public PublishManager.PublishCallback preloadTask;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The hot tab gets no publish listener; every other sort registers the preload task that
        // the subclass creates.
        if (!this.isHotSort()) {
            this.preloadTask = this.createPreloadTask();
            PublishManager.getInstance().addListener(this.preloadTask);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    public abstract PublishManager.PublishCallback createPreloadTask();

    @Override
    public void onLoaded(boolean success, boolean empty) {
        super.onLoaded(success, empty);
        DataSource<?, ?> holder = this.getPresenter();
        if (success) {
            // The cast relies on the presenter paging MusicTagResponse, which both request classes
            // here do.
            MusicTagResponse response = (MusicTagResponse) holder.getLatestPage();
            EventBus.getDefault().post(new TagResponseEvent(response));
        }

    }

    // Sort type 1 is the "hot" tab
    public boolean isHotSort() {
        return this.sortType == 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold tag_intent_params; if the entry is absent, the next line throws
        // a NullPointerException.
        this.tagIntentParams = getArguments().getParcelable("tag_intent_params");
        this.prePhotoInfo = this.tagIntentParams.mPrePhotoInfo;
        // getInt returns 0 when sort_type is absent, and isHotSort treats 0 as a non-hot tab.
        this.sortType = getArguments().getInt("sort_type");
    }

    @Override
    public void onDestroyView() {
        if (!this.isHotSort()) {
            PublishManager.getInstance().removeListener(this.preloadTask);
        }

        super.onDestroyView();
    }
}
