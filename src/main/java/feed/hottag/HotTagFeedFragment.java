/*
 * Shows a tag feed and, when its tag_id argument equals the stored status tag id, adds a status
 * header above the list once items exist. The header is added either after a restore with
 * non-empty items or after onLoaded reports over. onActivityCreated creates the header callback
 * and attaches HotTagAttachListener, so the callback exists before addHeader binds it.
 * onDestroyView destroys and clears the header.
 */
package feed.hottag;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.homepage.R;

import app.bridge.AppPreferences;
import app.feed.list3.TagFeedFragment;
import f.j.d.v.c.h.header.StatusHeaderDelegates;
import f.j.d.v.c.h.header.StatusHeaderModel;
import app.util.CollectionUtils;
import app.util.ViewUtils;

import java.util.Map;

public class HotTagFeedFragment extends TagFeedFragment implements HotTagHost {

  public StatusHeaderDelegates headerPresenter;
  public StatusHeaderModel headerCallback;
  public View headerView;

  public void initScrollListener() {
    headerCallback = new StatusHeaderModel();
    headerCallback.host = this;
    getRecyclerView().addOnChildAttachStateChangeListener(new HotTagAttachListener(this));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initScrollListener();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    releaseHeader();
  }

  public void addHeader() {
    // The null check means repeated loads and restores add at most one header per view.
    if (isHotTagSelected() && headerPresenter == null) {
      headerView = ViewUtils.inflate(getRecyclerView(), R.layout.layout_hot_status_header_new);
      headerPresenter = new StatusHeaderDelegates();
      headerPresenter.create(headerView);
      // The header is bound with a null model; only the callback, whose host is this fragment, is
      // passed.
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
      // headerPresenter is cleared after destroy, so addHeader can add a header to a recreated
      // view.
      headerPresenter.destroy();
      headerPresenter = null;
      headerView = null;
    }
  }

  @Override
  public void restoreFromMap(Map data) {
    super.restoreFromMap(data);
    if(!CollectionUtils.isEmpty(getPresenter().getItems())){
      addHeader();
    }
  }

  @Override
  public void onLoaded(boolean over, boolean flag) {
    if(over){
      addHeader();
    }
    // The header is added before super.onLoaded, so it is already in the adapter when the base
    // class handles the load.
    super.onLoaded(over, flag);
  }
}
