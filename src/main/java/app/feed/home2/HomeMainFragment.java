/*
 * Hosts the home screen's tab pager, title bar and tab strip, and routes their events to logging,
 * search and the language sheet. onCreate builds the HomeTabsCreator that supplies the tabs.
 * onViewCreated binds the title-bar views, wires the pager listener, styles the strip and attaches
 * TabSwitchListener, in that order. Tab taps and swipes both end in onPageSelected and are told
 * apart by pendingTabClick. TabSwitchListener reads and sets pendingSelectTab through the static
 * accessors. EventBus events restyle the title bar, mark the first tab's badge dot and switch
 * tabs.
 */
package app.feed.home2;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.language.wiget.LanguageChangeButton;
import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.dalrario.kwik.module.impl.search.SearchModuleBridge;

import app.activity.BaseActivity;
import app.activity.statusbar.StatusBarHelper;
import app.page.BaseRecyclerFragment;
import app.page.RecyclerMarker;
import app.fragment.tab.pager.BaseFeedPresenter;
import app.fragment.tab.pager.adapter.TabInfo;
import app.fragment.tab.pager.strip.DotTextView;
import app.sheet.ListeningBaseFragment;
import f.j.d.badge.BadgeChangeEvent;
import f.j.d.badge.BadgeManager;
import app.data.model.Blank;
import app.data.model.Level;
import app.data.model.Nothing;
import app.data.model.PageCursor;
import app.data.model.Stub;
import app.common.ResourceUtils;
import app.bridge.DeviceConfig;
import app.feed.single.BaseFeedFragment;
import app.feed.model3.FeedFlag;
import app.ui.drawable.DrawableFactory;
import app.home.flags.ConfigurableFlag;
import app.language.select.LanguageSelectForOldUserFragment;
import app.home.tabs2.HomeTabItem;
import app.home.tabs2.HomeTabsCreator;
import app.home.tabs2.TabStripPageTracker;
import app.launch.lifecycle.AppStateEvent;
import app.proxy.ProxyRegistry;
import app.prefetch.FeedPrefetcher;
import app.home.feed.HomeTabLogger;
import app.home.feed.HomeTabNavigator;
import app.util.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on EventBus in onCreate and unregisters in onDestroy. pageAdapter exists only after
 * onCreate, and the views only after onViewCreated.
 */
