/*
 * Creates paged data sources for a hashtag page and a music tag page. Each source is seeded with a
 * latest-page object whose cursor is the number of feeds the caller already holds. Both sources
 * refuse duplicate entries. The nested classes are inner classes, so each instance keeps a
 * reference to this bridge.
 */
package com.dalrario.kwik.tag;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.tag.TagPageListModuleBridge;
import com.dalrario.kwik.tag.model.MusicTagResponse;

import app.core.data.source.DataSource;
import f.j.d.la.c.tab.TagTabOne;
import app.tag.model.TagDetail;
import app.tag.request.MusicTagRequest;

import java.util.List;

public class TagPageListModuleBridgeImpl implements TagPageListModuleBridge {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public DataSource getHashTagPageList(String tagName, String source, List<Feed> feeds) {
        return new HashTagPageList(tagName, source, feeds);
    }

    @Override
    public DataSource getMusicPageList(Music music, List<Feed> feeds) {
        return new MusicPageList(music, feeds);
    }

    class HashTagPageList extends TagTabOne {

        public HashTagPageList(String tagName, String source, List<Feed> feeds) {
            super(tagName, source);
            // With 20 feeds already held, the seeded cursor is "20"; the feed list must be
            // non-null because its size is read here.
            latestPage = new TagDetail();
            ((TagDetail) latestPage).mCursor = String.valueOf(feeds.size());
        }

        @Override
        public boolean allowDuplicates() {
            return false;
        }
    }

    /**
     * Uses the music's id and passes the constant 2 to the MusicTagRequest constructor, then seeds
     * its page the same way as the hashtag source.
     */
    class MusicPageList extends MusicTagRequest {

        public MusicPageList(Music music, List<Feed> feeds) {
            super(music.mId, 2);
            latestPage = new MusicTagResponse();
            ((MusicTagResponse) latestPage).mCursor = String.valueOf(feeds.size());
        }

        @Override
        public boolean allowDuplicates() {
            return false;
        }
    }
}
