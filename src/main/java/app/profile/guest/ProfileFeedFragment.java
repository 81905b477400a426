/*
 * Shared base for the two profile feed tabs: a three-column grid of feeds with a spacer header and
 * a chain of refresh controllers. Subclasses supply the adapter, data source and empty-state view,
 * and override setUser to re-target their data. onViewCreated adds the grid decoration, passes the
 * item spacing to the adapter and attaches a scroll listener. Photo info handed in by
 * GuestProfileFragment is only stored here for later reads.
 */
package app.profile.guest;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.widget.NpaGridLayoutManager;

import app.common.ResourceUtils;
import app.page.BaseRecyclerFragment;
import app.page.controller.LoadingInterceptor;
import app.page.controller.PullInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.StateInterceptor;
import app.page.controller.VisibilityInterceptor;
import app.photo.cache.GridLayoutUtils;
import app.profile.empty.EmptyStateTips;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileFeedFragment extends BaseRecyclerFragment<Feed> {
  public QUser user;
  public int spacing;
  public PrePhotoInfo photoInfo;

  public void setUser(QUser user) {
    this.user = user;
  }

  @Override
  public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
    // Controllers are added in a fixed order: state, visibility, the optional pull controller,
    // then loading.
    List<RefreshInterceptor> controllers = new ArrayList<>();
    controllers.add(new StateInterceptor(this));
    controllers.add(new VisibilityInterceptor(this));
    // PullInterceptor is added only when hasOptionalController reports true.
    if (hasOptionalController()) {
      controllers.add(new PullInterceptor(this));
    }
    controllers.add(new LoadingInterceptor(this));
    return controllers;
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new NpaGridLayoutManager(getContext(), 3);
  }

  public PrePhotoInfo getPhotoInfo() {
    return photoInfo;
  }

  public QUser getUser() {
    return user;
  }

  public void setPhotoInfo(PrePhotoInfo photoInfo) {
    this.photoInfo = photoInfo;
  }

  @Override
  public EmptyStateTips getStateView() {
    return (EmptyStateTips) super.getStateView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The grid is measured from a 1dp gap across 3 columns. Element 0 sizes the decoration, and
    // element 1 becomes the per-item spacing.
    int[] spaces = GridLayoutUtils.computeGridSizes(DensityUtils.dpToPx(1.0F), 3);
    GridLayoutUtils.addGridDecoration(this, spaces[0], 3);
    spacing = spaces[1];
    // The spacer's minimum height equals the title bar height, which offsets the first grid row by
    // that amount.
    View headerView = new View(getActivity());
    headerView.setMinimumHeight(
        ResourceUtils.getDimenPx(R.dimen.title_bar_height));
    getWrapperAdapter().addHeaderView(headerView);
    // Attached after the header is added, so the wrapper adapter already includes the spacer.
    getWrapperAdapter().attachRecyclerView(getRecyclerView());
    // The adapter receives the spacing under extra key 100.
    getAdapter().putExtra(100, spacing);
    getRecyclerView().addOnScrollListener(new FeedScrollListener(this));
  }

  // Intentionally empty for profile feeds.
  @Override
  public void onReadyForContent() {}
}
