/*
 * Recycler fragment showing search results for one tag name at a time. setTagName stores the word
 * and refreshes, and TagResultDataSource reads the word back through tagNameOf. After each load,
 * onLoaded puts a flagged create row at the top when no result matches exactly. It records this in
 * createItemAdded so TagResultAdapter can shift the logged click positions.
 */
package app.tag.search.result;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalrario.kwik.entity.TagItem;

import app.card.base.ItemAdapter;
import app.feed.response.TagSearchResponse;
import app.net.paging.PagedResponseHandler;
import app.page.BaseRecyclerFragment;
import app.page.controller.RefreshInterceptor;
import app.page.state.EmptyStatePresenter;
import app.pagelist.FeedList;
import app.sheet.PlaceholderManager;

import java.util.List;

public class TagSearchFragment extends BaseRecyclerFragment<TagItem> {

  /**
   * Empty until setTagName receives a non-empty word; both the search and the create row use this
   * value.
   */
  public String tagName = "";

  public boolean hasShownCreate = false;

  /**
   * True when the latest load inserted the create row at index 0.
   */
  public boolean createItemAdded = false;

  @Override
  public void onLoaded(final boolean empty, boolean cached) {
    // Example: for results [a, b] where b is an exact match, no row is added. An empty result list
    // has no match, so a create row named after the query goes first.
    boolean hasMatch = false;
    for (TagItem item : getPresenter().getItems()) {
      // a null entry ends the search for an exact match
      if (item == null) {
        break;
      }
      if (item.mIsMatch) {
        hasMatch = true;
        break;
      }
    }
    createItemAdded = !hasMatch;
    if (!hasMatch) {
      TagItem tagItem = new TagItem();
      tagItem.mTag = tagName;
      tagItem.flagged = true;
      getPresenter().add(0, tagItem);
    }
    super.onLoaded(empty, cached);
  }

  @Override
  public List<RefreshInterceptor> createControllers(Bundle bundle) {
    List<RefreshInterceptor> controllers = super.createControllers(bundle);
    // Lets intercept return true once per fragment and false after that.
    controllers.add(new RefreshInterceptor() {
      @Override
      public boolean intercept(int pageShown) {
        if (!hasShownCreate) {
          hasShownCreate = true;
          return true;
        }
        return false;
      }
    });
    return controllers;
  }

  public static String tagNameOf(TagSearchFragment fragment){
    return fragment.tagName;
  }

  @Override
  public ItemAdapter<TagItem> createAdapter() {
    return new TagResultAdapter();
  }

  /**
   * Returns without doing anything when the data source or adapter is not created yet. Otherwise
   * it empties both and redraws the list.
   */
  public void clearResults() {
    if (getPresenter() == null || getAdapter() == null) {
      return;
    }
    getPresenter().clear();
    getAdapter().clearItems();
    getAdapter().notifyDataSetChanged();
  }

  @Override
  public FeedList<TagSearchResponse, TagItem> createPresenter() {
    return new TagResultDataSource(this);
  }

  @Override
  public EmptyStatePresenter createStateView() {
    return new PlaceholderManager(this);
  }

  public void setTagName(String tagName) {
    // Empty or null names are ignored, which keeps the last search on screen. Otherwise the
    // current paged handler is released, then the new name is stored and refresh loads results for
    // it.
    if (!TextUtils.isEmpty(tagName)) {
      if (getPresenter() instanceof PagedResponseHandler) {
        ((PagedResponseHandler) getPresenter()).release();
      }
      this.tagName = tagName;
      refresh();
    }
  }

  public String getTagName() {
    return tagName;
  }

  public boolean isCreateItemAdded() {
    return createItemAdded;
  }
}
