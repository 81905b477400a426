/*
 * Drives the chat screen's title bar: it shows the partner's name and avatar, opens the partner's
 * profile, and offers block, unblock and report actions. After binding, bindClickListeners loads
 * the partner by targetUserId from the shared PresenterState. When the user arrives on the main
 * thread, bindUser fills the title and only then wires the name and right-button clicks. The right
 * button reloads the user so the menu matches the current block flag, and a menu choice reloads
 * once more before sendBlockRequest runs. The static helpers let the separate listener and
 * consumer classes call into the presenter.
 */
package app.message.input;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import app.activity.BaseActivity;
import f.j.d.na.block.BlockUserHelper;
import app.feed.user.FeedUserUtils;
import message.report.MessageReportLogger;
import app.message.user.cache.UserCache;
import app.net.api.url.UrlBuilder2;
import app.net.api.url.ActivityStack;
import app.network2.SchedulerPools;
import app.presenter.BasePresenter;
import app.proxy.ProxyRegistry;
import f.j.d.theme.view.ThemeViews;
import app.ui.dialog.OptionsMenuDialog;
import app.util.DensityUtils;
import app.util.DialogUtils;
import app.util.LayoutUtils;
import app.webview.parcel.ReportParams;

public class MessageDetailPresenter extends BasePresenter<PresenterRoot, PresenterState> {
    /**
     * 37 dp converted to pixels once, when the class is loaded.
     */
    public static final int AVATAR_SIZE = DensityUtils.dpToPx(37.0F);
    public ImageView leftButton;
    public ImageView rightButton;
    public RelativeLayout nameLayout;
    public TextView titleView;
    public KwaiImageView titleAvatar;

    public static Object getContextOf(MessageDetailPresenter presenter) {
        return presenter.getCallerContext();
    }

    public static RelativeLayout getNameLayout(MessageDetailPresenter presenter) {
        return presenter.nameLayout;
    }

    public static TextView getTitleView(MessageDetailPresenter presenter) {
        return presenter.titleView;
    }

    public static void openUnblockMenu(MessageDetailPresenter presenter) {
        presenter.showUnblockMenu();
    }

    public static void openBlockMenu(MessageDetailPresenter presenter) {
        presenter.showBlockMenu();
    }

    /**
     * Returns the same caller context as getContextOf; callers cast it to PresenterState to read
     * targetUserId.
     */
    public static Object getStateOf(MessageDetailPresenter presenter) {
        return presenter.getCallerContext();
    }

    public static void showUser(MessageDetailPresenter presenter, User user) {
        presenter.bindUser(user);
    }

    public static void startProfile(MessageDetailPresenter presenter, QUser user) {
        presenter.openProfile(user);
    }

    public static void updateBlockState(MessageDetailPresenter presenter, boolean blocked, User user) {
        presenter.sendBlockRequest(blocked, user);
    }

