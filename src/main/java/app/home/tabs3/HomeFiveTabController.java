/*
 * Drives a home screen with four bottom tabs (home, me, find friends and message), adding the last
 * two to the behaviour inherited from HomeTabController. The active tab is kept in two places: the
 * selected state of each tab layout and currentTab, the fragment now attached. openFindFriends and
 * onSelectedPageChanged keep both in step by selecting one layout, deselecting the others and
 * swapping fragments in a single transaction. The message tab shows a badge fed by BadgeManager
 * through BadgeChangeEvent, and a one-time bubble tip. initHomeState has to run first, because it
 * inflates the layout and binds the views the tab methods dereference.
 */
package app.home.tabs3;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.bridge.AppPreferences;
import f.j.d.badge.BadgeChangeEvent;
import f.j.d.badge.BadgeManager;
import app.sheet.ListeningBaseFragment;
import app.page.BaseRecyclerFragment;
import app.common.ResourceUtils;
import app.event.HomeTabSelectedEvent;
import app.data.model.Stub;
import find.friends.FindFriendsFragment;
import app.home.guide.HomeGuideManager;
import app.feed.report.StatLogger;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import profile.notice.NoticeTabFragment;
import app.proxy.ProxyRegistry;
import app.log.proto.ClickEvent;
import app.ui.bubble.BubblePopup;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.HandlerUtils;
import app.util.TouchFeedback;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import org.greenrobot.eventbus.EventBus;

public class HomeFiveTabController extends HomeTabController {
    /**
     * Negative Y offset for the message tip bubble, converted once from -8 dp to pixels when the
     * class loads.
     */
    public static final int MESSAGE_TIP_OFFSET = DensityUtils.dpToPx(-8.0F);
    public ViewGroup findFriendsLayout;
    public ImageView findFriendsIcon;
    public ViewGroup messageLayout;
    public ImageView messageIcon;
    public TextView messageCountView;
    /**
     * Created on first open or recovered by tag in routeInitialTab, then attached and detached
     * rather than recreated.
     */
    public FindFriendsFragment findFriendsFragment;
    public NoticeTabFragment messageFragment;

