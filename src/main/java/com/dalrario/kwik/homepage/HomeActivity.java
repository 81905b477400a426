/*
 * Hosts the home screen and hands nearly all its work to a HomeTabController chosen in onCreate: a
 * five-tab controller when that feature flag is on, otherwise HomeTabController2. Lifecycle calls
 * (resume, new intent, configuration change, state saving, destroy) and EventBus events are
 * forwarded to it. The page-tracking getters report the current tab's values, falling back to the
 * base class, or to a fixed URL, while no controller or tab exists yet.
 */
package com.dalrario.kwik.homepage;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;

import app.activity.BaseActivity;
import f.j.d.badge.BadgeChangeEvent;
import app.data.model.PageCursor;
import app.data.model.Rank;
import app.data.model.Stub;
import app.feature.config.FeatureFlags;
import app.feed.report.EventParams2;
import app.home.guide.HomeGuideManager;
import app.home.tabs3.HomeFiveTabController;
import app.home.tabs3.HomeTabController;
import app.home.tabs3.HomeTabController2;
import app.sheet.ListeningBaseFragment;
import app.wire.message.RootMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeActivity extends BaseActivity {

    /**
     * Null until onCreate assigns it after super.onCreate. The page getters guard against that,
     * but the forwarding methods assume it is set.
     */
    public HomeTabController presenter;

    @Override
    public String getPageUrl() {
        return presenter != null && presenter.currentTab != null ? presenter.currentTab.getTitleText()
                : "ks://home";
    }

    @Override
    public int getPageType() {
        return presenter != null && presenter.currentTab != null ? presenter.currentTab.getWindowFlags()
                : super.getPageType();
    }

    @Override
    public RootMessage getPageConfig() {
        return presenter != null && presenter.currentTab != null ? presenter.currentTab.getOverlay()
                : super.getPageConfig();
    }

    @Override
    public int getPageLimit() {
        return presenter != null && presenter.currentTab != null ? presenter.currentTab.getUiFlags()
                : super.getPageLimit();
    }

    @Override
    public EventParams2 getPageParams() {
        return presenter != null && presenter.currentTab != null ? presenter.currentTab.getPanel()
                : super.getPageParams();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public ListeningBaseFragment getCurrentPage() {
        // Requires onCreate to have run first, and returns null while no tab is current.
        return presenter.currentTab;
    }

    public void selectTab(String homeTabName) {
        presenter.selectTabByTag(homeTabName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.handleConfigChange(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs ahead of
        // super.onCreate, which may set the content view.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // Makes the volume keys adjust the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        HomeGuideManager.getInstance().registerHandlers(this);
        super.onCreate(savedInstanceState);

        if (FeatureFlags.isFiveTabEnabled())
            presenter = new HomeFiveTabController(this);
        else
            presenter = new HomeTabController2(this);

        // Passing the saved bundle lets the controller restore the tab state that saveTabState
        // wrote.
        presenter.initHomeState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.releaseHome();
    }

    @Override
    public void onPageShown() {
        // do nothing
    }

    @Override
    public void onPageHidden() {
        // do nothing
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent on this reused activity would keep returning the first
        // intent and not the one just delivered.
        setIntent(intent);
        presenter.handleNewIntent(intent);
    }

    @Override
    public String getPageName() {
        return "HOME";
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.initRuntime();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveTabState(outState);
    }

    /**
     * Each of these handlers runs on the main thread and only forwards its event to the
     * controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BadgeChangeEvent event) {
        presenter.onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub event) {
        presenter.onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Rank event) {
        presenter.onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageCursor event) {
        presenter.onEvent(event);
    }
}