    /**
     * bindClickListeners uses leftButton and rightButton as soon as onBind runs, so these lookups
     * must happen first.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        leftButton = (ImageView) findViewById(R.id.left_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleAvatar = (KwaiImageView) findViewById(R.id.message_title_avatar);
        nameLayout = (RelativeLayout) findViewById(R.id.message_name_layout);
    }

    @Override
    public void onBind(PresenterRoot presenterRoot, PresenterState presenterState) {
        super.onBind(presenterRoot, presenterState);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        this.leftButton.setOnClickListener(new EditorBackClickListener(this));
        ThemeViews.applyDefaultImage(this.leftButton);
        ThemeViews.applyImageRes(this.rightButton, R.drawable.ic_titlebar_more);
        // The user is delivered on the main scheduler because UserConsumer's work ends in view
        // updates, which Android only allows on that thread.
        UserCache.getInstance().loadUser(((PresenterState) getCallerContext()).targetUserId).observeOn(SchedulerPools.MAIN_SCHEDULER).subscribe(new UserConsumer(this));
    }

    public final void bindUser(User user) {
        this.titleView.setText(user.mName);
        // Defers MaxWidthUpdater until the title view has been laid out.
        LayoutUtils.postWhenLaidOut(this.titleView, new MaxWidthUpdater(this));
        this.titleView.setVisibility(View.VISIBLE);
        this.titleAvatar.setUserAvatar(user, 60);
        // The name and right-button clicks are attached only here, so they do nothing until the
        // partner has loaded.
        this.nameLayout.setOnClickListener(new UserProfileClickListener(this, user));
        this.rightButton.setOnClickListener(new BlockClickListener(this));
    }

    public final void openProfile(QUser qUser) {
        ((PresenterState) getCallerContext()).activity.startActivity(ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(qUser));
    }

    /**
     * Loads the partner again instead of reusing the one from bindUser; BlockStateConsumer then
     * carries the block flag to sendBlockRequest with the user the cache returns now.
     */
    public final void requestBlockChange(boolean block) {
        UserCache.getInstance().loadUser(((PresenterState) getCallerContext()).targetUserId).observeOn(SchedulerPools.MAIN_SCHEDULER).subscribe(new BlockStateConsumer(this, block));
    }

    /**
     * block true blocks and false unblocks. The user is converted to QUser first.
     */
    public final void sendBlockRequest(boolean block, User user) {
        QUser convertToQUser = FeedUserUtils.convertToQUser(user);
        if (block) {
            // The block helper needs the hosting activity as a BaseActivity.
            BlockUserHelper.block(convertToQUser, (app.activity.BaseActivity) getActivity());
        } else {
            BlockUserHelper.unblock(convertToQUser, (app.activity.BaseActivity) getActivity());
        }
    }

    /**
     * Builds a two-option dialog. The click callback receives the chosen option's string resource
     * id, so those ids also serve as the option keys.
     */
    public final void showBlockMenu() {
        OptionsMenuDialog.Builder builder = new OptionsMenuDialog.Builder();
        builder.addOption(new OptionsMenuDialog.Option(R.string.blocked));
        builder.addOption(new OptionsMenuDialog.Option(R.string.report));
        builder.setClickListener(i -> {
            if (i == R.string.blocked) {
                // A block is logged with the target id before the request starts.
                MessageReportLogger.reportPullToBacklist(((PresenterState) getCallerContext()).targetUserId);
                requestBlockChange(true);
            } else if (i == R.string.report) {
                reportUser();
            }
        });
        OptionsMenuDialog build = builder.build();
        DialogUtils.showDialog((BaseActivity) getActivity(), build);
    }

    /**
     * Mirrors showBlockMenu, but the unblock choice is not logged; report behaves the same in both
     * menus.
     */
    public final void showUnblockMenu() {
        OptionsMenuDialog.Builder builder = new OptionsMenuDialog.Builder();
        builder.addOption(new OptionsMenuDialog.Option(R.string.unblock));
        builder.addOption(new OptionsMenuDialog.Option(R.string.report));
        builder.setClickListener(i -> {
            if (i == R.string.unblock) {
                requestBlockChange(false);
            } else if (i == R.string.report) {
                reportUser();
            }
        });
        OptionsMenuDialog build = builder.build();
        DialogUtils.showDialog((BaseActivity) getActivity(), build);
    }

    /**
     * Logs the report first, then opens the report page in the web view module.
     */
    public final void reportUser() {
        MessageReportLogger.reportInformUser(((PresenterState) getCallerContext()).targetUserId);
        ReportParams reportParams = new ReportParams();
        // The URL is built from the report page constant, and its parameters mark the report type
        // as user.
        reportParams.type = "user";
        WebViewIntentParams webViewIntentParams = new WebViewIntentParams(UrlBuilder2.buildUrl(ActivityStack.REPORT_PAGE, reportParams), "ks://report");
        getActivity().startActivity(ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(webViewIntentParams));
    }
}
