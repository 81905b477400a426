/*
 * Pairs a fragment with a feed in two final fields; CommentCountHolder receives it as an EventBus
 * event and acts only when the feed equals its own model.
 */
package comment.holder;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.model.Feed;

public class FragmentFeedHolder {
    public final Fragment fragment;
    public final Feed feed;

    public FragmentFeedHolder(Fragment fragment, Feed feed) {
        this.fragment = fragment;
        this.feed = feed;
    }
}
