/*
 * Holds a mutable list of Feed objects copied from a source list; the list starts empty and is
 * filled only when the source is not empty.
 */
package app.friendstatus.model;

import com.dalrario.kwik.model.Feed;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedList {

    public List<Feed> feeds = new ArrayList<Feed>();

    public FeedList(List<Feed> sourceList) {
        if (!CollectionUtils.isEmpty(sourceList)) {
            this.feeds.addAll(sourceList);
        }
    }
}
