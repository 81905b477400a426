/*
 * Shows a tips card above the status list that either asks the user to back up statuses or to
 * connect the sharing app. It picks the card from the storage permission, login plus auto-backup
 * setting and whether the loaded list is empty. The card hides once statuses exist. On each
 * StatusHeaderList event it also rebuilds the shared model list with only the statuses newer than
 * the last visit, which the click handlers then open.
 */
package f.j.d.v.c.h.header;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import app.bridge.AppPreferences;
import app.activity.BaseActivity;
import app.common.PermissionChecker;
import f.j.d.v.c.h.clicklog.StatusClickEvents;
import app.home.status.model.StatusHeaderList;
import app.home.status.StatusListLauncher;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.upload.share.WhatsAppSharer;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatusTipsPanel extends BasePresenter<Object, StatusHeaderModel> {
    public static final int gapSmall = DensityUtils.dpToPx(4.0F);
    public static final int gapLarge = DensityUtils.dpToPx(14.0F);

    public TextView tipsText;
    public TextView operateText;

    @Override
    public void onBind(Object obj, StatusHeaderModel model) {
        super.onBind(obj, model);
        if (!isBound()) {
            getView().setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff, gapSmall));
            // Styling and event registration run only while isBound() is false, so the drawables
            // are built once.
            operateText.setBackground(DrawableFactory.createArcDrawableDetailed(R.color.color_25D366, R.color.color_21BD5B, gapLarge, gapLarge, gapLarge, gapLarge, true, true));

            EventBus.getDefault().register(this);
        }

        // With null items and permission granted, the first bind shows a tip rather than hiding
        // the card.
        updateTips(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        tipsText = (TextView) findViewById(R.id.tips_text);
        operateText = (TextView) findViewById(R.id.operate_tv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only bound panels registered, so this avoids unregistering one that never was.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusHeaderList statusList) {
        updateTips(statusList.items);

        // Clearing then refilling the model's list in place keeps the same list object seen by the
        // preview rows and the header click.
        getCallerContext().statuses.clear();

        // keep only the statuses newer than the last visit
        long visitTimestamp = AppPreferences.getVisitStatusTimestamp();
        for (StatusHeaderItem item : statusList.items) {
            if (item.timestamp > visitTimestamp) {
                getCallerContext().statuses.add(item);
            }
        }
    }

    public final void updateTips(List<StatusHeaderItem> items) {
        View view = getView();

        boolean granted = PermissionChecker.hasStoragePermission();
        // Despite its name this flag also requires auto-backup to be enabled, matching the
        // loader's choice of uploaded statuses.
        boolean loggedIn = Me.getInstance().isLoggedIn() && AppPreferences.isEnableAutoBackupStatus();

        // No permission always gives backup tips; with permission, any item hides the card, and an
        // empty list picks connect or backup tips.
        if (granted) {
            if (!CollectionUtils.isEmpty(items)) {
                view.setVisibility(View.GONE);
            } else {
                if (loggedIn) {
                    showConnectTips();
                } else {
                    showBackupTips();
                }
            }
        } else {
            showBackupTips();
        }
    }

    public final void showConnectTips() {
        getView().setVisibility(View.VISIBLE);
        tipsText.setText(R.string.status_guide_tip);

        operateText.setText(R.string.status_connect);
        operateText.setOnClickListener(connectClickListener);
    }

    public final void showBackupTips() {
        getView().setVisibility(View.VISIBLE);
        tipsText.setText(R.string.backup_status_tip);

        operateText.setText(R.string.start_now);
        operateText.setOnClickListener(backupClickListener);
    }

    /**
     * Created with the panel, so the listeners exist before either show method assigns them.
     */
    public View.OnClickListener connectClickListener = v -> {
        StatusClickEvents.logWhatsappConnectClick();
        // The cast requires the panel's context to be a BaseActivity, and a ClassCastException is
        // thrown otherwise.
        WhatsAppSharer.shareToWhatsApp((BaseActivity) getContext(), null);
    };

    /**
     * Opens the list filtered by the last event, which is empty until such an event arrives.
     */
    public View.OnClickListener backupClickListener = v -> StatusListLauncher.launchStatusList(v.getContext(), getCallerContext().statuses);
}
