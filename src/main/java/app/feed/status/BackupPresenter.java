/*
 * Binds a feed card whose green button starts a backup, either at once for a logged-in user or
 * after a login. A click while logged out sets pendingBackup and opens the login flow, and a later
 * Stub event on EventBus starts the backup only if that flag is still set. ActivityResumeCallback
 * clears the flag whenever the host activity resumes. Registrations come in pairs: onCreate
 * subscribes to EventBus and onDestroy unsubscribes, and the callback added on the first bind is
 * removed in onDestroy.
 */
package app.feed.status;

import android.view.View;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.status.R;
import com.dalrario.kwik.util.ToastUtil;

import app.bridge.DeviceConfig;
import app.ui.drawable.DrawableFactory;
import app.data.model.Stub;
import app.proxy.ProxyRegistry;
import app.common.ResourceUtils;
import app.friendstatus.model.FriendsStatusRecord;
import app.feed.model2.FeedItem;
import app.friendstatus.report.FriendsStatusReporter;
import app.activity.BaseActivity;
import app.activity.callback.ActivityCallbacks;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import netinfo.NetworkUtils2;
import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackupPresenter extends BaseViewHolder<FeedItem> {

    public View backupButton;
    // Set while the user is sent to log in; the backup starts once login is done.
    public boolean pendingBackup;
    /**
     * Kept in a field so that the instance registered on the first bind is the same one removed in
     * onDestroy.
     */
    public ActivityCallbacks resumeCallback = new ActivityResumeCallback(this);


    @Override
    public void onCreate() {
        super.onCreate();
        backupButton = findViewById(R.id.btn);
        backupButton.setBackground(DrawableFactory.createArcDrawable(R.color.color_20c659,
                ResourceUtils.getDimenPx(R.dimen.radius_4), true));
        // Subscribing here is what lets onEvent receive Stub posts, and onDestroy must unregister
        // to end it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The cast to BaseActivity needs the host activity to be one, and the registration in
        // onBind relies on the same thing.
        if (getCallerContext() != null) {
            ((BaseActivity) getActivity()).removeActivityCallback(resumeCallback);
        }
        super.onDestroy();
    }


    @Override
    public void onBind(FeedItem entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // The listener is replaced on every bind, and the click is reported whether the backup
        // starts or a login is requested.
        backupButton.setOnClickListener(v -> {
            if(Me.getInstance().isLoggedIn()) {
                startBackup();
            } else {
                pendingBackup = true;
                ProxyRegistry.get(LoginModuleBridge.class)
                        .login(getActivity(), 0, ResourceUtils.getFormattedString(R.string.login_to_backup), null);
            }
            FriendsStatusReporter.reportStartNowClick();
        });
        // Registering only on the first bind keeps the callback from being added again each time
        // the card is rebound.
        if (isFirstBind()) {
            ((BaseActivity) getActivity()).registerActivityCallbacks(resumeCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub event) {
        // A Stub event that arrives with no pending login request is ignored.
        if(pendingBackup) {
            startBackup();
        }
    }

    public void startBackup() {
        // The offline toast shows only when isUVideo is false and there is no connection, and the
        // backup is started in either case.
        if(!DeviceConfig.isUVideo && !NetworkUtils2.isConnected()) {
            ToastUtil.normal(R.string.auto_backup_toast);
        }
        ViewUtils.startBackup(getFragment());
        // A FriendsStatusRecord is posted on the bus after the backup has been launched.
        EventBus.getDefault().post(new FriendsStatusRecord());
    }
}
