/*
 * Wraps an already gathered list of music as a single Pageable page.
 */
package com.dalrario.kwik.model.response;

import app.feed.paging.Pageable;

import com.dalrario.kwik.model.Music;

import java.util.List;

/**
 * The music found on the device, as one page.
 */
public class LocalMusicResponse implements Pageable<Music> {
  public final List<Music> mMusics;

  public LocalMusicResponse(List<Music> musics) {
    mMusics = musics;
  }

  @Override
  public List<Music> getItems() {
    return mMusics;
  }

  /**
   * Always false, because the whole list is handed in at once, so a pager stops after this page.
   */
  @Override
  public boolean hasMore() {
    return false;
  }
}
