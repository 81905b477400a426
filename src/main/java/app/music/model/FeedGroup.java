/*
 * Groups feeds and tags under a fixed kind; both lists stay null until assigned.
 */
package app.music.model;

import com.dalrario.kwik.model.Feed;

import java.util.List;

public class FeedGroup {
    public final int kind;
    public List<Feed> feeds;
    public List<String> tags;

    public FeedGroup(int kind) {
        super();
        this.kind = kind;
    }
}
