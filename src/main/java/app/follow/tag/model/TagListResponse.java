/*
 * A page of tag states whose items field is filled directly by TagListPageList.convert.
 */
package app.follow.tag.model;

import app.feed.response.PagedResponse;

import java.util.List;

public class TagListResponse extends PagedResponse<TagFollowState> {
  public List<TagFollowState> items;

  @Override
  public List<TagFollowState> getItems() {
    return this.items;
  }
}
