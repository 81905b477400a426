/*
 * Builds the home tab list when constructed. When the tab provider is enabled, it waits for the
 * static preload of server tabs and converts each server FeedTab into a HomeTabItem. If that
 * yields no tabs, it falls back to the default tabs of FullTabsProvider or FollowingTabsProvider,
 * chosen by DeviceConfig.isUVideo. The latch, the preload flag and the server list are static, so
 * all instances share one preload. buildTabItems then turns each item into a TabInfo holding a
 * clickable strip tab, its page class and a tag_id bundle.
 */
package app.home.tabs2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.bridge.DeviceConfig;
import app.feed.response.AppConfig.FeedTab;
import app.feed.tag.TagFeedFragment;
import app.fragment.tab.pager.adapter.TabInfo;
import app.follow.feed.FollowHomeFragment;
import app.follow.feed.FollowHomeFragment2;
import app.feed.single.SingleFeedFragment;
import feed.hottag.HotTagFeedFragment;
import feed.hottag.HotTagPhotoFragment;
import home.hot.HotFeedListFragment;
import home.hot.HotFeedPageFragment;
import app.home.tabs.FollowingTabsProvider;
import app.home.tabs.FullTabsProvider;
import app.home.tabs.TabProvider;
import app.locale.LocaleHelper;
import app.util.CollectionUtils;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class HomeTabsCreator implements TabProvider {
    /**
     * Released by preloadServerTabs when its work ends, or by awaitPreload after a timed-out wait.
     */
    public final static CountDownLatch preloadLatch = new CountDownLatch(1);
    public final static List<FeedTab> serverTabItems = new ArrayList<>();
    /**
     * Set at the start of the preload so that it runs at most once per process, even when it
     * throws.
     */
    public static boolean tabsPreloaded;
    public final List<HomeTabItem> tabItems = new ArrayList<>();
    public final Activity activity;
    public final TabClickListener tabClickListener;

    public HomeTabsCreator(Activity activity, TabClickListener tabClickListener) {
        this.activity = activity;
        this.tabClickListener = tabClickListener;
        this.initTabs();
    }

    public static Bundle createTagArgs(HomeTabItem item) {
        Bundle args = new Bundle();
        args.putInt("tag_id", item.tagId);
        return args;
    }

    // Waits up to one second for the preload and reports to Bugly when it did not finish.
    public static void awaitPreload() {
        final StringBuilder messageBuilder = new StringBuilder();
        // Records whether an earlier caller had already started the preload.
        if (!tabsPreloaded) {
            messageBuilder.append("a. preload isn't executed");
        }

        // Runs the preload on this thread if no one has. Because the method is synchronized, this
        // call also waits for a preload already running on another thread.
        preloadServerTabs();
        if (preloadLatch.getCount() != 0) {
            messageBuilder.append("b. preload isn't executed completely");
        }

        try {
            preloadLatch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Counting down here releases any other thread still waiting on the latch.
            if (preloadLatch.getCount() != 0) {
                preloadLatch.countDown();
                messageBuilder.append("c. preload wait 1s, and isn't executed completely");
            }
        }

        if (!TextUtils.isEmpty(messageBuilder)) {
            Bugly.postCaughtException(new RuntimeException(messageBuilder.toString()));
        }
    }

    public static synchronized void preloadServerTabs() {
        if (tabsPreloaded) {
            return;
        }

        tabsPreloaded = true;

        // Server tabs are taken only when the cached tab version name equals this fixed string.
        // Otherwise the list stays empty and initTabs falls back to the default tabs.
        try {
            final List<FeedTab> tabItems = AppConfigStore.getFeedTabs();
            final String cachedTabVersionName = AppPreferences.getCurrentServerTabVersionName();
            if (Objects.equals("2.8.3.1000678", cachedTabVersionName)) {
                serverTabItems.addAll(tabItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This sits in finally so that waiters are released even when reading the config
            // fails.
            preloadLatch.countDown();

            Log.i("HomeTabsCreator", "preload server tab items success");
        }
    }

    public List<HomeTabItem> getTabItems() {
        return tabItems;
    }

    public final void initServerTabs() {
        awaitPreload();

        Log.i("HomeTabsCreator", "init server tab items success");
        if (CollectionUtils.isEmpty(serverTabItems)) {
            return;
        }

        // Reset first, then set to the tag of each tab flagged to show status; when several tabs
        // are flagged, the last one wins.
        AppPreferences.setStatusTagId(-1);
        for (int i = 0; i < serverTabItems.size(); i++) {
            if (serverTabItems.get(i).mIsShowStatus) {
                AppPreferences.setStatusTagId(serverTabItems.get(i).mTagId);
            }

            HomeTabItem item = toTabItem(serverTabItems.get(i));

            tabItems.add(item);
        }
    }

    public final void initTabs() {
        if (isEnabled()) {
            initServerTabs();
        }

        // Also reached when server tabs are disabled or none were loaded.
        if (tabItems.size() == 0) {
            addTabs(tabItems);
        }
    }

    @Override
    public boolean isEnabled() {
        // DeviceConfig.isUVideo picks the provider both here and in addTabs, so the two always
        // agree.
        if (DeviceConfig.isUVideo) {
            return new FullTabsProvider().isEnabled();
        }

        return new FollowingTabsProvider().isEnabled();
    }

    public final int typeCodeOf(FeedTab feedTab) {
        int typeCode;
        // Tag 0 maps to 1, tag 98 to 2 and any other tag to 285. The same two tags also get fixed
        // labels in labelOf and their own pages in pageClassOf.
        if (feedTab.mTagId == 0) {
            typeCode = 1;
        } else if (feedTab.mTagId == 98) {
            typeCode = 2;
        } else {
            typeCode = 285;
        }
        return typeCode;
    }

    public List<TabInfo> buildTabItems() {
        final List<TabInfo> items = new ArrayList<>();

        for (HomeTabItem item : tabItems) {
            items.add(new TabInfo(createStripTab(item),
                    item.pageClass,
                    createTagArgs(item)));
        }

        return items;
    }

    @Override
    public void addTabs(List<HomeTabItem> tabItems) {
        if (DeviceConfig.isUVideo) {
            new FullTabsProvider().addTabs(tabItems);
        } else {
            new FollowingTabsProvider().addTabs(tabItems);
        }
    }

    public final String labelOf(FeedTab feedTab) {
        if (feedTab.mTagId == 0) {
            return "hot";
        } else if (feedTab.mTagId == 98) {
            return "following";
        } else {
            // Other tags use the English name, lowercased with the US locale, so the label does
            // not depend on the device language.
            return StringUtils2.toLowerCaseUs(feedTab.mMultiLanguage.mEn);
        }
    }

    public final Class pageClassOf(FeedTab feedTab) {
        Class pageClass;

        // Tags 0, 98 and 16 choose between two fragments by mIsSingleFeed, and tag 12 always uses
        // TagFeedFragment. Other tags use SingleFeedFragment or the list3 TagFeedFragment. For
        // example, tag 16 with mIsSingleFeed gives HotTagPhotoFragment.
        if (feedTab.mTagId == 0) {
            if (feedTab.mIsSingleFeed) {
                pageClass = HotFeedListFragment.class;
            } else {
                pageClass = HotFeedPageFragment.class;
            }
        } else if (feedTab.mTagId == 98) {
            if (feedTab.mIsSingleFeed) {
                pageClass = FollowHomeFragment2.class;
            } else {
                pageClass = FollowHomeFragment.class;
            }
        } else if (feedTab.mTagId == 16) {
            if (feedTab.mIsSingleFeed) {
                pageClass = HotTagPhotoFragment.class;
            } else {
                pageClass = HotTagFeedFragment.class;
            }
        } else if (feedTab.mTagId == 12) {
            pageClass = TagFeedFragment.class;
        } else {
            if (feedTab.mIsSingleFeed) {
                pageClass = SingleFeedFragment.class;
            } else {
                pageClass = app.feed.list3.TagFeedFragment.class;
            }
        }

        return pageClass;
    }

    public final PagerSlidingTabStrip.Tab createStripTab(HomeTabItem item) {
        final PagerSlidingTabStrip.Tab tab = new PagerSlidingTabStrip.Tab(item.label,
                item.localizedTitle);
        // The listener field is read at click time; with no listener the click is ignored.
        tab.setClickListener(view -> {
            if (tabClickListener != null) {
                tabClickListener.onTabClick(view, item);
            }
        });
        return tab;
    }

    public final HomeTabItem toTabItem(FeedTab feedTab) {
        final String label = labelOf(feedTab);
        final String title = LocaleHelper.localize(feedTab.mMultiLanguage);

        final int showMode;
        // Show mode 0 marks a single-feed tab and 1 marks any other tab.
        if (feedTab.mIsSingleFeed) {
            showMode = 0;
        } else {
            showMode = 1;
        }

        final Class pageClass = pageClassOf(feedTab);
        final int tagId = feedTab.mTagId;

        int typeCode = typeCodeOf(feedTab);

        return new HomeTabItem(label, tagId, showMode, title, typeCode, pageClass);
    }

    public interface TabClickListener {
        void onTabClick(View view, HomeTabItem item);
    }
}
