package com.dalrario.kwik.log.realtime;

import com.dalrario.kwik.model.Feed;

/**
 * Posted on the event bus when a feed's cover image is set on screen.
 */
public class FeedCoverSetEvent {
    public final Feed mFeed;
    public RealShowLogCoverParams mDecodeProfile;
    public int mSource;

    public FeedCoverSetEvent(Feed feed, RealShowLogCoverParams decodeProfile) {
        this.mFeed = feed;
        this.mDecodeProfile = decodeProfile;
    }

    public FeedCoverSetEvent(Feed feed, int source) {
        this.mFeed = feed;
        this.mSource = source;
    }
}
