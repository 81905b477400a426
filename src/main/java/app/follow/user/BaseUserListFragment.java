/*
 * Shared base for the user list screens: a recycler list of QUser filled by a presenter that
 * subclasses supply. It adds keyword search in place, an EventBus subscription for relation
 * updates and, on the current user's own page, an extra header list and a recommendation empty
 * state. onCreate reads the profile user id from the arguments and decides isSelfPage.
 * onCreateView registers on EventBus, onViewCreated builds the placeholder controller, and
 * onDestroyView unregisters and drops the header list. Each finished load refreshes the header
 * items, lets the subclass update a count on the own page and re-applies any active search
 * keyword.
 */
package app.follow.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.follow.widget.SearchActionBar;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;
import com.dalrario.retrofit.model.KwaiException;

import app.common.PlatformSource;
import app.data.model.UserError;
import app.feed.report.LogUtils;
import app.feed.user.FeedUserUtils;
import app.friends.recommend.RecommendFriendsFragment;
import app.core.main.net.info.ErrorInfoHelper;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.list.ListRefreshListener;
import app.platform.list.EmptyListController;
import app.platform.recommend.PlatformRecommendAdapter;
import app.profile.empty.EmptyStateTips;
import app.tab.ListFilter;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseUserListFragment extends BaseRecyclerFragment<QUser>
    implements SearchActionBar.SearchListener {
  /**
   * True while the search bar is open. triggerSearch then shows the empty placeholder for a search
   * with no hits instead of hiding it.
   */
  public boolean isPaused;
  public boolean isSelfPage;
  public ListRefreshListener listener;
  public EmptyListController placeholderView;
  public RecyclerView headerRecyclerView;
  public String searchKeyword;
  /**
   * Keeps only users whose name contains the keyword, ignoring case.
   */
  public ListFilter<QUser> searchFilter = new UserSearchFilter(this);
  public String userId;
  public PlatformRecommendAdapter userAdapter;

  /** 更新placeholder状态 */
  public final void updatePlaceholder() {
    if (getAdapter().isEmpty()) {
      placeholderView.showEmpty();
    } else {
      placeholderView.hideEmpty();
    }
  }

  public final void refreshIfSelfPage() {
    // The user id is compared against the current user at call time. The count is skipped while
    // the presenter is still loading, so it is taken from a settled item list.
    if (!getPresenter().isLoading() && TextUtils.equals(userId, Me.getInstance().getUserId())) {
      updateCount();
    }
  }

  @Override
  public boolean canForwardCallbacks() {
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The registration is guarded because EventBus rejects a second register of the same
    // subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  public abstract String getEmptyContentText();

  public abstract String getEmptyTitleText();

  public abstract String getTitleText2();

  @Override
  public void onLoaded(boolean empty, boolean refresh) {
    super.onLoaded(empty, refresh);
    setupRecyclerView();
    refreshIfSelfPage();
    // A keyword typed before or during the load is applied again to the fresh items.
    if (!TextUtils.isEmpty(searchKeyword)) {
      triggerSearch();
    }
  }

  public final void setupRecyclerView() {
    if (isSelfPage) {
      // The header list is created and added to the wrapper adapter once per view. Later loads only
      // replace its items.
      if (headerRecyclerView == null || userAdapter == null) {
        headerRecyclerView = new RecyclerView(getContext());
        userAdapter = new PlatformRecommendAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        headerRecyclerView.setLayoutManager(layoutManager);
        headerRecyclerView.setAdapter(userAdapter);
        getWrapperAdapter().addHeaderView(headerRecyclerView);
      }

      // This runs on every load, so the header always shows the current result of
      // PlatformSource.getFriends().
      userAdapter.setItems(PlatformSource.getFriends());
      userAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments must hold a FollowIntentParams under "extra_follow_params". Its source field
    // becomes the user whose list is shown.
    userId = ((FollowIntentParams) getArguments().getParcelable("extra_follow_params")).source;
    isSelfPage = TextUtils.equals(Me.getInstance().getUserId(), userId);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserError userError) {
    // Events that carry an error are ignored; only successful relation changes update a row.
    if (userError.error != null) {
      return;
    }

    // Only the first row with a matching user id is updated, and then the whole adapter is
    // refreshed.
    for (QUser user : getAdapter().getItems2()) {
      if (user.getUserId().equals(userError.user.mId)) {
        user.setRelation(FeedUserUtils.getFollowStatus(userError.user));
        getAdapter().notifyDataSetChanged();
        break;
      }
    }
  }

  @Override
  public void onSearchClosed() {
    isPaused = false;
    // Pull to refresh comes back once search closes; onSearchOpened turns it off.
    getRefreshLayout().setEnabled(true);
  }

  public final void removeFollowEmptyHint() {
    // This is called when a load starts. If the own page has no items yet, the header list is
    // emptied so that it does not sit above the empty state.
    if (isSelfPage && CollectionUtils.isEmpty(getPresenter().getItems())) {
      if (userAdapter != null) {
        userAdapter.clearItems();
        userAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public EmptyStatePresenter createStateView() {
    // The own page gets the recommendation empty state, which RecommendUserPopupTask fills later.
    // Other pages get a static tip built from the subclass texts.
    if (isSelfPage) {
      return createRecommendEmptyView();
    }
    return createDefaultEmptyView();
  }

  @Override
  public void onSearchOpened() {
    isPaused = true;
    getRefreshLayout().setEnabled(false);
  }

  @Override
  public void onDestroyView() {
    // The header fields are released and nulled so that setupRecyclerView builds a new header for
    // the next view.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
    if (userAdapter != null) {
      userAdapter.releasePresenters();
    }
    if (headerRecyclerView != null) {
      headerRecyclerView.setAdapter(null);
    }
    headerRecyclerView = null;
    userAdapter = null;
  }

  public final EmptyStatePresenter createRecommendEmptyView() {
    return new RecommendFriendsFragment(this, R.string.recommend_users, 1, 0);
  }

  public final EmptyStatePresenter createDefaultEmptyView() {
    String emptyTitleText = getEmptyTitleText();
    String emptyContentText = getEmptyContentText();
    EmptyStateTips tips = new EmptyStateTips(
        this,
        DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_person,
            R.color.color_000000_alpha_12),
        emptyTitleText, emptyContentText, null, null);
    tips.setTopPadding(DensityUtils.dpToPx(127.0F));
    return tips;
  }

  public final void triggerSearch() {
    searchFilter.filter(this, searchKeyword);
    // With search open, an empty result shows the placeholder. With search closed, the placeholder
    // is always hidden.
    if (isPaused) {
      updatePlaceholder();
    } else {
      placeholderView.hideEmpty();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getRecyclerView().setVerticalScrollBarEnabled(false);
    placeholderView = new EmptyListController(getRecyclerView());
    // Only a listener set through setListener before this point is registered on the presenter
    // here.
    if (listener != null) {
      getPresenter().registerObserver(listener);
    }
  }

  public void setListener(ListRefreshListener listener) {
    this.listener = listener;
  }

  public abstract void updateCount();

  @Override
  public void onTextChanged(String keyword) {
    searchKeyword = keyword;
    triggerSearch();
  }

  @Override
  public void onLoading(boolean empty, boolean refresh) {
    super.onLoading(empty, refresh);
    removeFollowEmptyHint();
  }

  @Override
  public void onError(boolean empty, Throwable err) {
    super.onError(empty, err);
    LogUtils.logError("user list fragment", err);
    if (err instanceof KwaiException) {
      KwaiException kwaiException = (KwaiException) err;
      // Only a KwaiException whose code ErrorInfoHelper treats as fatal closes the activity. Other
      // errors are only logged and handled by the base class.
      if (ErrorInfoHelper.isFatalErrorCode(kwaiException.mErrorCode)) {
        getActivity().finish();
      }
    }
  }
}
