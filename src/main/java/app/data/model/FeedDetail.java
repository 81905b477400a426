/*
 * Pairs a feed and a fragment with either a comment or a tag list, and records which one in the
 * type field. The comment constructor sets type 1 and the tag constructor sets type 2.
 */
package app.data.model;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedDetail {
    public final Feed feed;
    public final int type;
    public final DetailComment comment;
    public final List<String> tags;
    /**
     * Only non-final field, so the fragment can be swapped after construction.
     */
    public Fragment fragment;

    public FeedDetail(Fragment frag, Feed feed, DetailComment comment) {
        fragment = frag;
        this.feed = feed;
        type = 1;
        this.comment = comment;
        // A shared immutable empty list, so type 1 objects reject added tags.
        tags = Collections.emptyList();
    }

    public FeedDetail(Fragment frag, Feed feed, List<String> tags) {
        fragment = frag;
        this.feed = feed;
        type = 2;
        this.comment = null;
        // Copies the caller's list, so later changes to it do not show here; a null list throws.
        this.tags = new ArrayList<>(tags);
    }
}
