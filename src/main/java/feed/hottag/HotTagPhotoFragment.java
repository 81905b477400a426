/*
 * Shows a single-feed list and, when its tag_id argument equals the stored status tag id, adds a
 * status header once items exist. The header is added after a restore with non-empty items or
 * after onLoaded reports over. The header callback is created in onActivityCreated, and
 * onDestroyView destroys the header and clears its fields. Unlike the tag feed fragment, it
 * attaches no child-attach listener.
 */
package feed.hottag;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.homepage.R;

import app.bridge.AppPreferences;
import app.feed.single.SingleFeedFragment;
import f.j.d.v.c.h.header.StatusHeaderDelegates;
import f.j.d.v.c.h.header.StatusHeaderModel;
import app.util.CollectionUtils;
import app.util.ViewUtils;

import java.util.Map;

public class HotTagPhotoFragment extends SingleFeedFragment implements HotTagHost  {

  public StatusHeaderDelegates headerPresenter;
  public StatusHeaderModel headerCallback;
  public View headerView;

  public void addHeader() {
    // The null check keeps repeated loads and restores from adding a second header to the same
    // view.
    if (isHotTagSelected() && headerPresenter == null) {
      headerView = ViewUtils.inflate(getRecyclerView(), R.layout.layout_hot_status_header_new);
      headerPresenter = new StatusHeaderDelegates();
      headerPresenter.create(headerView);
      headerPresenter.bind(null, headerCallback);
      getWrapperAdapter().addHeaderView(headerView);
    }
  }

  public boolean isHotTagSelected() {
    // A missing tag_id reads as 0 from the Bundle, so it matches only a stored status tag id of 0.
    return AppPreferences.getStatusTagId() == getArguments().getInt("tag_id");
  }

  public void releaseHeader() {
    if (headerPresenter != null) {
      // headerPresenter is cleared, so later restores or loads add the header to the new list.
      headerPresenter.destroy();
      headerPresenter = null;
      headerView = null;
    }
  }

  public void initHeaderCallback() {
    headerCallback = new StatusHeaderModel();
    // This is created in onActivityCreated so it already exists when addHeader binds it.
    headerCallback.host = this;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initHeaderCallback();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    releaseHeader();
  }

  @Override
  public void restoreFromMap(Map<String, Object> data) {
    super.restoreFromMap(data);
    if(!CollectionUtils.isEmpty(getPresenter().getItems())){
      addHeader();
    }
  }

  @Override
  public void onLoaded(boolean over, boolean flag) {
    // The header is added before super.onLoaded, so it is already in the adapter when the base
    // class handles the load.
    if(over){
      addHeader();
    }
    super.onLoaded(over, flag);
  }
}
