/*
 * Paged data source for the recommendation list. Each load asks the tag API for 20 recommended
 * tags and unwraps the reply through ResponseMapper before the paging base handles it.
 */
package app.tag.search.recommend;

import com.dalrario.kwik.model.response.TagRecommendResponse;

import app.feed.response.PhotoTagInfo;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;
import f.j.d.tag.api.TagApiProvider;
import io.reactivex.Observable;

public class TagRecommendDataSource extends PagedResponseHandler<TagRecommendResponse, PhotoTagInfo> {

  public final TagRecommendFragment fragment;

  public TagRecommendDataSource(TagRecommendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Observable<TagRecommendResponse> createObservable() {
    return TagApiProvider.getApi().getTagRecommend(20)
        .map(new ResponseMapper<>());
  }

}
