package app.home.tabs3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;

import app.feed.model.GuideInfo;
import app.proxy.ProxyRegistry;
import app.guest.profile.GuestProfileTabPresenter;
import app.sheet.ListeningBaseFragment;
import app.bridge.AppPreferences;
import app.bridge.RatingPrefs;
import app.data.model.Level;
import app.data.model.PageCursor;
import app.data.model.Rank;
import app.data.model.Score;
import app.data.model.Stub;
import app.feature.config.FeatureFlags;
import app.rating.RatingTrigger;
import app.common.GuideUtils;
import app.common.PermissionChecker;
import app.common.ResourceUtils;
import app.feed.home2.HomeMainFragment;
import app.guide.animation.GuideFlipAnimator;
import app.home.guide.HomeGuideManager;
import app.network2.SchedulerPools;
import app.ui.drawable.DrawableFactory;
import app.util.HandlerUtils;
import app.util.TouchFeedback;
import f.j.d.badge.BadgeChangeEvent;
import f.j.d.badge.BadgeManager;
import app.analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import app.feed.report.StatLogger;

/**
 * Runs the home screen's bottom bar: the home, record and me buttons, the badge dot, and switching
 * the one fragment container between the home feed and the profile fragment. bindViews must run
 * before any tab is selected, because selectHomeTab and selectMeTab read the tab layouts' selected
 * flags. initHomeState registers the activity with EventBus, routeInitialTab picks the first tab
 * from saved state or the launch intent, and releaseHome unregisters. A tab switch detaches
 * currentTab, then adds or attaches the target and records it in currentTab. The onEvent methods
 * react to badge, page position, rank and guide conditions.
 */
public abstract class HomeTabController implements HomeTabSelector {

    public HomeActivity activity;
    public KwaiImageView recordIcon;
    public ViewGroup meTabLayout;
    public ViewGroup recordLayout;
    public ImageView meIcon;
    public HomeMainFragment homeFragment;
    public ImageView homeIcon;
    public ViewGroup homeTabLayout;
    public ImageView notifyIcon;
    public View bottomLayout;
    public ListeningBaseFragment currentTab;
    public GuestProfileTabPresenter myProfileFragment;

    /**
     * Bit set of rank events seen: 1 for rank 0, 2 for rank 1, 4 for rank 2. initHomeState clears
     * it.
     */
    public int fragmentFlags;
    /**
     * Stays -1 until initHomeState reads the real orientation; handleConfigChange compares new
     * configurations against it.
     */
    public int orientation = -1;
    public GuideFlipAnimator guideHelper = new GuideFlipAnimator();

