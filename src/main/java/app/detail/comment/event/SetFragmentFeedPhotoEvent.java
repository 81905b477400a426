package app.detail.comment.event;

import com.dalrario.kwik.model.Feed;

import app.page.BaseRecyclerFragment;

/**
 * The comment list of a fragment holds a newer copy of its feed (comment count refreshed).
 */
public class SetFragmentFeedPhotoEvent {
    public final BaseRecyclerFragment fragment;
    public final Feed feed;

    public SetFragmentFeedPhotoEvent(BaseRecyclerFragment fragment, Feed feed) {
        this.fragment = fragment;
        this.feed = feed;
    }
}
