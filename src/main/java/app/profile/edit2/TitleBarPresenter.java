/*
 * Runs the profile title bar: a settings button, a share button, a notification entry with an
 * unread-count badge, and a title whose opacity tracks the header name scrolling under the bar.
 * Views are bound once in onInit. Each bind re-applies click listeners, icons, share visibility
 * and the badge. TitleFadeListener is added to the app bar only on the first bind. The badge
 * follows BadgeChangeEvent, and share visibility follows Blank and Stub events.
 */
package app.profile.edit2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;
import com.dalrario.kwik.profile.NoticeActivity;
import com.dalrario.kwik.profile.R;

import f.j.d.badge.BadgeChangeEvent;
import f.j.d.badge.BadgeManager;
import app.bridge.AppConfigStore;
import app.activity.BaseActivity;
import app.data.model.Blank;
import app.data.model.Stub;
import app.event.stats.ProfileStats;
import app.feature.config.FeatureFlags;
import app.presenter.BasePresenter;
import app.proxy.ProxyRegistry;
import app.share2.ShareFactory;
import app.ui.drawable.DrawableFactory;
import f.j.d.theme.view.ThemeViews;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TitleBarPresenter extends BasePresenter {

    public BaseActivity host;
    public TextView nameView;
    public TextView messageCount;
    public TextView titleText;
    public ImageView leftButton;
    public ImageView rightButton;
    public ImageView messageIcon;
    public Drawable messageBackground;
    public ViewGroup messageLayout;
    public RelativeLayout titleRoot;
    public AppBarLayout appBar;
    /**
     * True when the disabled-features list contains "notification". bindViews reads it to decide
     * whether the message entry is hidden.
     */
    public boolean hasNotificationTab = false;

    @Override
    public void onInit() {
        super.onInit();
        // Must be set before bindViews, which reads it.
        hasNotificationTab = AppConfigStore.getDisabledFeatures().contains("notification");
        bindViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cached after the views are bound. Click handlers and TitleFadeListener reach it through
        // this field.
        host = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wired to the right button. It logs the share click and then opens the share flow for the
     * current user.
     */
    public final void reportPageShow() {
        ProfileStats.logShareClick(Me.getInstance());
        ShareFactory.createUserShare(host, Me.getInstance());
    }

    public final void setupMessageBadge() {
        int maxRadius = DensityUtils.dpToPx(100.0f);
        // White fill, a 1 dp border in the second color, and a 100 dp corner radius. The drawable
        // is rebuilt and reassigned on every bind.
        messageBackground = DrawableFactory.createBorderedRectFromRes(
                R.color.color_ffffff, R.color.color_e52556, DensityUtils.dpToPx(1.0f), maxRadius);
        messageCount.setBackground(messageBackground);
        ThemeViews.applyImageRes(messageIcon,R.drawable.ic_nav_notification);
    }

    public final void bindViews() {
        appBar = (AppBarLayout) findViewById(R.id.appbar_layout);
        nameView = (TextView) findViewById(R.id.tv_name);
        titleRoot = (RelativeLayout) findViewById(R.id.title_root);
        messageIcon = (ImageView) findViewById(R.id.iv_message);
        messageCount = (TextView) findViewById(R.id.tv_message);
        messageLayout = (ViewGroup) findViewById(R.id.layout_message);
        leftButton = (ImageView) findViewById(R.id.left_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        // The entry is hidden when notifications are disabled or the five-tab flag is on.
        // Otherwise it is shown and opens the notice list on tap. This is decided once, at init.
        if (hasNotificationTab||FeatureFlags.isFiveTabEnabled()) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setVisibility(View.VISIBLE);
            messageLayout.setOnClickListener(v -> openNotices());
        }
    }

    /**
     * Open message list
     */
    public void openNotices() {
        // Starts the notice screen from the cached host and logs the visit with the user id.
        NoticeActivity.start(host);
        ProfileStats.logProfileNews(Me.getInstance().getUserId());
    }

    public final void setupLeftButton() {
        ThemeViews.applyImageRes(leftButton, R.drawable.ic_titlebar_setting);
    }

    public final void setupClickListeners() {
        // Click on left button -> Setting Page
        leftButton.setOnClickListener(v -> {
            // The settings intent is built by the registered SettingsModuleBridge for the host
            // activity.
            host.startActivity(ProxyRegistry.get(SettingsModuleBridge.class).buildSettingsIntent(host));
            ProfileStats.logProfileSetting(Me.getInstance().getUserId());
        });

        // Click on right button -> share page.
        rightButton.setOnClickListener(v -> reportPageShow());

        // The title bar background and share icon are re-applied on every bind along with the
        // listeners.
        titleRoot.setBackgroundResource(R.color.color_ffffff);
        ThemeViews.applyImageRes(rightButton, R.drawable.ic_titlebar_share);
    }

    public final void updateMessageCount() {
        // Formats the badge from the total across BadgeManager. For example, 7 shows "7" with no
        // side padding, 25 shows "25" with 6 dp padding, and 150 shows "99+". A count of 0 makes
        // the badge INVISIBLE, which keeps its space, and clears its text.
        int totalCount = BadgeManager.getInstance().getTotalBadgeCount();
        if (totalCount != 0) {
            messageCount.setVisibility(View.VISIBLE);
            if (totalCount < 10) {
                messageCount.setPadding(0, 0, 0, 0);
            } else {
                messageCount.setPadding(DensityUtils.dpToPx(6.0f), 0, DensityUtils.dpToPx(6.0f), 0);
            }

            if (totalCount < 100) {
                messageCount.setText(String.valueOf(totalCount));
            } else {
                messageCount.setText("99+");
            }
        } else {
            messageCount.setVisibility(View.INVISIBLE);
            messageCount.setText("");
        }
    }

    public final void updateRightButtonVisibility() {
        // Logged in shows the share button and label and gives the message entry no right margin.
        // Logged out hides both with INVISIBLE and applies a -42 dp right margin to the message
        // entry.
        if (Me.getInstance().isLoggedIn()) {
            rightButton.setVisibility(View.VISIBLE);
            findViewById(R.id.share_label).setVisibility(View.VISIBLE);
            setMessageMargin(0);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.share_label).setVisibility(View.INVISIBLE);
            setMessageMargin(DensityUtils.dpToPx(-42.0f));
        }
    }

    public final void setMessageMargin(int offset) {
        ViewGroup.MarginLayoutParams messageLp = (ViewGroup.MarginLayoutParams) messageLayout.getLayoutParams();
        // setMargins writes all four margins, so any left, top or bottom margin on the message
        // entry is replaced with 0.
        messageLp.setMargins(0, 0, offset, 0);
        messageLayout.requestLayout();
    }

    /**
     * When message count is changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BadgeChangeEvent event) {
        updateMessageCount();
    }

    @Override
    public void onBind(Object model, Object callerContext) {
        super.onBind(model, callerContext);

        // The fade listener is added on the first bind only.
        if (!isBound()) {
            // The listener is added only on the first bind. Each bind creates a new instance, so
            // without this check every rebind would add another listener to the app bar.
            appBar.addOnOffsetChangedListener(new TitleFadeListener(this));
        }
        setupClickListeners();

        // Setup left button.
        setupLeftButton();

        // Setup right button.
        updateRightButtonVisibility();

        // Setup message count.
        setupMessageBadge();
        // Runs after setupMessageBadge, so the badge background is in place before the count
        // decides visibility and padding.
        updateMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank event) {
        updateRightButtonVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub event) {
        updateRightButtonVisibility();
    }
}
