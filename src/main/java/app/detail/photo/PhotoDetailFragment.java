/*
 * Hosts an outer ViewPager in which page 0 is the PhotoDetailFragment2 photo list. Page 1, a guest
 * profile fragment bound to the current feed, exists only when the initial tab is neither 0 nor
 * 23. showingProfile decides which child answers the window, UI, overlay, panel and title queries,
 * with fixed fallbacks when that child is missing. Three pager listeners and the inner recycler's
 * onPageChanged share scrollReady, switchPending and currentPosition to load, pause and resume the
 * profile and to drive PlaySessionTracker. Setup runs in this order: onAttach, then onCreate, then
 * onViewCreated.
 */
package app.detail.photo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.CustomScrollViewPager;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;
import app.state.BoolValue;
import app.detail.feed.FeedLogParams;
import app.detail.feed.PagerStateHolder;
import app.detail.photo.pager.PhotoDetailPagerPresenter;
import app.detail.logging.PlaySessionTracker;
import app.proxy.ProxyRegistry;
import app.player.page.PhotoPageParams;
import app.player.page.PlaybackListener;
import app.guest.profile.GuestProfileFeedPresenter;
import app.feed.report.EventParams2;
import app.feed.report.FragmentFactory;
import app.feed.report.PositionProvider;
import app.feed.user.FeedUserUtils;
import app.wire.message.RootMessage;
import app.slide.back.core.TabHelper;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 详情页根Fragment */
public class PhotoDetailFragment extends ListeningBaseFragment
    implements PageRecyclerView.PageChangeListener, PositionProvider, PlaybackListener {

  /**
   * Captured on the first inner onPageChanged; until then getCurrentPage returns -1.
   */
  public PageRecyclerView pageRecycler;
  public FragmentManager.FragmentLifecycleCallbacks pagerListener;

  public GuestProfileFeedPresenter profileFragment;
  public PhotoDetailFragment2 photoFragment;
  public CustomScrollViewPager viewPager;

  public PlaySessionTracker pageLogger;
  public PagerStateHolder pageMonitor;
  public TabHelper tabHost;

  public PhotoDetailActivity activity;

  /**
   * Set true by onPageChanged(int) and onFinished, false by switchToPhoto and selectPhotoTab.
   */
  public boolean showingProfile = false;
  /**
   * Set only when the inner recycler settles idle on a page; the scroll listener clears it after
   * acting.
   */
  public boolean scrollReady;
  /**
   * Set by onBackPressed so the next scroll frame passes shouldSwitchPage at any offset.
   */
  public boolean switchPending;

  /**
   * Inner page index from the last onPageChanged; used to find the current feed in the photo
   * adapter.
   */
  public int currentPosition;
  /**
   * Taken from PhotoPageParams.requestId, and 0 when no params exist. Values 0 and 23 give a
   * single-page pager, and 23 also makes back finish the activity.
   */
  public int initialTab;
  public int holderId;
  public boolean returnFromProfile;

  /**
   * These static accessors let the listener classes in this package read and change the fragment's
   * state.
   */
  public static GuestProfileFeedPresenter getProfileFragment(PhotoDetailFragment fragment) {
    return fragment.profileFragment;
  }

  public static CustomScrollViewPager getViewPager(PhotoDetailFragment fragment) {
    return fragment.viewPager;
  }

  public static PagerStateHolder getPageMonitor(PhotoDetailFragment fragment) {
    return fragment.pageMonitor;
  }

  public static PhotoDetailFragment2 getPhotoFragment(PhotoDetailFragment fragment) {
    return fragment.photoFragment;
  }

  public static void pauseProfileFragment(PhotoDetailFragment fragment) {
    fragment.pauseProfile();
  }

  public static TabHelper getTabHelper(PhotoDetailFragment fragment) {
    return fragment.tabHost;
  }

  public static void resumeProfileFragment(PhotoDetailFragment fragment) {
    fragment.resumeProfile();
  }

  public static boolean shouldSwitchPageFor(PhotoDetailFragment fragment, float positionOffset) {
    return fragment.shouldSwitchPage(positionOffset);
  }

  /**
   * The setters return the value they stored.
   */
  public static boolean setSwitchPending(PhotoDetailFragment fragment, boolean switchPending) {
    fragment.switchPending = switchPending;
    return switchPending;
  }

  public static boolean setScrollReady(PhotoDetailFragment fragment, boolean scrollReady) {
    fragment.scrollReady = scrollReady;
    return scrollReady;
  }

  /**
   * Only the holder id travels in the arguments; onCreate and onViewCreated rebuild everything
   * else.
   */
  public static PhotoDetailFragment newInstance(int holderId) {
    PhotoDetailFragment fragment = new PhotoDetailFragment();
    Bundle args = new Bundle();
    // Same key that onCreate() reads back into holderId.
    args.putInt("key_arg_holder", holderId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getWindowFlags() {
    // When the needed child is missing, fixed values stand in: 1 on the profile side and 4 on the
    // photo side.
    return showingProfile
        ? (profileFragment == null ? 1 : profileFragment.getWindowFlags())
        : (photoFragment == null ? 4 : photoFragment.getWindowFlags());
  }

  @Override
  public RootMessage getOverlay() {
    return showingProfile
        ? (profileFragment != null ? profileFragment.getOverlay() : null)
        : (photoFragment != null ? photoFragment.getOverlay() : null);
  }

  @Override
  public int getUiFlags() {
    // The fixed fallbacks are 4 for a missing profile and 7 for a missing photo child.
    return showingProfile
        ? (profileFragment == null ? 4 : profileFragment.getUiFlags())
        : (photoFragment == null ? 7 : photoFragment.getUiFlags());
  }

  @Override
  public EventParams2 getPanel() {
    return showingProfile
        ? (profileFragment != null ? profileFragment.getPanel() : null)
        : (photoFragment != null ? photoFragment.getPanel() : null);
  }

  @Override
  public String getSubtitle() {
    // Only the profile side supplies its own subtitle; the photo side uses the base one.
    if (showingProfile && profileFragment != null) {
      return profileFragment.getSubtitle();
    }
    return super.getSubtitle();
  }

  @Override
  public String getTitleText() {
    if (showingProfile) {
      return profileFragment == null ? "ks://profile" : profileFragment.getTitleText();
    }
    return photoFragment == null ? "ks://photo" : photoFragment.getTitleText();
  }

  public void onBackPressed() {
    // With tab 23 the pager has no profile page, so back closes the activity. Otherwise the switch
    // is flagged and the pager animates to page 1.
    if (initialTab == 23) {
      getActivity().finish();
    } else {
      switchPending = true;
      viewPager.setCurrentItem(1, true);
    }
  }

  public int getCurrentPage() {
    return pageRecycler != null ? pageRecycler.getCurrentItem() : -1;
  }

  public final boolean isCurrentFeedInvalid() {
    // Only an item that reports isTop counts here, and a null item does not. Loading, pausing and
    // resuming the profile all return early on such items.
    DetailFeed item = ((PhotoDetailPagerPresenter) photoFragment.getAdapter()).getItem(currentPosition);
    return item != null && item.isTop();
  }

  public boolean isOnProfileTab() {
    return viewPager.getCurrentItem() == 1;
  }

  public void switchToPhoto() {
    showingProfile = false;
    pageLogger.pauseSession();
  }

  /** 加载当前 feed 的 profile */
  public final void loadProfileFeed() {
    if (isCurrentFeedInvalid()) {
      return;
    }
    if (this.profileFragment != null) {
      PhotoDetailPagerPresenter adapter = (PhotoDetailPagerPresenter) photoFragment.getAdapter();
      // Checks currentPosition against the adapter count before the item is read.
      if (currentPosition < adapter.getItemCount()) {
        DetailFeed item = adapter.getItem(currentPosition);
        Feed feed = item.getFeed();
        profileFragment.bindUser(FeedUserUtils.convertToQUser(feed.mUser));
        profileFragment.bindFeed(feed);
        // The profile gets the feed's user, converted to a QUser, and the feed itself, and then
        // shows its loading state.
        profileFragment.showLoading();
      }
    }
  }

  public final void pauseProfile() {
    if (isCurrentFeedInvalid()) {
      return;
    }

    if (profileFragment != null) {
      // Runs when a switch fires during a scroll and puts the profile into its content state.
      profileFragment.showContent();
    }
  }

  public final void resumeProfile() {
    if (isCurrentFeedInvalid()) {
      return;
    }

    if (profileFragment != null) {
      // Runs when the outer pager selects a page other than 0. It shows the error state and then
      // binds the activity's pre-photo info.
      profileFragment.showError();
      profileFragment.bindPrePhotoInfo(activity.getPrePhotoInfo());
    }
  }

  public void selectPhotoTab(int tabIndex) {
    showingProfile = false;
    pageLogger.endSession(tabIndex);
  }

  /**
   * 图片详情页和个人photo页tab日志
   *
   * @param position 选中的tab
   */
  public void logPageSelected(int position) {
    // Logging is skipped when the photo child or its current feed is missing. Position 0 logs
    // category "DETAIL" and any other position logs "PROFILE", each with the photo id appended.
    if (photoFragment == null) {
      return;
    }
    Feed currentFeed = photoFragment.getCurrentFeed();
    if (currentFeed == null) {
      return;
    }

    String tabName;
    if (position == 0) {
      tabName = "DETAIL";
    } else {
      tabName = "PROFILE";
    }

    AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
    builder.setParams(FeedLogParams.appendPhotoId(tabName, currentFeed));
    builder.setCategory(tabName);
    builder.setExtra(FeedLogParams.buildLogParams(currentFeed));
    AnalyticsEvent event = builder.build();
    Analytics.getInstance().logEvent(event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BoolValue event) {
    if (viewPager != null) {
      viewPager.setCanScroll(!event.flag);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the callbacks registered in onCreate().
    getChildFragmentManager().unregisterFragmentLifecycleCallbacks(pagerListener);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the register call in onViewCreated, so a recreated view registers once more
    // without leaving a duplicate subscriber.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Makes onResume() resume the session for whichever tab is then current, with index 1, and then
    // clear the flag.
    returnFromProfile = true;
    pageLogger.pauseSession();
  }

  @Override
  public void onFinished() {
    showingProfile = true;
    pageLogger.pauseSession();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (returnFromProfile) {
      // Page 0 ends the session through selectPhotoTab, and any other page through onPageChanged,
      // which also marks the profile as showing.
      if (viewPager.getCurrentItem() == 0) {
        selectPhotoTab(1);
      } else {
        onPageChanged(1);
      }
    }
    returnFromProfile = false;
  }

  public final boolean shouldSwitchPage(float positionOffset) {
    // With scrollReady true and switchPending false, offset 0.005 gives false and 0.02 gives true.
    // With switchPending true any offset passes, and with scrollReady false the result is always
    // false.
    return scrollReady && (switchPending || positionOffset > 0.01f);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires the arguments set by newInstance; without them getArguments() is null and this line
    // throws.
    this.holderId = getArguments().getInt("key_arg_holder");
    PhotoPageParams params = PhotoPageParams.find(this.holderId);
    if (params != null) {
      initialTab = params.requestId;
    }
    pagerListener = new ProfileFragmentCallbacks(this);
    // Registered non-recursively, so only direct children of this fragment reach
    // ProfileFragmentCallbacks; onDestroy removes the registration.
    getChildFragmentManager().registerFragmentLifecycleCallbacks(pagerListener, false);
  }

  @Override
  public void onPageChanged(int tabIndex) {
    showingProfile = true;
    pageLogger.endSession(tabIndex);
  }

  @Override
  public int getPosition() {
    // This fragment always reports position 0.
    return 0;
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    ((BaseActivity) getActivity())
        .addBackPressCallback(
            () -> {
              // Back on the profile page returns to the photo page and consumes the event.
              // Otherwise it returns false so other callbacks may handle it.
              if (isOnProfileTab()) {
                viewPager.setCurrentItem(0, true);
                return true;
              }
              return false;
            });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host context must be a PhotoDetailActivity, or the cast throws. The tracker is created
    // and sends its session info as soon as the fragment attaches.
    this.activity = (PhotoDetailActivity) context;
    this.pageLogger = new PlaySessionTracker(activity);
    this.pageLogger.sendSessionInfo();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_photo_detail_container, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EventBus.getDefault().register(this);
    this.tabHost = activity.getTabHelper();
    // The inflated layout root is itself the pager.
    this.viewPager = (CustomScrollViewPager) view;
    this.pageMonitor = new PagerStateHolder(viewPager);
    this.viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));
    this.viewPager.addOnPageChangeListener(new DetailPageSelectListener(this));
    this.viewPager.addOnPageChangeListener(new DetailPageScrollListener(this));

    // Reuses children that FragmentPagerAdapter restored under its tags, so a recreated view does
    // not add duplicates. Pager id 100 with item 0 gives the tag "android:switcher:100:0".
    this.photoFragment =
        (PhotoDetailFragment2) getChildFragmentManager().findFragmentByTag(makeFragmentTag(viewPager.getId(), 0L));
    if (this.photoFragment == null) {
      this.photoFragment = PhotoDetailFragment2.newInstance(this.holderId);
    }

    // Tabs 0 and 23 leave profileFragment null, so every profile path returns without acting.
    if (initialTab == 0 || initialTab == 23) {
      this.viewPager.setAdapter(new DetailPagerAdapter(getChildFragmentManager(), 1));
    } else {
      profileFragment =
          (GuestProfileFeedPresenter) getChildFragmentManager().findFragmentByTag(makeFragmentTag(viewPager.getId(), 1L));
      if (profileFragment == null) {
        profileFragment = ProxyRegistry.get(ProfileModuleBridge.class).createProfileFragment();
      }
      this.viewPager.setAdapter(new DetailPagerAdapter(getChildFragmentManager(), 2));
    }
    // The pager always starts on the photo page.
    viewPager.setCurrentItem(0);
  }

  public static String makeFragmentTag(int viewId, long id) {
    // Follows FragmentPagerAdapter's default tag format, in which item ids equal positions.
    return "android:switcher:" + viewId + ":" + id;
  }

  @Override
  public void onPageChanged(PageRecyclerView recyclerView, int position, int currentItem) {
    // Records the inner page and marks the photo side as showing. The session is ended with tab 0.
    currentPosition = position;
    if (pageRecycler == null) {
      pageRecycler = recyclerView;
    }
    switchToPhoto();
    selectPhotoTab(0);
    // The profile loads, and scrollReady is set, only when the inner recycler is idle (state 0); a
    // page change during a scroll does neither.
    if (pageRecycler.getScrollState() == 0) {
      scrollReady = true;
      loadProfileFeed();
    }
  }

  /**
   * Hands back the existing photo and profile fragments by position instead of creating new ones.
   * The count is fixed at construction, 1 or 2, so position 1 is requested only when a profile
   * page exists.
   */
  public class DetailPagerAdapter extends FragmentPagerAdapter implements FragmentFactory {

    public Fragment currentFragment;
    public boolean updating;
    public int tabCount;

    public DetailPagerAdapter(FragmentManager fm, int count) {
      super(fm);
      this.tabCount = count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // updating is true only between startUpdate(container) and finishUpdate(container). Outside
      // that window the fragment is returned without the base class adding it.
      if (!this.updating) {
        return getItem(position);
      } else {
        return super.instantiateItem(container, position);
      }
    }

    @Override
    public void startUpdate(ViewGroup container) {
      super.startUpdate(container);
      this.updating = true;
    }

    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return getPhotoFragment(PhotoDetailFragment.this);
        case 1:
          return getProfileFragment(PhotoDetailFragment.this);
        default:
          return null;
      }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
      Fragment fragment = (Fragment) object;
      // Remembers the primary page's fragment for getFragment.
      if (fragment != currentFragment) {
        currentFragment = fragment;
      }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
      try {
        // An IllegalStateException from committing the pending transaction is reported to Bugly
        // instead of crashing. updating is reset either way.
        super.finishUpdate(container);
      } catch (IllegalStateException e) {
        e.printStackTrace();
        Bugly.postCaughtException(e);
      }
      this.updating = false;
    }

    @Override
    public int getCount() {
      return tabCount;
    }

    @Override
    public Fragment getFragment() {
      return this.currentFragment;
    }

    @Override
    public Fragment getFragmentAt(int position) {
      return getItem(position);
    }
  }
}