    public HomeFiveTabController(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void routeInitialTab(Bundle bundle) {
        // Restored fragments are looked up under the same tags used when adding them, so the tab
        // methods attach those instead of adding a second copy; this has to happen before super
        // routes to a tab.
        androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        findFriendsFragment = (FindFriendsFragment) supportFragmentManager.findFragmentByTag("find_friends");
        messageFragment = (NoticeTabFragment) supportFragmentManager.findFragmentByTag("message");
        super.routeInitialTab(bundle);
    }

    @Override
    public void initHomeState(Bundle bundle) {
        // The layout is set before super and bindViews because both look views up in it;
        // openFindFriends and onSelectedPageChanged dereference the layout fields, so bindViews
        // precedes routing.
        activity.setContentView(R.layout.activity_home_five_tab);
        super.initHomeState(bundle);
        bindViews();
        routeInitialTab(bundle);
        HomeGuideManager.getInstance().start(activity);
    }

    @Override
    public void openFindFriends() {
        // A selected layout means this tab is already shown; returning here keeps its fragment
        // from being detached and re-attached.
        if (findFriendsLayout.isSelected()) {
            return;
        }
        findFriendsLayout.setSelected(true);
        homeTabLayout.setSelected(false);
        messageLayout.setSelected(false);
        this.meTabLayout.setSelected(false);
        // Adding or attaching the new fragment and detaching the previous one go into one
        // transaction, so both changes commit together with the fade animations.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
        FindFriendsFragment fragment = this.findFriendsFragment;
        if (fragment == null) {
            this.findFriendsFragment = new FindFriendsFragment();
            transaction.add(R.id.fragment_container, this.findFriendsFragment, "find_friends");
        } else {
            transaction.attach(fragment);
        }
        ListeningBaseFragment current = this.currentTab;
        if (current != null) {
            transaction.detach(current);
            current.hide();
        }
        this.currentTab = this.findFriendsFragment;
        // commitAllowingStateLoss lets the switch happen even after the activity state was saved,
        // at the cost of the change being lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        // The event index 2 is the same index selectTabByTag assigns to find_friends.
        this.findFriendsFragment.setState(1);
        EventBus.getDefault().post(new HomeTabSelectedEvent(2));
    }

    @Override
    public void selectHomeTab() {
        super.selectHomeTab();
        // super handles the home and me layouts; clearing the two extra tabs here leaves only one
        // layout selected.
        findFriendsLayout.setSelected(false);
        messageLayout.setSelected(false);
    }

    @Override
    public void selectMeTab() {
        super.selectMeTab();
        findFriendsLayout.setSelected(false);
        messageLayout.setSelected(false);
        // The tip is offered only to logged-in users when the me tab opens; showMessageTabTip
        // itself limits it to one showing.
        if (Me.getInstance().isLoggedIn()) {
            showMessageTabTip();
        }
    }

    // Picks the message sub-tab to open from the pending badge counts.
    public final int getInitialMessageTab() {
        // Trace: logged out gives 0; a count under badge 99 gives 1; badges 6 and 7 both empty
        // also gives 1; otherwise 0. Example: counts 99=0, 6=3, 7=0 give 0, and all three at 0
        // give 1.
        if (!Me.getInstance().isLoggedIn()) {
            return 0;
        }
        if (BadgeManager.getInstance().getCount(99) > 0) {
            return 1;
        }
        if (BadgeManager.getInstance().getCount(6) <= 0 && BadgeManager.getInstance().getCount(7) <= 0) {
            return 1;
        }
        return 0;
    }

    public final void onFindFriendsTabClick() {
        Analytics.getInstance().trackPage("FIND_FRIENDS");
        StatLogger.log("FIND_FRIENDS", "CLICK_FIND_FRIENDS");
        ListeningBaseFragment current = this.currentTab;
        // The comparison is by reference with the stored fragment, and the cast relies on
        // FindFriendsFragment extending BaseRecyclerFragment.
        if (current == findFriendsFragment) {
            // Tapping the already selected tab scrolls its list back to the top.
            RecyclerView recyclerView = ((BaseRecyclerFragment) current).getRecyclerView();
            // A list with no child views has nothing to scroll, so it is left alone.
            if (recyclerView != null && recyclerView.getChildCount() != 0) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            openFindFriends();
        }
    }

    public final void onMessageTabClick() {
        // The click is logged three ways: page tracking, an action log carrying a ClickEvent with
        // the page name, and a named analytics event.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.pageName = "MESSAGE";
        Analytics.getInstance().trackPage("MESSAGE");
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setUnit("CLICK_MESSAGE");
        ActionLogBuilder actionLog = logBuilder;
        actionLog.setConfig(clickEvent);
        actionLog.send();
        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("CLICK_MESSAGE");
        analytics.logEvent(eventBuilder.build());
        if (!Me.getInstance().isLoggedIn()) {
            // Logged-out users go to login first; the callback re-checks the login state, so the
            // tab opens only if the user ended up logged in.
            ProxyRegistry.get(LoginModuleBridge.class)
                    .login(activity, 0, ResourceUtils.getFormattedString(R.string.login_to_send_message),
                            (requestCode, resultCode, data) -> {
                if (Me.getInstance().isLoggedIn()) {
                    onSelectedPageChanged(getInitialMessageTab(), false);
                }
            });
        } else {
            // With switchTab false, an existing message fragment keeps its current sub-tab unless
            // the message tab is already selected.
            onSelectedPageChanged(getInitialMessageTab(), false);
        }
    }

    // Shows the one-time bubble tip above the message tab, auto-dismissed after 3 seconds.
    public final void showMessageTabTip() {
        // The preference flag is set right after the bubble is shown, so later calls skip the tip
        // even if it was never tapped.
        if (!AppPreferences.showMessageTabTip()) {
            BubblePopup.Builder builder = new BubblePopup.Builder(messageLayout);
            builder.setMessageRes(R.string.message_tab_tip);
            builder.setMessageColor(R.color.color_ffffff);
            builder.setDirection(1);
            // Tapping the bubble closes it and switches to the message tab by its tag.
            builder.setListener(window -> {
                window.dismiss();
                activity.selectTab("message");
            });
            builder.setOffsetY(MESSAGE_TIP_OFFSET);
            builder.setAlignment(1);
            BubblePopup popup = builder.build();
            popup.initAndShow();
            HandlerUtils.postDelayed(() -> {
                // The delayed dismiss may fire after the activity is gone, so it dismisses only
                // while the activity is still alive.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    popup.dismiss();
                }
            }, 3000L);
            AppPreferences.setShowMessageTabTip(true);
        }
    }

    public final void updateMessageCount() {
        int count = BadgeManager.getInstance().getTotalBadgeCount();
        // 0 hides the badge, using View.INVISIBLE so it keeps its layout space. Counts from
        // 100 up show "99+". For example, 42 shows "42" and 150 shows "99+".
        if (count != 0) {
            messageCountView.setVisibility(View.VISIBLE);
            if (count < 100) {
                messageCountView.setText(String.valueOf(count));
            } else {
                messageCountView.setText("99+");
            }
        } else {
            messageCountView.setVisibility(View.INVISIBLE);
            messageCountView.setText("");
        }
    }

