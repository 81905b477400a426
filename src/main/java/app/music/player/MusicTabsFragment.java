/*
 * Music picker screen for one scene (0 or 1, read from the arguments). It shows a tab bar whose
 * pages come from a channel response, a 4-column grid of sub-channels under the title, and a
 * search mode hosted in a child MusicSearchFragment in place of the tabs. loadChannels runs
 * MusicTabsLoadTask at view creation, fetchChannels requests the response from the network, and
 * setupTabs turns a response into pages and grid. The searching flag decides which mode analytics
 * reports, and the last tab index is saved per scene on exit.
 */
package app.music.player;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.app.fragment.recycler.tips.TipsType;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.model.Channel;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicTab;
import com.dalrario.kwik.music.MusicActivity;
import com.dalrario.kwik.music.R;
import com.dalrario.kwik.music.widget.search.SearchLayout;
import com.dalrario.retrofit.model.KwaiException;

import app.feed.report.EventParams2;
import app.feed.report.MusicEventReporter;
import app.feed.response.MusicMetaResponse;
import app.music.event.MusicInfoEvent;
import app.music.favorite.FavoriteMusicFragment;
import app.music.local.LocalMusicFragment;
import app.music.picker.ChannelGridAdapter;
import app.music.player.api.MusicApiProvider;
import app.page.empty.EmptyViewHelper;
import app.fragment.tab.pager.BaseFeedPresenter;
import app.fragment.tab.pager.adapter.TabInfo;
import app.analytics.Analytics;
import f.log.client.params.ElementParams;
import f.log.client.params.PageParams;
import app.bridge.AppPreferences;
import app.common.ErrorHandler;
import app.kwik.core.search.SearchListenerAdapter;
import app.network2.SchedulerPools;
import app.ui.decoration.FixedWidthGridDecoration;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.HandlerUtils;
import app.wire.message.RootMessage;
import app.proto.client.log.stat.packages.nano.TabMessage;
import f.j.d.theme.view.ThemeViews;
import app.core.bridge.context.AppContext;
import app.network.ResponseMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicTabsFragment extends BaseFeedPresenter {
    public ChannelGridAdapter channelAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * True while search mode is shown; showSearch and showChannels set it and getPanel reads it.
     */
    public boolean searching;
    public MusicSearchFragment searchFragment;
    public SearchLayout searchLayout;
    public TextView titleText;
    public ImageView leftButton;
    public ImageView rightButton;
    public RelativeLayout titleRoot;
    public View titleSeparator;
    public View subCategorySeparator;
    public RecyclerView subCategoryList;
    public Bundle clipArgs;
    /**
     * Last channel response received from the network. While it is null, reloadCurrentPage
     * refetches and fetchChannels shows a loading tip.
     */
    public MusicMetaResponse channelResult;
    public int scene;
    public View tabsContainer;
    public int selectedTab = 0;

    public String getCacheKey() {
        // One key per scene keeps the scenes' channel lists apart, e.g. scene 1 gives
        // "music_channels_v2_1".
        return "music_channels_v2_" + scene;
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_fragment;
    }

    @Override
    public List<TabInfo> createTabs() {
        // No tabs exist at creation; setupTabs fills the pager later through setTabs, once
        // channels arrive.
        return Collections.emptyList();
    }

    @Override
    public RootMessage getOverlay() {
        // Uses the saved tab index, not the pager's current one. That index is -1 when none was
        // saved, and a null tab gives an empty name.
        PagerSlidingTabStrip.Tab t = adapter.getTab(getLastTabPosition(scene));
        String value = t != null ? t.getText().toString() : "";
        RootMessage message = new RootMessage();
        TabMessage tabMessage = new TabMessage();
        tabMessage.name = value;
        message.tab = tabMessage;
        return message;
    }

    /**
     * Builds the tab_type parameter. In search mode it is "search"; otherwise it is mapped,
     * case-insensitively, from the current page's "music_channel" type: local stays "local",
     * favorite becomes "like", and anything else becomes "recommend". Returns null when there is
     * no current page, no arguments or no channel.
     */
    @Override
    public EventParams2 getPanel() {
        String tabName = "";
        if (searching) {
            EventParams2.ParamsBuilder builder = EventParams2.builder();
            builder.put("tab_type", "search");
            return builder.getParams();
        } else {
            Fragment current = getCurrentFragment();
            if (current == null) {
                return null;
            }
            Bundle args = current.getArguments();
            if (args == null) {
                return null;
            }
            MusicTab tabEntity = args.getParcelable("music_channel");
            if (tabEntity == null) {
                return null;
            }
            switch (tabEntity.mType.toLowerCase(Locale.US)) {
                case "local": {
                    tabName = "local";
                    break;
                }
                case "favorite": {
                    tabName = "like";
                    break;
                }
                default: {
                    tabName = "recommend";
                }
            }
        }
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("tab_type", tabName);
        return builder.getParams();
    }

    @Override
    public String getTitleText() {
        // Scenes 0 and 1 map to page names and any other scene throws. Because updatePageInfo and
        // logPageShow call this, showing either mode with such a scene fails.
        switch (scene) {
            case 0:
                return "ks://online_music/record";
            case 1:
                return "ks://online_music/edit";
            default:
                throw new IllegalArgumentException("Illegal enter type:" + scene);
        }
    }

    public final void saveTabPosition(int scene, int position) {
        // One key per scene, e.g. "music_last_tab_position_0"; getLastTabPosition reads it back.
        AppPreferences.setIntValue("music_last_tab_position_" + scene, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present. A missing "scene" defaults to 0, and "clip_args" may be
        // null.
        scene = this.getArguments().getInt("scene", 0);
        clipArgs = this.getArguments().getBundle("clip_args");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors onViewCreated: the grid's presenters are released, the adapter is
        // detached, and the EventBus registration made there is undone.
        channelAdapter.releasePresenters();
        subCategoryList.setAdapter(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This container hosts the loading and failure tips and, in search mode, the search
        // fragment.
        tabsContainer = view.findViewById(R.id.tabs_container);
        return view;
    }

    @Override
    public void reloadCurrentPage() {
        // Channels are refetched only when no network response has arrived yet; the current page
        // reloads either way.
        if (channelResult == null) {
            fetchChannels();
        }
        super.reloadCurrentPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up, and the grid adapter is created, before setupTitleBar and
        // showChannels run, because both read these fields.
        titleRoot = (RelativeLayout) view.findViewById(R.id.title_root);
        leftButton = (ImageView) view.findViewById(R.id.left_btn);
        rightButton = (ImageView) view.findViewById(R.id.right_btn);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        titleRoot.setClickable(false);
        titleSeparator = view.findViewById(R.id.titleBarSeparator);
        titleSeparator.setVisibility(View.GONE);
        subCategorySeparator = view.findViewById(R.id.subCategorySeparator);
        subCategorySeparator.setVisibility(View.GONE);

        subCategoryList = (RecyclerView) view.findViewById(R.id.subCategory);
        subCategoryList.setVisibility(View.GONE);
        // Four columns; setSubCategories sets the same span count again when items arrive.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        subCategoryList.setLayoutManager(gridLayoutManager);
        channelAdapter = new ChannelGridAdapter(scene);
        subCategoryList.setAdapter(channelAdapter);

        subCategoryList.addItemDecoration(new FixedWidthGridDecoration(gridLayoutManager));

        searchLayout = (SearchLayout) view.findViewById(R.id.search_layout);
        searchLayout.setSearchHint(getString(R.string.music_search_hint));
        searchLayout.setSearchHistoryFragmentCreator(new MusicSearchLayoutConfig(this));
        searchLayout.setSearchListener(new SearchCallback());
        searchLayout.setSearchTipsFormatRes(R.string.search_related_content);
        searchLayout.setShowSearchTips(true);
        // The search bar stays hidden until the title bar's search button is tapped.
        searchLayout.setVisibility(View.GONE);

        setupTitleBar();
        showChannels();
        // The channels mode is shown first, then the cache load task starts with a loading tip.
        loadChannels();
        this.addOnPageChangeListener(new MusicPageChangeListener(this));
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        // Registered last, so onEvent can only fire once the views exist; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    public final void setupTitleBar() {
        ThemeViews.applyImageRes(leftButton, R.drawable.ic_titlebar_close);
        ThemeViews.applyImageRes(rightButton, R.drawable.ic_titlebar_search);
        ThemeViews.applyTextRes(titleText, R.string.music);
        rightButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);

        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MusicTabsFragment.this.getActivity().onBackPressed();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment = MusicTabsFragment.this.getCurrentFragment();
                // Before search opens, the player is asked to stop for the items of the current
                // page when that page is a MusicListFragment.
                if (fragment instanceof MusicListFragment) {
                    MusicPlayer.getInstance().stopIfInList(((MusicListFragment) fragment).getPresenter().getItems());
                }
                searchLayout.setVisibility(View.VISIBLE);
                // Search starts from an empty keyword. The title and search button are hidden
                // while the search bar is shown, and setupTitleBar restores them on exit.
                searchLayout.setSearchKeyword("");
                searchLayout.startSearch();
                ThemeViews.applyDefaultImage(leftButton);
                rightButton.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                MusicEventReporter.reportSearchClick();
            }
        });
    }

    public void setupTabs(MusicMetaResponse channelsV2) {
        List<TabInfo> tabInfoList = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        // Each response item becomes one page labelled with its name. Its arguments carry the
        // scene, id, name and the channel itself, and getPanel reads the channel back from
        // "music_channel".
        for (int i = 0; i < channelsV2.getItems().size(); i++) {
            MusicTab channel = channelsV2.getItems().get(i);
            PagerSlidingTabStrip.Tab tabInfo = new PagerSlidingTabStrip.Tab(channel.mName,
                    channel.mName);

            Bundle channelArgs = new Bundle();
            channelArgs.putInt("scene", scene);
            channelArgs.putLong("channel_id", channel.mId);
            channelArgs.putString("channel_name", channel.mName);
            channelArgs.putParcelable("music_channel", channel);

            // The page class is chosen by lowercased type: favorite and local get their own
            // fragments, and any other type gets the picker package's MusicListFragment.
            switch (channel.mType.toLowerCase(Locale.US)) {
                case "favorite": {
                    tabInfoList.add(new TabInfo(tabInfo, FavoriteMusicFragment.class, channelArgs));
                    break;
                }
                case "local": {
                    tabInfoList.add(new TabInfo(tabInfo, LocalMusicFragment.class, channelArgs));
                    break;
                }
                default: {
                    tabInfoList.add(new TabInfo(tabInfo, app.music.picker.MusicListFragment.class, channelArgs));
                }
            }
        }

        List<Channel> sub_list = channelsV2.mChannels;
        // A null sub-channel list stays empty, which hides the grid.
        if (null != sub_list) {
            channels.addAll(sub_list);
        }

        setSubCategories(channels);

        this.setTabs(tabInfoList);

        int initialPos = getLastTabPosition(scene);
        int tabCount = tabInfoList.size();

        // With no saved index, the first tab is selected only when there are at least two tabs. A
        // saved index is used only when it is in range, e.g. a saved 3 with 3 tabs selects
        // nothing.
        if (-1 == initialPos) {
            if (tabCount > 1) {
                selectTab(0);       // 默认选择最左边的tab
            }
        } else if (tabCount > initialPos) {
            selectTab(initialPos);
        }

        tabStrip.setMode(1);
    }

    public final void setSubCategories(List<Channel> subChannels) {
        // Null or empty hides the grid and both separators and clears old items. Otherwise the
        // grid gets 16 dp padding at the sides and 10 dp at top and bottom, and is shown.
        if (subChannels == null || subChannels.size() == 0) {
            channelAdapter.clearItems();
            subCategoryList.setVisibility(View.GONE);
            titleSeparator.setVisibility(View.GONE);
            subCategorySeparator.setVisibility(View.GONE);
        } else {
            int padding16 = DensityUtils.dpToPx(16.0f);
            int padding10 = DensityUtils.dpToPx(10.0f);
            subCategoryList.setPadding(padding16, padding10, padding16, padding10);
            gridLayoutManager.setSpanCount(4);
            titleSeparator.setVisibility(View.VISIBLE);
            subCategorySeparator.setVisibility(View.VISIBLE);
            subCategoryList.setVisibility(View.VISIBLE);
            channelAdapter.setItems(subChannels);
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves search mode. It hides the search fragment if one was created, shows the pager and tabs,
     * shows the grid and separators when the grid has items, and fades the pager in over 200 ms.
     */
    public void showChannels() {
        if (searchFragment != null) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.hide(searchFragment);
            transaction.commitAllowingStateLoss();
        }

        viewPager.setVisibility(View.VISIBLE);
        int subVisibility = channelAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
        subCategoryList.setVisibility(subVisibility);
        titleSeparator.setVisibility(subVisibility);
        subCategorySeparator.setVisibility(subVisibility);
        tabStrip.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.play(ObjectAnimator.ofFloat(viewPager, View.ALPHA, 0f, 1f));
        animatorSet.start();

        // searching is cleared before logging, so getPanel reports the channel tab type instead of
        // "search".
        searching = false;
        updatePageInfo();
        logPageShow(1);
    }

    public void showSearch() {
        viewPager.setVisibility(View.GONE);
        subCategoryList.setVisibility(View.GONE);
        titleSeparator.setVisibility(View.GONE);
        subCategorySeparator.setVisibility(View.GONE);
        tabStrip.setVisibility(View.GONE);

        // The search fragment is created once and placed in the tabs container. Later calls clear
        // its old results and show it again, but only once it has a presenter; without one, no
        // transaction is made.
        if (searchFragment == null) {
            searchFragment = new MusicSearchFragment();
            Bundle args = new Bundle();
            args.putInt("scene", scene);
            searchFragment.setArguments(args);

            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.tabs_container, searchFragment);
            transaction.commitAllowingStateLoss();
        } else if (searchFragment.getPresenter() != null) {
            searchFragment.getAdapter().clearItems();
            searchFragment.getAdapter().notifyDataSetChanged();
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.show(searchFragment);
            transaction.commitAllowingStateLoss();
        }
        // Set before logging, so the logged panel says "search".
        searching = true;
        updatePageInfo();

        logPageShow(1);
    }

    @Override
    public int getUiFlags() {
        return 50;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request 1001 that carries data is passed straight out as this
        // screen's result.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            finishWithResult(Activity.RESULT_OK, data);
        }
    }

    public boolean onBackPressed() {
        // A back press goes to the search bar first. When the bar consumes it, playback of the
        // search results is stopped and the screen stays; otherwise the screen finishes with
        // result 0. The method always returns true, so the caller never handles the press itself.
        if (searchLayout.onBackPressed()) {
            MusicPlayer.getInstance().stopIfInList(searchFragment.getPresenter().getItems());
            return true;
        }
        finishWithResult(0, null);
        return true;
    }

    /** Makes this picker, in its current mode, the page the analytics reports events on. */
    public void updatePageInfo() {
        Analytics.getInstance().trackPage(getTitleText());
    }

    /** Logs a show of the picker in its current mode (its panel names the tab type). */
    public void logPageShow(int source) {
        Analytics.getInstance().logPageShow(PageParams.builder().setName(getTitleText()).build(),
                ElementParams.builder().setAction(getPanel() + "#" + source).build(getActivity()));
    }

    public final int getLastTabPosition(int scene) {
        return AppPreferences.getIntValue("music_last_tab_position_" + scene, -1);
    }

    public void finishWithResult(int resultCode, Intent data) {
        // A detached fragment has no activity, so nothing happens.
        if (!isAdded()) {
            return;
        }
        getActivity().setResult(resultCode, data);
        getActivity().finish();
        // The current pager index is saved for this scene, and getLastTabPosition restores it next
        // time.
        saveTabPosition(scene, getCurrentItem());
    }

    @SuppressLint("CheckResult")
    public void fetchChannels() {
        // Any earlier failure tip is removed before a new attempt.
        EmptyViewHelper.hideTips(tabsContainer, new TipsType[]{TipsType.LOADING_FAILED});
        // Cached tabs already shown stay uncovered while the request runs.
        if (channelResult == null) {
            EmptyViewHelper.showTips(tabsContainer, TipsType.LOADING);
        }

        MusicApiProvider.getService().fetchMeta(scene)
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(channelsV2 -> {
                    // Results that arrive after the fragment is detached are dropped.
                    if (!isAdded()) {
                        return;
                    }
                    channelResult = channelsV2;

                    EmptyViewHelper.hideTips(tabsContainer, new TipsType[]{TipsType.LOADING});
                    MusicTabsFragment.this.setupTabs(channelsV2);
                }, throwable -> {
                    EmptyViewHelper.hideTips(tabsContainer, new TipsType[]{TipsType.LOADING});
                    // Tabs from an earlier response stay in place and no error is shown.
                    if (channelResult != null && channelResult.getItems().size() > 0) {
                        // 已有数据，不显示错误提示
                        return;
                    }

                    View errorView = EmptyViewHelper.showTips(tabsContainer, TipsType.LOADING_FAILED);

                    View retry_btn = errorView.findViewById(R.id.retry_btn);
                    // Retry repeats the whole fetch, including hiding this failure tip.
                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchChannels();
                        }
                    });

                    Drawable bg = DrawableFactory.createArcDrawableBasic(R.color.color_177fe2, DensityUtils
                            .dpToPx(4f));
                    // setBackground exists from API 16; older versions use setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        retry_btn.setBackground(bg);
                    } else {
                        retry_btn.setBackgroundDrawable(bg);
                    }

                    ((ImageView) errorView.findViewById(R.id.icon)).setImageDrawable(DrawableFactory.createTintedDrawable(R
                            .drawable.ic_placeholder_wifi_disconnected, R.color.color_000000_alpha_12));

                    String errMessage = null;
                    // Only a KwaiException with a non-empty message replaces the default
                    // description text.
                    if (throwable instanceof KwaiException) {
                        errMessage = ((KwaiException) throwable).mErrorMessage;
                    }
                    if (!TextUtils.isEmpty(errMessage)) {
                        ((TextView) errorView.findViewById(R.id.description)).setText(errMessage);
                    }

                    ErrorHandler.handleLoginExpired(throwable, errorView);
                });
    }

    public final void loadChannels() {
        EmptyViewHelper.showTips(tabsContainer, TipsType.LOADING);
        // Runs on the shared thread pool, not on the serial AsyncTask executor.
        new MusicTabsLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicInfoEvent event) {
        boolean foundMusicTemplateActivity = false;

        // Activities are walked in list order. Every activity after the first MusicActivity is
        // finished, while that MusicActivity and those before it stay, e.g. [A, MusicActivity, B,
        // C] finishes B and C.
        for (Activity activity : AppContext.getActivities())
            if (foundMusicTemplateActivity)
                activity.finish();
            else if (activity instanceof MusicActivity)
                foundMusicTemplateActivity = true;


        final Intent intent = new Intent();
        intent.putExtra("music_info", event.info);
        // -1 equals Activity.RESULT_OK; the chosen music goes back under "music_info".
        getActivity().setResult(-1, intent);
        getActivity().finish();
    }

    class SearchCallback extends SearchListenerAdapter {
        /**
         * Counts keyword changes since the last search or exit, starting at -1 so that the first
         * change brings it to 0.
         */
        public int changeCount;

        @Override
        public void onSearchStart() {
            MusicTabsFragment.this.showSearch();
        }

        @Override
        public void onSearch(String keyword, boolean isTag, String searchId) {
            changeCount = -1;

            // With a ready result list the keyword is passed on. Otherwise showSearch creates or
            // shows the fragment, and a non-empty keyword is stored in its arguments.
            if (searchFragment != null && searchFragment.getAdapter() != null) {
                searchFragment.updateKeyword(keyword);
            } else {
                showSearch();
                if (!TextUtils.isEmpty(keyword)) {
                    Bundle args = searchFragment.getArguments();
                    args.putString("keyword", keyword);
                }
            }
            MusicEventReporter.reportSearch(keyword, isTag);
        }

        @Override
        public void onSearchExit(boolean isCancelled) {
            changeCount = -1;

            setupTitleBar();

            // Hiding the search bar goes through HandlerUtils.runOnUiThread, while the title bar
            // and channel views are restored directly.
            HandlerUtils.runOnUiThread(() -> searchLayout.setVisibility(View.GONE));

            showChannels();
        }

        @Override
        public void onKeywordChanged(String keyword) {
            changeCount++;

            if (searchFragment != null
                    && searchFragment.getAdapter() != null) {
                // Old results are dropped on every keyword change: playback of them is stopped,
                // then the presenter and adapter are cleared.
                List<Music> musicList = searchFragment.getAdapter().getItems2();
                MusicPlayer.getInstance().stopIfInList(musicList);

                searchFragment.getPresenter().clear();
                searchFragment.getAdapter().clearItems();
                searchFragment.getAdapter().notifyDataSetChanged();
                // Only the first change after a search or exit reports an entry event: the count
                // goes from -1 to 0, and later changes reach 1, 2 and so on.
                if (changeCount == 0) {
                    MusicEventReporter.reportMusicEntry();
                }
            }
        }
    }
}
