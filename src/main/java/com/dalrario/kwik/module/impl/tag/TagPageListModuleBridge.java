/*
 * Supplies a DataSource for the feed list of a hashtag, given its name and source, or for a music,
 * each also given a list of Feed.
 */
package com.dalrario.kwik.module.impl.tag;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;

import app.proxy.Availability;
import app.core.data.source.DataSource;

import java.util.List;

public interface TagPageListModuleBridge extends Availability {
    DataSource getHashTagPageList(String tagName, String source, List<Feed> list);

    DataSource getMusicPageList(Music music, List<Feed> list);
}