public final class HomeMainFragment extends BaseFeedPresenter
    implements RecyclerMarker, HomeTabsCreator.TabClickListener {
  /**
   * Converted from 15 dp once, when the class loads; used as the tab spacing outside the isUVideo
   * layout.
   */
  public static final int tabSpacing = DensityUtils.dpToPx(15.0F);
  public HomeTabNavigator tabSwitchTracker;
  public PageChangeListener pageChangeListener;
  public HomeTabsCreator pageAdapter;
  public TabStripPageTracker tabAdapter;
  public boolean tabSwitchLocked;
  /**
   * Set by onTabClick, so the next onPageSelected knows the change came from a tap and skips its
   * swipe log.
   */
  public boolean pendingTabClick;
  /**
   * Set by TabSwitchListener on scroll state 1 and cleared after it logs the tab at state 0.
   */
  public boolean pendingSelectTab;
  public LanguageChangeButton languageButton;
  public ImageView searchView;
  public ImageView leftShadow;
  public ImageView rightShadow;
  public View titleBar;

  public HomeMainFragment() {
    tabSwitchTracker = new HomeTabNavigator();
  }

  /**
   * Static accessors let TabSwitchListener read and write this fragment's fields; each setter
   * returns the value it stored.
   */
  public static HomeTabsCreator getPageAdapter(HomeMainFragment fragment) {
    return fragment.pageAdapter;
  }

  public static TabStripPageTracker getTabAdapter(HomeMainFragment fragment) {
    return fragment.tabAdapter;
  }

  public static boolean isPendingSelect(HomeMainFragment fragment) {
    return fragment.pendingSelectTab;
  }

  public static boolean isPendingTabClick(HomeMainFragment fragment) {
    return fragment.pendingTabClick;
  }

  public static boolean setPendingSelect(HomeMainFragment fragment, boolean pendingSelectTab) {
    fragment.pendingSelectTab = pendingSelectTab;
    return pendingSelectTab;
  }

  public static boolean setPendingTabClick(HomeMainFragment fragment, boolean pendingTabClick) {
    fragment.pendingTabClick = pendingTabClick;
    return pendingTabClick;
  }

  @Override
  public int getLayoutId() {
    return R.layout.home_main_fragment;
  }

  @Override
  public int getTabCount() {
    return 2;
  }

  @Override
  public int getPageType() {
    // With no current child the base page type is used; otherwise the child, cast to
    // ListeningBaseFragment, decides.
    if (getCurrentFragment() == null) {
      return super.getPageType();
    }
    return ((ListeningBaseFragment) getCurrentFragment()).getPageType();
  }

  @Override
  public List<TabInfo> createTabs() {
    return pageAdapter.buildTabItems();
  }

  public void refreshCurrentTab() {
    // Only a BaseFeedFragment has a player to reset; other children are left alone.
    Fragment fragment = getCurrentFragment();
    if (fragment instanceof BaseFeedFragment) {
      ((BaseFeedFragment) fragment).resetPlayer();
    }
  }

  public void setDefaultTab(String tabId) {
    setInitialTabId(tabId);
  }

  /** Moves an already shown home to the tab; before its views exist the default tab applies. */
  public void setTargetTab(String tabId) {
    if (viewPager != null) {
      selectTab(tabId);
    }
  }

  public HomeTabItem getCurrentTabInfo() {
    // Depends on pageAdapter from onCreate, so it must not run earlier.
    return pageAdapter.getTabItems().get(getCurrentItem());
  }

  @Override
  public String getPageUrl() {
    if (isAdded()) {
      try {
        // The fixed hot-tab path below is returned when the fragment is not added or when
        // getTabKey throws; the exception is printed.
        return "ks://home/" + getTabKey(getCurrentItem());
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
    return "ks://home/hot";
  }

  public final void initViews() {
    // Runs from onViewCreated, after the views are bound. initPager reads the current tab through
    // pageAdapter.
    initTitleBarViews();
    initPager();
    styleTabStrip();
    initTabAdapter();
  }

  public final void initTabAdapter() {
    // TabSwitchListener gets this fragment so it can reach pageAdapter, tabAdapter and
    // pendingSelectTab.
    tabAdapter = new TabStripPageTracker(tabStrip);
    tabStrip.addScrollListener(new TabSwitchListener(this));
  }

  public final void initTitleBarViews() {
    languageButton.setOnClickListener(v -> onLanguageClick());
    // Shown only when ConfigurableFlag is on, which is when DeviceConfig.isUVideo is true.
    languageButton.setVisibility(
        new ConfigurableFlag().isEnabled() ? View.VISIBLE : View.GONE);
    // The left shadow follows the language button, so both hide together.
    getView().findViewById(R.id.left_shadow_view).setVisibility(languageButton.getVisibility());
    searchView.setImageDrawable(
        DrawableFactory.createProgressRingFromDrawable(
            ResourceUtils.getDrawableRes(R.drawable.ic_titlebar_search),
            ResourceUtils.getColorValue(R.color.color_000000_alpha_64),
            0,
            false));
    searchView.setOnClickListener(
        v -> {
          // Logs the current tab's id, type code and title, then opens search through the
          // SearchModuleBridge proxy.
          HomeTabLogger.logSearchClick(
              getCurrentTabInfo().tagId,
              getCurrentTabInfo().typeCode,
              getCurrentTabInfo().localizedTitle);
          getActivity().startActivity(
                  ProxyRegistry.get(SearchModuleBridge.class)
                      .buildSearchIntent(new SearchIntentParams()));
        });

    titleBar.setBackgroundResource(R.color.color_ffffff);
    // Returning true consumes every touch on the title bar.
    titleBar.setOnTouchListener((v, event) -> true);

    // Both shadows fade from transparent to white, in opposite directions.
    rightShadow.setBackground(
        DrawableFactory.createGradientDrawable(
            new int[] {
              ResourceUtils.getColorValue(R.color.color_transparent),
              ResourceUtils.getColorValue(R.color.color_ffffff)
            },
            0,
            GradientDrawable.Orientation.LEFT_RIGHT));
    leftShadow.setBackground(
        DrawableFactory.createGradientDrawable(
            new int[] {
              ResourceUtils.getColorValue(R.color.color_transparent),
              ResourceUtils.getColorValue(R.color.color_ffffff)
            },
            0,
            GradientDrawable.Orientation.RIGHT_LEFT));
  }

  public final void initPager() {
    pageChangeListener = new PageChangeListener();
    addOnPageChangeListener(pageChangeListener);
    // Sets two dp between pages. The tab current at creation is then tracked once, since
    // onPageSelected covers only later changes.
    viewPager.setPageMargin(DensityUtils.dpToPx(2.0F));
    trackTab(getCurrentTabInfo().tagId);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AppStateEvent event) {
    // ChannelFeedPageList posts this for feedType 0 on its first error or later-page load; the tab
    // source is handed to FeedPrefetcher.
    FeedPrefetcher.onPrefetchError(pageAdapter);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PageCursor cursor) {
    // At position 0 the title bar is solid white and the status bar is reapplied; any other
    // position uses the translucent white color.
    if (cursor.position == 0) {
      titleBar.setBackgroundResource(R.color.color_ffffff);
      refreshTitleBar();
    } else {
      titleBar.setBackgroundColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_96));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Level event) {
    // Only level 0 reapplies the status bar.
    if (event.level == 0) {
      refreshTitleBar();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedFlag feedFlag) {
    // Reapplies the status bar only when the event's enabled is false.
    if (!feedFlag.enabled) {
      refreshTitleBar();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Blank event) {}

  public final void refreshTitleBar() {
    // Makes the status bar transparent around titleBar, then passes true to setStatusBarDarkMode.
    StatusBarHelper.applyTransparentStatusBar(getActivity(), new View[] {titleBar});
    StatusBarHelper.setStatusBarDarkMode(getActivity(), true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Nothing event) {
    // Switches to the tab keyed following.
    selectTab("following");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Stub event) {}

  @Override
  public void onTabClick(View v, HomeTabItem tabInfo) {
    // A tap on a tab other than the current one only sets pendingTabClick and logs with 1, so the
    // next onPageSelected treats the change as a tap.
    if (!TextUtils.equals(tabInfo.label, getTabKey(getCurrentItem()))) {
      pendingTabClick = true;
      HomeTabLogger.logFeedTabClick(
          tabInfo.tagId,
          tabInfo.typeCode,
          tabInfo.localizedTitle,
          1);
      return;
    }
    // Tapping the current tab reloads it when it is the first tab and badge 4 has a count above
    // zero; otherwise the list goes back to the top.
    if (getCurrentItem() == 0
        && BadgeManager.getInstance().getCount(4) > 0) {
      // refresh tab
      reloadCurrentPage();
    } else {
      // scroll top
      refreshCurrentList();
    }
  }

  public void refreshCurrentList() {
    if (getCurrentFragment() instanceof BaseRecyclerFragment) {
      RecyclerView recyclerView = ((BaseRecyclerFragment) getCurrentFragment()).getRecyclerView();
      // scrollToPosition is skipped for a missing or empty RecyclerView; a feed fragment is also
      // asked to scroll up and refresh.
      if (recyclerView != null && recyclerView.getChildCount() != 0) {
        recyclerView.scrollToPosition(0);
      }
      if (getCurrentFragment() instanceof BaseFeedFragment) {
        ((BaseFeedFragment) getCurrentFragment()).scrollToTopAndRefresh();
      }
    }
  }

  public void onLanguageClick() {
    // Ignored while the flag is off or tabSwitchLocked is set; otherwise the language sheet opens
    // and two log events record it.
    if (!new ConfigurableFlag().isEnabled()) {
      return;
    }
    if (tabSwitchLocked) {
      return;
    }
    BaseActivity activity = (BaseActivity) getActivity();
    new LanguageSelectForOldUserFragment().attachTo(activity);
    HomeTabLogger.logLanguageSelect(getPageType(), getPageParams());
    HomeTabLogger.logLanguageDialogShow(getPageType(), getPageParams(), false);
  }

  public final void styleTabStrip() {
    final int normalTableColor = ResourceUtils.getColorValue(R.color.color_9e9e9e);
    final int selectedTableColor = ResourceUtils.getColorValue(R.color.color_121212);
    tabStrip.setTabColors(normalTableColor, selectedTableColor);
    tabStrip.setMode(0);
    tabStrip.setIndicatorColor(ResourceUtils.getColorValue(R.color.color_ff8000));
    tabStrip.setCanScaleTab(true);
    // isUVideo builds left-aligned tabs with no spacing; otherwise tabs are centered with
    // tabSpacing and a zero end margin.
    if (DeviceConfig.isUVideo) {
      tabStrip.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      tabStrip.setTabSpaceMargin(0);
    } else {
      tabStrip.setGravity(Gravity.CENTER);
      tabStrip.setTabSpaceMargin(tabSpacing);
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) tabStrip.getLayoutParams();
      layoutParams.setMarginEnd(0);
    }
  }

  @Override
  public void onDestroy() {
    // Balances the register call in onCreate.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  public void trackTab(int tabId) {
    tabSwitchTracker.openTabPage(tabId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before registering on EventBus, so the AppStateEvent handler always has a
    // pageAdapter to pass.
    pageAdapter = new HomeTabsCreator(getActivity(), this);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views are looked up before initViews, which sets listeners and drawables on them;
    // refreshTitleBar then needs titleBar.
    languageButton = view.findViewById(R.id.language_switch_view);
    searchView = view.findViewById(R.id.search_view);
    titleBar = view.findViewById(R.id.title_bar);
    rightShadow = view.findViewById(R.id.right_shadow_view);
    leftShadow = view.findViewById(R.id.left_shadow_view);
    initViews();
    refreshTitleBar();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public static HomeMainFragment newInstance() {
    return new HomeMainFragment();
  }

  class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
      // A tap-driven change only clears the flag; a swipe logs the new tab with 5. Either way the
      // newly current tab is tracked.
      if (pendingTabClick) {
        pendingTabClick = false;
      } else {
        // 左右滑动切换页面
        List<HomeTabItem> tabs = pageAdapter.getTabItems();
        HomeTabLogger.logFeedTabClick(
            tabs.get(position).tagId,
            tabs.get(position).typeCode,
            tabs.get(position).localizedTitle,
            5);
      }
      trackTab(getCurrentTabInfo().tagId);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BadgeChangeEvent event) {
    // Only badge 4 matters: type 1 shows a colored dot on the first tab, and any other type sets
    // color 0, which is fully transparent.
    if (event.badge.id != 4) {
      return;
    }
    ((DotTextView) tabStrip.getTabView(0))
        .setDotColor(
            event.type == 1
                ? ResourceUtils.getColorValue(R.color.color_ff6000)
                : 0);
  }
}
