/*
 * Tracks, per signed-in user key (null for the app-wide monitor), the listeners the message layer
 * calls, plus the app's foreground and the session's paused flags. Each monitor is made once by
 * the dispatcher, joins the all set and subscribes on the default EventBus. Each then forwards
 * message-store change events for its own store key to its group listener. Link connect-state
 * changes arrive through LinkStateListener and become send-available changes for the registered
 * SendStateListeners. stop clears the callback listeners of one monitor, and stopAll clears those
 * of every monitor made so far.
 */
package app.chat.im.message.link;

import android.text.TextUtils;

import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.sdk.signal.BizDispatcher;

import app.lib.im.core.event.MessageChangeEvent;

import app.chat.base.core.link.SendStateListener;
import app.im2.SyncCallback;
import app.listener.ChangeListener;
import app.listener.LoadCallback;
import app.listener.StatusListener;
import app.message.client.GroupListCallback;
import app.message.client.PushListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The listeners of one signed-in user (the global monitor: of the app), whether the app is in the
 * foreground, and whether the user's session is paused. The global monitor turns link state
 * changes into send-state changes for its listeners; each monitor hands the changes of its user's
 * stored messages to the group listener.
 */
public class ForegroundMonitor {
    /**
     * Filled only by the dispatcher's create. It lets stopAll reach every monitor without knowing
     * the keys.
     */
    public static final Set<ForegroundMonitor> all = new CopyOnWriteArraySet<>();
    public static final BizDispatcher<ForegroundMonitor> instances = new BizDispatcher<ForegroundMonitor>() {
        @Override
        public ForegroundMonitor create(String key) {
            ForegroundMonitor monitor = new ForegroundMonitor(key);
            all.add(monitor);
            // Registration happens once per key, so a monitor gets each EventBus event a single
            // time.
            EventBus.getDefault().register(monitor);
            return monitor;
        }
    };

    /** The key of the user's message store. */
    public final String key;
    /**
     * The flags are volatile because they are set and read from different threads with no lock.
     */
    public volatile boolean foreground;
    public volatile boolean paused;
    public volatile boolean sendAvailable;
    public ChangeListener changeListener;
    public StatusListener statusListener;
    public GroupListCallback groupListener;
    public SyncCallback syncCallback;
    public PushListener pushListener;
    public final List<LoadCallback> loadCallbacks = new CopyOnWriteArrayList<>();
    public final List<SendStateListener> sendStateListeners = new CopyOnWriteArrayList<>();
    public final LinkEventListener loginListener = new LinkStateListener();

    public ForegroundMonitor(String key) {
        this.key = key;
    }

    /** Messages of this user's store were inserted (1), updated (2) or deleted (3). */
    @Subscribe
    public void onEvent(MessageChangeEvent event) {
        // The field is read once into a local, so a stop on another thread cannot null it between
        // the check and the call.
        GroupListCallback listener = groupListener;
        // Events for other users' stores are ignored. TextUtils.equals treats two nulls as equal,
        // so the global monitor takes events whose dbKey is null.
        if (listener != null && TextUtils.equals(key, event.dbKey)) {
            listener.onGroupsLoaded(event.operationType, event.messages);
        }
    }

    public static ForegroundMonitor getInstance(String uid) {
        return instances.get(uid);
    }

    public static ForegroundMonitor getGlobal() {
        // The null key selects the app-wide monitor.
        return instances.get(null);
    }

    public static ForegroundMonitor getInstance() {
        return getGlobal();
    }

    public void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public void setGroupListener(GroupListCallback listener) {
        groupListener = listener;
    }

    public void setSyncCallback(SyncCallback callback) {
        syncCallback = callback;
    }

    public void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    public void addLoadCallback(LoadCallback callback) {
        loadCallbacks.add(callback);
    }

    public void removeLoadCallback(LoadCallback callback) {
        loadCallbacks.remove(callback);
    }

    public void addListener(SendStateListener listener) {
        // The list may already hold the listener, so it is not added twice and each update reaches
        // each listener only once.
        if (!sendStateListeners.contains(listener)) {
            sendStateListeners.add(listener);
        }
    }

    public void removeListener(SendStateListener listener) {
        sendStateListeners.remove(listener);
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /** Drops every listener this monitor holds. */
    public void stop() {
        changeListener = null;
        statusListener = null;
        groupListener = null;
        syncCallback = null;
        pushListener = null;
        loadCallbacks.clear();
    }

    public void stopAll() {
        // Acts on every monitor made so far, whichever one it is called on.
        for (ForegroundMonitor monitor : all) {
            monitor.stop();
        }
    }

    public LinkEventListener getLoginListener() {
        return loginListener;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isAppForeground() {
        return foreground;
    }

    /** Link state 1 means connected: sending is possible. */
    public void onLinkStateChanged(int newState) {
        // Example: states 0, 1, 1, 0 give available false, true, true, false. Updated fires on
        // every call, while Changed fires only on the second and fourth.
        boolean available = newState == 1;
        // The change is measured against the previous value before it is overwritten.
        boolean changed = available != sendAvailable;
        sendAvailable = available;
        for (SendStateListener listener : sendStateListeners) {
            listener.onSendAvailableStateUpdated(available);
            if (changed) {
                listener.onSendAvailableStateChanged(available);
            }
        }
    }

    public class LinkStateListener implements LinkEventListener {
        @Override
        public void onLinkEventConnectStateChanged(int oldState, int newState) {
            // Only connect-state changes are forwarded. The other link events are received and
            // dropped.
            onLinkStateChanged(newState);
        }

        @Override
        public void onLinkEventGetServiceToken() {
        }

        @Override
        public void onLinkEventInvalidPacket() {
        }

        @Override
        public void onLinkEventInvalidServiceToken() {
        }

        @Override
        public void onLinkEventRelogin(int code, String message) {
        }

        @Override
        public void onLinkEventAppIdUpdated(int appId) {
        }

        @Override
        public void onLinkEventIgnoreActionDueToLogoff() {
        }
    }
}
