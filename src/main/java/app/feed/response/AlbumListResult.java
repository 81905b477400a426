/*
 * Wraps an album list that has already been built as a single page. getItems returns the list
 * given to the constructor, and hasMore is always false.
 */
package app.feed.response;

import com.dalrario.kwik.model.Album;

import app.feed.paging.Pageable;

import java.util.List;

public class AlbumListResult implements Pageable<Album> {

  public final List<Album> albums;

  public AlbumListResult(List<Album> albums) {
    this.albums = albums;
  }

  @Override
  public List<Album> getItems() {
    return albums;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
