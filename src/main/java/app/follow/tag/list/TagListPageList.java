/*
 * Loads pages of favorite tags, 20 per request, through the follow API and wraps each returned Tag
 * in a TagFollowState. For load-more, the previous page's cursor is passed as the request's
 * keyword argument.
 */
package app.follow.tag.list;

import com.dalrario.kwik.model.Tag;

import app.network2.response.ApiResponse;
import app.feed.response.ListResponse;
import app.follow.api.FollowApiProvider;
import app.follow.tag.model.TagFollowState;
import app.follow.tag.model.TagListResponse;
import app.net.paging.PagedResponseHandler;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TagListPageList extends PagedResponseHandler<TagListResponse, TagFollowState> {
  @Override
  public Observable<TagListResponse> createObservable() {
    return FollowApiProvider.getFollowApi().fetchFavoriteTags(getKeyword(), 20)
        .map(this::convert);
  }

  public TagListResponse convert(ApiResponse<ListResponse> response) {
    TagListResponse listResponse = new TagListResponse();
    listResponse.mCursor = response.getData().mCursor;

    listResponse.items = new ArrayList<>();
    List<Tag> tags = response.getData().getItems();

    // A null item list yields an empty page rather than null, and the response cursor is still
    // copied.
    if (tags != null) {
      for (Tag tag : tags) {
        listResponse.items.add(new TagFollowState(tag));
      }
    }

    return listResponse;
  }

  public final String getKeyword() {
    // The cursor of the last page is sent only for load-more. A first load or refresh passes null.
    return !isFirstPage() && getLatestPage() != null ? getLatestPage().mCursor : null;
  }
}
