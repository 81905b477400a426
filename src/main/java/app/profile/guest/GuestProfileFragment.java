/*
 * Shows another user's profile as a collapsible header, run by GuestProfilePresenter, above a
 * pager with a posts tab and a likes tab. The user arrives from the "QUSER" argument in onCreate,
 * from the "user" saved-state key in initHeader, or later through refreshUser and bindUser.
 * onViewCreated selects the starting page, wires pull-to-refresh, builds the header and styles the
 * tab strip. EventBus is registered in onCreateView and unregistered in onDetach; in between,
 * events carrying this user's id refresh, resume or re-check the privacy of the pages. Three flags
 * carry state between a refresh request, the matching update event and showContent.
 */
package app.profile.guest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dalrario.kwik.app.fragment.recycler.widget.CustomSwipeRefreshLayout;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.profile.R;

import app.data.model.StringWrapper;
import app.data.model.TextHolder;
import app.data.model.UserError;
import app.feed.report.EventParams2;
import app.feed.user.FeedUserUtils;
import app.feed.user.FeedUtils;
import app.fragment.tab.pager.adapter.PagerFragmentAdapter;
import app.fragment.tab.pager.adapter.TabInfo;
import app.guest.profile.GuestProfileFeedPresenter;
import app.player.page.PlaybackListener;
import app.profile.event.UserUpdateEvent;
import app.profile.guest.presenter.GuestProfilePresenter;
import app.profile.pager.ProfilePagerHelper;
import app.util.DensityUtils;
import netinfo.NetworkUtils2;
import app.wire.message.RootMessage;
import app.proto.client.log.stat.event.message.ClickUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuestProfileFragment extends GuestProfileFeedPresenter<Feed> {
  /**
   * Computed once, when the class loads, as 16dp converted to pixels; setupTabs applies it as the
   * gap between tabs.
   */
  public static final int tabMargin = DensityUtils.dpToPx(16.0F);
  public QUser user;
  public Feed feed;
  public GuestProfilePresenter headerController;
  public CustomSwipeRefreshLayout swipeRefreshLayout;
  /**
   * Set when the user pulls to refresh and cleared by the matching UserUpdateEvent, which then
   * calls showContent.
   */
  public boolean refreshPending = false;
  public boolean fromDeepLink = false;
  /**
   * Set by every bindUser call and consumed once by showContent, which then jumps back to the
   * first tab unless the screen came from a deep link.
   */
  public boolean pendingTabReset = false;
  /**
   * Stays false until the first matching UserUpdateEvent, so only that first event chooses the
   * starting page.
   */
  public boolean profileLoaded = false;
  /**
   * Both tab infos are cached, so repeated createTabs calls reuse the first TabInfo objects and
   * the Bundle built on later calls goes unused.
   */
  public TabInfo postsTab;
  public TabInfo likesTab;

  public static GuestProfileFragment newInstance() {
    return new GuestProfileFragment();
  }

  @Override
  public RootMessage getOverlay() {
    // The user id is filled in only when a user is bound; type is set to 1 in every case.
    ClickUserInfo clientPage = new ClickUserInfo();
    if (user != null) {
      clientPage.userId = user.getUserId();
    }
    clientPage.type = 1;
    RootMessage rootMessage = new RootMessage();
    rootMessage.userInfo = clientPage;
    return rootMessage;
  }

  @Override
  public EventParams2 getPanel() {
    return FeedUtils.buildStatParams(feed);
  }

  @Override
  public int getWindowFlags() {
    return 1;
  }

  @Override
  public int getUiFlags() {
    return 4;
  }

  @Override
  public String getTitleText() {
    return "ks://profile";
  }

  @Override
  public String getSubtitle() {
    return getTitleText();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // onCreateView can run again when the view is recreated, and greenrobot EventBus throws if the
    // same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Binds the user, asks the header to reload it through showError, and then redraws the pager.
   */
  public void refreshUser(QUser user) {
    bindUser(user);
    showError();
    showContent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Arguments are optional here, so the user can stay null until refreshUser or the saved state
    // supplies one.
    if (getArguments() != null) {
      user = getArguments().getParcelable("QUSER");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saved under "user" rather than "QUSER"; initHeader reads this key back, and onCreate does
    // not.
    outState.putParcelable("user", user);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_profile;
  }

  @Override
  public List<TabInfo> createTabs() {
    // Both tabs share this bundle, and each tab fragment reads the user from "QUSER" in its own
    // onCreate. The user may still be null at this point.
    Bundle bundle = new Bundle();
    bundle.putParcelable("QUSER", user);

    List<TabInfo> tabInfos = new ArrayList<>();

    if (postsTab == null) {
      String postTitle = getString(R.string.posts);
      postsTab = new TabInfo<>(new PagerSlidingTabStrip.Tab(postTitle, postTitle),
          PostedFeedFragment.class, bundle);
    }
    tabInfos.add(postsTab);

    if (likesTab == null) {
      String likeTitle = getString(R.string.likes);
      likesTab = new TabInfo<>(new PagerSlidingTabStrip.Tab(likeTitle, likeTitle),
          LikedFeedFragment.class, bundle);
    }
    tabInfos.add(likesTab);

    return tabInfos;
  }

  @Override
  public void showLoading() {
    ProfilePagerHelper.clearPages(viewPager);
  }

  @Override
  public void showError() {
    // Does nothing until both a user and the header exist; otherwise it makes the header reload
    // the profile.
    if (null == user) return;
    if (headerController != null) {
      headerController.refreshProfile();
    }
  }

  @Override
  public void showContent() {
    if (user == null) {
      return;
    }
    AppBarLayout appBarLayout = getView().findViewById(R.id.app_bar_layout);
    // Expands the app bar fully without animation before the pages are rebound.
    appBarLayout.setExpanded(true, false);
    // Example: bindUser sets pendingTabReset; the next showContent moves to page 0 and clears the
    // flag, so later calls leave the page alone. Deep-link screens skip this reset, and their flag
    // stays set.
    if (!fromDeepLink && pendingTabReset) {
      pendingTabReset = false;
      viewPager.setCurrentItem(0, false);
    }
    ProfilePagerHelper.bindUser(user, viewPager);
  }

  public final void setupTabs() {
    tabStrip.setTabSpaceMargin(tabMargin);
    tabStrip.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    tabStrip.setMode(0);
  }

  public void setFromDeepLink(boolean fromDeepLink) {
    this.fromDeepLink = fromDeepLink;
  }

  public void onBackPressed() {
    // Inside a PlaybackListener parent, back is reported to that parent instead of being passed to
    // the activity.
    if (getParentFragment() instanceof PlaybackListener) {
      ((PlaybackListener) getParentFragment()).onFinished();
    } else {
      getActivity().onBackPressed();
    }
  }

  public final void initHeader(Bundle savedInstanceState) {
    RelativeLayout titleRoot = getView().findViewById(R.id.title_root);
    AppBarLayout appBarLayout = getView().findViewById(R.id.app_bar_layout);
    headerController = new GuestProfilePresenter(titleRoot, appBarLayout);
    // Needs swipeRefreshLayout already assigned, which is why onViewCreated looks it up before
    // calling this method.
    headerController.create(swipeRefreshLayout);
    headerController.bind(null, this);

    // A user restored from saved state replaces whatever the arguments supplied.
    if (savedInstanceState != null && savedInstanceState.getParcelable("user") != null) {
      user = (QUser) savedInstanceState.getParcelable("user");
      headerController.setUser(user);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserUpdateEvent userUpdateEvent) {
    // Ignores updates for other users, or any update that arrives while no user is bound.
    if (user == null || !TextUtils.equals(userUpdateEvent.user.getUserId(), user.getUserId())) {
      return;
    }

    // Privacy is refreshed from the fragment's own user object, not from the user carried by the
    // event.
    ProfilePagerHelper.refreshPrivacy(user, viewPager);
    if (!profileLoaded) {
      viewPager.setCurrentItem(ProfilePagerHelper.needsHint(user, viewPager));
    }
    profileLoaded = true;
    // Completes a pull-to-refresh: the swipe listener sets the flag, and this event redraws the
    // content.
    if (refreshPending) {
      refreshPending = false;
      showContent();
    }
  }

  @Override
  public void onDetach() {
    EventBus.getDefault().unregister(this);
    super.onDetach();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (headerController != null) {
      headerController.release();
    }
  }

  @Override
  public void reloadCurrentPage() {
    if (user != null) {
      super.reloadCurrentPage();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Chooses the starting page before the header exists, while user may still be null.
    viewPager.setCurrentItem(ProfilePagerHelper.needsHint(user, viewPager));

    swipeRefreshLayout = view.findViewById(R.id.top_refresh_layout);
    swipeRefreshLayout.setRefreshing(false);
    // A pull marks the refresh as pending and reloads the header; the UserUpdateEvent handler
    // finishes the cycle.
    swipeRefreshLayout.setOnRefreshListener(() -> {
      refreshPending = true;
      headerController.refreshProfile();
    });

    // Order matters: the swipe layout has to be found before initHeader passes it to the header.
    initHeader(savedInstanceState);
    setupTabs();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    // headerController exists only after onViewCreated, so calling this method earlier fails.
    headerController.setHeaderClickListener(clickListener);
  }

  @Override
  public void onPageSelected(int position) {
    // A PlaybackListener parent is always told page 0, whatever position was selected.
    if (getParentFragment() instanceof PlaybackListener) {
      ((PlaybackListener) getParentFragment()).onPageChanged(0);
    } else {
      super.onPageSelected(position);
    }
  }

  @Override
  public void bindUser(QUser user) {
    // A null user is ignored, which keeps the previously bound user and leaves pendingTabReset
    // unchanged.
    if (user == null) {
      return;
    }
    this.user = user;
    pendingTabReset = true;
    if (headerController != null) {
      headerController.setUser(user);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TextHolder textHolder) {
    // Resumes the pages only when the event text equals this user's id and a network is available.
    if (user != null && user.getUserId().equals(textHolder.text)
        && NetworkUtils2.isNetworkAvailable()) {
      ProfilePagerHelper.resumePages(viewPager);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(StringWrapper wrapper) {
    // Also requires the pager to have an adapter, because refreshPages works on its pages.
    if (user != null
        && user.getUserId().equals(wrapper.value)
        && NetworkUtils2.isNetworkAvailable() && viewPager.getAdapter() != null) {
      ProfilePagerHelper.refreshPages(viewPager);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserError userError) {
    // Drops null, mismatched or failed results.
    if (userError == null || userError.user == null || user == null
        || !userError.user.mId.equals(user.getUserId())
        || userError.failed) {
      return;
    }

    // Pages are resumed and privacy rechecked only when the follow status equals 2 and the user is
    // hidden.
    if (FeedUserUtils.getFollowStatus(userError.user) == 2
        && user.isHidden()) {
      ProfilePagerHelper.resumePages(viewPager);
      ProfilePagerHelper.refreshPrivacy(user, viewPager);
    }
  }

  @Override
  public void bindFeed(Feed feed) {
    this.feed = feed;
  }

  @Override
  public void bindPrePhotoInfo(PrePhotoInfo prePhotoInfo) {
    // Relies on createTabs placing the posts tab first, so page 0 is always a PostedFeedFragment.
    if (viewPager.getAdapter().getCount() > 0) {
      ((PostedFeedFragment) ((PagerFragmentAdapter) viewPager.getAdapter()).getFragmentAt(0))
          .setPhotoInfo(prePhotoInfo);
    }
  }
}
