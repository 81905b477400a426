/*
 * Drives a periodic heartbeat through an RxJava interval timer, which calls ImManager.resumeAll
 * through TickSubscriber on each tick. The timer starts on LoginEvent or startHeartbeat and stops
 * on LogoutEvent or stopHeartbeat. register and unregister attach this object to the default
 * EventBus or detach it, and post a ConnectionStateEvent of true or false. The subscription field
 * holds the running timer, and startTimer creates one only when none is live, the user is logged
 * in and the configured interval is positive.
 */
package app.im2;

import android.app.Application;

import app.message.client.MessageSdkClient;
import app.im2.core.event.ConnectionStateEvent;
import app.event.LoginEvent;
import app.event.LogoutEvent;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartbeatManager {
    public static HeartbeatManager INSTANCE = new HeartbeatManager();

    /**
     * The live interval subscription, or null when stopped; startTimer also replaces one that has
     * been disposed.
     */
    public Disposable subscription;

    public static HeartbeatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds an ActivityLifecycleHandler bound to this manager to the application's activity
     * lifecycle callbacks.
     */
    public void install(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
    }

    public static void startHeartbeat(HeartbeatManager heartbeat) {
        heartbeat.startTimer();
    }

    public static void stopHeartbeat(HeartbeatManager heartbeat) {
        heartbeat.stopTimer();
    }

    /**
     * The isRegistered guard avoids the exception EventBus throws on double registration; the
     * connected event is posted on every call, even if already registered.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new ConnectionStateEvent(true));
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().post(new ConnectionStateEvent(false));
    }

    /**
     * BACKGROUND mode delivers login and logout events away from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginEvent event) {
        startTimer();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LogoutEvent event) {
        stopTimer();
    }

    /**
     * For example, with heartbeatInterval 30 the first tick fires at once (initial delay 0) and
     * then every 30 seconds; an interval of 0 or a missing config starts nothing. Timer errors go
     * to the empty consumer and are dropped.
     */
    public final void startTimer() {
        if ((subscription == null || subscription.isDisposed())
                && KwaiSignalManager.getInstance().getClientUserInfo().isLogin() && MessageSdkClient.getConfig() != null
                && MessageSdkClient.getConfig().heartbeatInterval > 0) {
            subscription = io.reactivex.Observable
                    .interval(0, MessageSdkClient.getConfig().heartbeatInterval, TimeUnit.SECONDS)
                    .subscribe(new TickSubscriber(this), Functions.<Throwable>emptyConsumer());
        }
    }

    /**
     * Clearing the field lets the next startTimer create a fresh timer; a second call finds null
     * and does nothing.
     */
    public final void stopTimer() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