    public HomeTabController(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 进入首页的默认Tab
     * @param mSavedInstanceState saved instance state
     */
    public void routeInitialTab(Bundle mSavedInstanceState) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Fragments kept by the fragment manager across recreation are found by tag first, so a
        // tab switch reattaches them instead of adding duplicates; null means not created yet.
        homeFragment = (HomeMainFragment) fm.findFragmentByTag("home");
        myProfileFragment = (GuestProfileTabPresenter) fm.findFragmentByTag("my_profile");

        //选择fragment
        String tag = mSavedInstanceState == null ? "" : mSavedInstanceState.getString("fragment_tag");
        if (!TextUtils.isEmpty(tag)) {
            selectTabByTag(tag);
        } else {
            //刷新当前tab
            if (null != homeFragment) {
                // Only an already existing home fragment is refreshed.
                homeFragment.refreshCurrentTab();
            }

            HomeIntentParams params = activity.getIntent().getParcelableExtra("home_intent_params");
            // params.page picks the target; any other value opens home with params.tab as the tab and
            // params.url as an optional link.
            if (null == params) {
                // With no params the plain launch opens home.
                selectHomeTab();
            } else {
                if ("my_profile".equals(params.page)) {
                    selectMeTab();
                } else if ("product_entrance".equals(params.page)) {
                    selectHomeTab();
                    showValvaRio(params.valvaRioParams);
                } else if ("message".equals(params.page)) {
                    onSelectedPageChanged(params.messageTab, true);
                } else if ("find_friends".equals(params.page)) {
                    openFindFriends();
                } else {
                    selectHomeTab();
                    homeFragment.setTargetTab(params.tab);
                    homeFragment.setDefaultTab(params.tab);
                    String url = params.url;
                    if (!TextUtils.isEmpty(url)) {
                        // The link is turned into an Intent by the transfer module; a link it
                        // cannot resolve is ignored.
                        Intent intent = ProxyRegistry.get(TransferModuleBridge.class).createIntentViaUri(activity, Uri.parse(url), false);
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    public void onSelectedPageChanged(int index, boolean animated) {
        //Do Nothing
    }

    public void initHomeState(Bundle savedState){
        // The guard keeps a repeated call from registering the activity twice.
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity);
        }
        fragmentFlags = 0;
        orientation = activity.getResources().getConfiguration().orientation;
        // A startup count of 1 or less counts as first launch and stamps the first start time used
        // by rating checks.
        if (AppPreferences.getStartup() <= 1) {
            RatingPrefs.setFirstStartTimestamp(System.currentTimeMillis());
        }
        RatingTrigger.checkActionCount(activity);
    }

    public void onHomeTabClick() {
        StatLogger.log("home", 803);

        // Tapping home while home is already current refreshes its list instead of switching.
        if (currentTab == homeFragment) {
            homeFragment.refreshCurrentList();
        } else {
            selectHomeTab();
        }
        Analytics.getInstance().trackPage("HOME");
    }

    @SuppressLint("CheckResult")
    public void onMeTabClick() {
        //Me tab needs storage permission
        PermissionChecker.requestPermissions((Activity) activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
            .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(granted -> {
                // Runs on the main scheduler once the permission request emits, and the Me tab is
                // selected whatever the emitted value.
                selectMeTab();
                if (FeatureFlags.isDownloadWithoutLogin() || Me.getInstance().isLoggedIn()) {

                } else {
                    // Unless the download-without-login flag is on or the user is logged in, login
                    // starts over the profile with 64 and the unlock prompt text.
                    ProxyRegistry.get(LoginModuleBridge.class).login(activity, 64,
                        ResourceUtils.getFormattedString(R.string.unlock_profile_to_login), null);
                }
                StatLogger.log("profile", 803);
                // Opening the profile hides the badge dot until the next BadgeChangeEvent shows
                // it.
                notifyIcon.setVisibility(View.GONE);
            }, throwable -> throwable.printStackTrace());
        Analytics.getInstance().trackPage("MY_PROFILE");
    }

    public void initRuntime(){
        RatingTrigger.checkSessionThreshold();
        RatingTrigger.onSessionCountReached(activity);
    }

    public void selectHomeTab() {
        // Home already selected means it is already showing, so no transaction is built.
        if (homeTabLayout.isSelected()) {
            return;
        }

        homeTabLayout.setSelected(true);
        meTabLayout.setSelected(false);

        // Stays 0 for a newly created fragment; for an existing one it becomes the current tab's
        // tagId, which is passed to trackTab.
        int defaultIndex = 0;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
        if (homeFragment == null) {
            homeFragment = HomeMainFragment.newInstance();
            homeFragment.setDefaultTab("hot");
            transaction.add(R.id.fragment_container, homeFragment, "home");
        } else {
            transaction.attach(homeFragment);
            defaultIndex = homeFragment.getCurrentTabInfo().tagId;
        }

        // The outgoing tab is detached in the same transaction, so only one fragment stays
        // attached in the container.
        if (currentTab != null) {
            transaction.detach(currentTab);
            currentTab.hide();
        }
        // A post selects home while this screen is stopped under the publish pages, after its
        // state was saved: commit() threw there and left the home button marked selected.
        transaction.commitAllowingStateLoss();
        currentTab = homeFragment;

        homeFragment.trackTab(defaultIndex);
        homeFragment.setState(1);

        // Level 0 tells bus subscribers home is in front; selectMeTab posts Level 1.
        EventBus.getDefault().post(new Level(0));
    }

    public void selectMeTab() {
        // Same guard as selectHomeTab, keyed on the Me layout.
        if (meTabLayout.isSelected()) {
            return;
        }

        homeTabLayout.setSelected(false);
        meTabLayout.setSelected(true);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
        if (currentTab != null) {
            currentTab.hide();
            transaction.detach(currentTab);
        }
        if (myProfileFragment == null) {
            // The page level is reset only when the profile fragment is first created.
            activity.setPageLevel(0);
            myProfileFragment = ProxyRegistry.get(ProfileModuleBridge.class).createMyProfileFragment();
            transaction.add(R.id.fragment_container, myProfileFragment, "my_profile");
        } else {
            transaction.attach(myProfileFragment);
        }

        Analytics.getInstance().trackPage("PROFILE");

        Intent intent = activity.getIntent();
        // A profileTab extra other than -1 selects a profile position. The call is posted to the
        // handler, so it runs after this method, not inline.
        final int initialPosition = intent.getIntExtra("profileTab", -1);
        if (initialPosition != -1) {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    myProfileFragment.setPosition(initialPosition);
                }
            });
        }
        transaction.commitAllowingStateLoss();
        currentTab = myProfileFragment;

        myProfileFragment.setState(1);

        EventBus.getDefault().post(new Level(1));
    }

    public void onEvent(BadgeChangeEvent event) {
        int count = BadgeManager.getInstance().getTotalBadgeCount();
        // The dot reflects the total badge count: hidden at zero, shown for any other count.
        if (count == 0) {
            notifyIcon.setVisibility(View.GONE);
        } else {
            notifyIcon.setVisibility(View.VISIBLE);
        }
    }

    public void onEvent(final Stub statusConfig) {
    }

    public void saveTabState(Bundle outState){
        if (currentTab != null) {
            // routeInitialTab reads this tag back and passes it to selectTabByTag.
            outState.putString("fragment_tag", currentTab.getTag());
        }
    }

    public void releaseHome() {
        HomeGuideManager.getInstance().clearTasks();
        // Pairs with the registration in initHomeState.
        EventBus.getDefault().unregister(activity);
    }


    public void onEvent(PageCursor cursor) {
        // Position 0 makes the bar background fully opaque (255); any other position makes it
        // slightly see-through (235 of 255).
        if (cursor.position == 0) {
            bottomLayout.getBackground().setAlpha(255);
        } else {
            bottomLayout.getBackground().setAlpha(235);
        }
    }

    public void onEvent(Rank event) {
        // Example: ranks 0, 2, then 1 give flags 1, 5, then 7. Only at 7, after all three ranks,
        // can the guide run, and later Rank events keep it at 7 and check again.
        switch (event.rank) {
            case 1:
                fragmentFlags = fragmentFlags | 2;
                break;
            case 2:
                fragmentFlags = fragmentFlags | 4;
                break;
            case 0:
                fragmentFlags = fragmentFlags | 1;
                break;
        }
        if (fragmentFlags != 7) {
            return;
        }
        if (!HomeGuideManager.getInstance().isShown()){
            return;
        }
        GuideInfo guideInfo = AppPreferences.getLastNewGuide();
        // A pending guide with code 1 or 2 flips only when its module reports new content; any
        // other code flips straight away.
        if (null != guideInfo && !guideInfo.mIsGuided) {
            int guideCode = guideInfo.mGuideCode;
            switch (guideCode) {
                case 1:
                    if (!ProxyRegistry.get(SelnoTecModuleBridge.class).hasNewMV()) {
                        return;
                    }
                    break;
                case 2:
                    if (!ProxyRegistry.get(PosterModuleBridge.class).hasNewPoster()) {
                        return;
                    }
                    break;
                default:
                    break;
            }
            guideHelper.loadAndFlip(recordIcon, guideInfo);
        }
    }

    public void onRecordClick() {
        // Opens the menu without params, marks the second guide as done and resets the record
        // icon's flip animation.
        ProxyRegistry.get(ValvaRioModuleBridge.class).showValvaRioMenu(activity.getSupportFragmentManager(), null);
        GuideUtils.markSecondGuided();
        guideHelper.reset(recordIcon);
        StatLogger.log();
    }

    public void bindViews() {
        int color = R.color.color_9e9e9e;
        int selectedColor = R.color.color_121212;

        Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.tab_btn_home_normal, color, selectedColor, false);
        homeIcon = (ImageView) activity.findViewById(R.id.home_icon);
        homeIcon.setImageDrawable(drawable);
        homeTabLayout = (ViewGroup) activity.findViewById(R.id.home_layout);
        homeTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomeTabClick();
            }
        });
        TouchFeedback.setPressScale(homeTabLayout);

        drawable = DrawableFactory.createProgressRingDrawable(R.drawable.tab_btn_me_normal, color, selectedColor, false);
        meIcon = (ImageView) activity.findViewById(R.id.me_icon);
        meIcon.setImageDrawable(drawable);
        meTabLayout = (ViewGroup) activity.findViewById(R.id.me_layout);
        meTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeTabClick();
            }
        });
        TouchFeedback.setPressScale(meTabLayout);

        drawable = ResourceUtils.getDrawableRes(R.drawable.ic_tab_shoot);
        recordIcon = (KwaiImageView) activity.findViewById(R.id.record_icon);
        recordIcon.setImageDrawable(drawable);
        recordLayout = (ViewGroup) activity.findViewById(R.id.record_layout);
        recordLayout.setOnClickListener((v) -> onRecordClick());
        TouchFeedback.setPressScale(recordLayout);

        notifyIcon = (ImageView) activity.findViewById(R.id.notify_icon);
        notifyIcon.setBackground(DrawableFactory.createOvalFromRes(R.color.color_ff6000));
        bottomLayout = activity.findViewById(R.id.bottom_layout);
        bottomLayout.setBackgroundResource(R.drawable.ic_home_bottom_bg);
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            // Consumes every touch on the bar so none passes through to views underneath.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void showValvaRio(ValvaRioParams params) {
        ProxyRegistry.get(ValvaRioModuleBridge.class).showValvaRioMenu(activity.getSupportFragmentManager(), params);
    }

    public void openFindFriends() {
    }

    public void handleNewIntent(Intent intent) {
        // A null bundle skips the saved-tag branch, so the home_intent_params extra from
        // activity.getIntent() picks the tab.
        routeInitialTab(null);
    }

    public void handleConfigChange(Configuration newConfig) {
        // Only a real orientation change posts a Score event with the new value.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            EventBus.getDefault().post(new Score(newConfig.orientation));
        }
    }

}