    @Override
    public void onEvent(BadgeChangeEvent event) {
        updateMessageCount();
    }

    @Override
    public void onEvent(Stub event) {
        super.onEvent(event);
        // After the inherited handling the message tip is offered; showMessageTabTip still limits
        // it to one showing.
        showMessageTabTip();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Both tab icons use the same grey and dark colour pair and differ only in their base
        // drawable.
        Drawable findFriendsDrawable = DrawableFactory.createProgressRingDrawable(R.drawable.tab_btn_find_normal,
                R.color.color_9e9e9e, R.color.color_121212, false);
        findFriendsIcon = (ImageView) activity.findViewById(R.id.find_friends_icon);
        findFriendsIcon.setImageDrawable(findFriendsDrawable);
        findFriendsLayout = (ViewGroup) activity.findViewById(R.id.find_friends_layout);
        findFriendsLayout.setOnClickListener(view -> onFindFriendsTabClick());
        TouchFeedback.setPressScale(findFriendsLayout);
        Drawable messageDrawable = DrawableFactory.createProgressRingDrawable(R.drawable.tab_btn_message_normal,
                R.color.color_9e9e9e, R.color.color_121212, false);
        messageIcon = (ImageView) activity.findViewById(R.id.message_icon);
        messageIcon.setImageDrawable(messageDrawable);
        messageCountView = (TextView) activity.findViewById(R.id.message_count);
        // A 100 dp corner radius is larger than half the height of a small badge, so the red
        // background draws with fully rounded ends.
        int radius = DensityUtils.dpToPx(100.0F);
        Drawable countBackground = DrawableFactory.createRoundRectFromColorRes(R.color.color_EC4646, radius);
        messageCountView.setBackground(countBackground);
        // Runs after messageCountView is bound, since it writes to that view, so the badge shows
        // the current count before any BadgeChangeEvent arrives.
        updateMessageCount();
        messageLayout = (ViewGroup) activity.findViewById(R.id.message_layout);
        messageLayout.setOnClickListener(view -> onMessageTabClick());
        TouchFeedback.setPressScale(messageLayout);
    }

    @Override
    public void onSelectedPageChanged(int tab, boolean switchTab) {
        // Already on the message tab: only the sub-tab changes, whatever switchTab says, and no
        // fragment transaction runs.
        if (messageLayout.isSelected()) {
            NoticeTabFragment fragment = this.messageFragment;
            if (fragment != null) {
                fragment.selectTab(tab);
            }
            return;
        }
        messageLayout.setSelected(true);
        homeTabLayout.setSelected(false);
        findFriendsLayout.setSelected(false);
        this.meTabLayout.setSelected(false);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
        NoticeTabFragment fragment = this.messageFragment;
        // A new fragment gets the sub-tab through its arguments, along with key_immersive set to
        // true, so switchTab matters only for a fragment that already exists.
        if (fragment == null) {
            this.messageFragment = NoticeTabFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("key_init_tab", tab);
            bundle.putBoolean("key_immersive", true);
            this.messageFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, this.messageFragment, "message");
        } else {
            transaction.attach(fragment);
            if (switchTab) {
                this.messageFragment.selectTab(tab);
            }
        }
        ListeningBaseFragment current = this.currentTab;
        if (current != null) {
            transaction.detach(current);
            current.hide();
        }
        this.currentTab = this.messageFragment;
        transaction.commitAllowingStateLoss();
        this.messageFragment.setState(1);
        // Index 3 matches the message entry in selectTabByTag.
        EventBus.getDefault().post(new HomeTabSelectedEvent(3));
    }

    @Override
    public void selectTabByTag(String tag) {
        // The extra tabs map to 2 and 3, the same values posted in HomeTabSelectedEvent; an
        // unknown tag yields -1 and selects nothing.
        int index;
        switch (tag) {
            case "my_profile":
                index = 1;
                break;
            case "home":
                index = 0;
                break;
            case "message":
                index = 3;
                break;
            case "find_friends":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index == 3) {
                        // Opening by tag requests sub-tab 0; with switchTab false, an existing but
                        // unselected message fragment keeps its current sub-tab.
                        onSelectedPageChanged(0, false);
                    }
                } else {
                    openFindFriends();
                }
            } else {
                selectMeTab();
            }
        } else {
            selectHomeTab();
        }
    }
}
