/*
 * Drives the post, like and download tabs. onInit binds the views and gives each tab container a
 * one-shot layout listener that fixes its width. It also registers for events and caches the host
 * activity. Tapping post or like bolds that tab and notifies the ProfileTabListener. Tapping
 * download requests storage permission, and once DownloadPermissionCallback reports a grant, the
 * downloads page opens. An orange dot marks new downloads: onBind sets it from AppPreferences,
 * ProfileEmptyStateTwo stores the flag and shows the dot, and ProfileEmptyStateOne or opening the
 * page hides it.
 */
package app.profile.edit2;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.profile.R;

import app.bridge.AppPreferences;
import app.activity.BaseActivity;
import app.common.PermissionHelper;
import app.event.stats.ProfileStats;
import app.presenter.BasePresenter;
import f.j.d.Z.profile.ProfileTabListener;
import app.profile.model.ProfileEmptyStateOne;
import app.profile.model.ProfileEmptyStateTwo;
import app.proxy.ProxyRegistry;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ProfileTabsPresenter extends BasePresenter {

    /**
     * Set in onInit after bindViews. It is used to request permission, start the downloads page,
     * and show the permission dialog.
     */
    public BaseActivity host;
    public TextView postTab;
    public TextView likeTab;
    public TextView downloadTab;
    public View downloadDot;
    /**
     * May be null; both tab click handlers check it before calling.
     */
    public ProfileTabListener callback;

    public ProfileTabsPresenter(ProfileTabListener callback) {
        this.callback = callback;
    }

    /**
     * Freezes a tab container's width once it has been laid out.
     */
    class WidthSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public View view;

        public WidthSyncListener(View view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            // Global layout fires on every pass. Until the container has a nonzero measured width,
            // the listener stays attached. Once it does, say 240 px, the LinearLayout params width
            // is set to 240 so later passes keep it. The padding is then cleared and the listener
            // removes itself, so each container is fixed only once.
            if (view.getMeasuredWidth() > 0) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).width
                        = view.getMeasuredWidth();
                view.setPadding(0, 0, 0, 0);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        bindViews();

        // Guards against the exception EventBus throws on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        host = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void bindViews() {
        postTab = (TextView) findViewById(R.id.tv_my_post);
        likeTab = (TextView) findViewById(R.id.tv_my_like);
        downloadTab = (TextView) findViewById(R.id.tv_my_download);
        downloadDot = findViewById(R.id.view_download_dot);
        // bindViews uses downloadDot without a null check, while the event handlers and
        // openDownloadPage check it first.
        downloadDot.setBackground(DrawableFactory.createOvalFromRes(R.color.color_ff6000));

        // Uses a color state list, so each tab's text color can follow its view state.
        postTab.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_72));
        likeTab.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_72));
        downloadTab.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_72));

        // Tap on post tab.
        ((View) postTab.getParent()).setOnClickListener(v -> onPostTabClicked());

        // Tap on liked tab.
        ((View) likeTab.getParent()).setOnClickListener(v -> onLikeTabClicked());

        // Tap on download tab.
        ((View) downloadTab.getParent()).setOnClickListener(v -> requestDownloadPermission());

        ((ViewGroup) postTab.getParent()).getViewTreeObserver().
                addOnGlobalLayoutListener(new WidthSyncListener((ViewGroup) postTab.getParent()));
        ((ViewGroup) likeTab.getParent()).getViewTreeObserver().
                addOnGlobalLayoutListener(new WidthSyncListener((ViewGroup) likeTab.getParent()));
        ((ViewGroup) downloadTab.getParent()).getViewTreeObserver().
                addOnGlobalLayoutListener(new WidthSyncListener((ViewGroup) downloadTab.getParent()));
    }

    public void requestDownloadPermission() {
        // The result goes to DownloadPermissionCallback, which calls onDownloadPermissionGranted
        // when access is granted.
        PermissionHelper.requestSinglePermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE, new DownloadPermissionCallback(this));
    }

    public void onLikeTabClicked() {
        // Tab index 1 is the like tab and 0 is the post tab. Switching the shown content is left
        // to the callback.
        selectTab(1);
        if (callback != null) {
            callback.showLikeTab();
        }
    }

    public void onPostTabClicked() {
        selectTab(0);
        if (callback != null) {
            callback.showPostTab();
        }
    }

    /**
     * The dot is hidden here, but AppPreferences is not changed. The next onBind therefore sets
     * the dot again from the stored flag.
     */
    public final void openDownloadPage() {
        Intent intent = ProxyRegistry.get(ProfileModuleBridge.class).buildMyDownLoadIntent();
        host.startActivity(intent);
        if (downloadDot != null) {
            downloadDot.setVisibility(View.INVISIBLE);
        }

        ProfileStats.logProfileDownload();
    }

    /**
     * Only 0 and 1 change the fonts. Any other value leaves both tabs as they were, and the
     * download tab's font is never touched.
     */
    public void selectTab(int tabNum) {
        if (tabNum == 0) {
            postTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            likeTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tabNum == 1) {
            postTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            likeTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEmptyStateOne event) {
        if (downloadDot != null) {
            downloadDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBind(Object model, Object callerContext) {
        super.onBind(model, callerContext);

        // The dot's visibility is set from the stored flag on each bind.
        if (!AppPreferences.hasNewDownload()) {
            downloadDot.setVisibility(View.INVISIBLE);
        } else {
            downloadDot.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEmptyStateTwo event) {
        // The flag is stored before the dot is shown, so a later onBind keeps the dot visible.
        AppPreferences.setHasNewDownload(true);
        if (downloadDot != null) {
            downloadDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry points used by DownloadPermissionCallback to open the page and fetch the host
     * activity.
     */
    public static void onDownloadPermissionGranted(ProfileTabsPresenter presenter) {
        presenter.openDownloadPage();
    }

    public static BaseActivity getHost(ProfileTabsPresenter presenter) {
      return presenter.host;
    }
}
