/*
 * Static entry point of the messaging client. init must succeed before login2, which records the
 * session, signs the user in, registers the shared send-state listener and starts the runtime;
 * initUserSession and clearUser attach and detach per-user receipt handling, push routing, monitor
 * callbacks and session listeners. Server config is cached in a static field and backed by a
 * per-environment preferences file whose VERSION entry decides whether a fetched reply replaces
 * it. The delayed sync timer lives in syncDisposable and is cancelled by LinkCallbackAdapter when
 * sync progress arrives. sendSyncPacket maps reply packets to typed results with numeric codes.
 */
package app.message.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.components.utils.StringUtils;

import app.chat.base.core.config.sdk.SdkConfig;
import app.chat.base.core.config.sdk.SdkRuntime;
import app.chat.base.core.link.SendStateListener;
import app.chat.base.core.storage.SharedPrefs;
import concurrent.pool.TaskCostMonitor;
import app.im2.ProgressCallback;
import app.chat.session.ErrorConsumer;
import app.listener.ChangeListener;
import app.listener.LoadCallback;
import app.listener.StatusListener;
import app.chat.im.message.link.ForegroundMonitor;
import app.receipt.MessageSyncer;
import app.receipt.MsgSeqInfoStore;
import app.receipt.PendingSendTracker;
import app.receipt.ReceiptManager;
import app.model.TypedValue2;
import app.chat.support.SessionSyncHelper;
import app.chat.support.UploadSchedulers;
import app.proto.im.basic.config.nano.ClientConfig;
import app.proto.im.basic.config.nano.ConfigRequest;
import app.proto.im.basic.config.nano.ConfigResponse;
import app.proto.im.basic.config.nano.NetworkQualityConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class MessageSdkClient {
    /**
     * Holds work deferred until sending is possible. LinkedList is not thread-safe, so code that
     * adds to it must hold this queue's monitor, as flushPendingTasks does when draining it.
     */
    public static final Queue<Runnable> pendingTasks = new LinkedList();
    /**
     * In-memory copy of the server config. It stays null until getConfig, loadConfig or saveConfig
     * fills it.
     */
    public static ClientConfig config;
    /**
     * Shared listener that login2 adds to the global monitor and logoutAndReset removes.
     */
    public static final SendStateListener defaultListener = new ClientStateListener();
    /**
     * Per-user session listeners, keyed by BizDispatcher.getStringOrMain(userId). initUserSession
     * fills the map and clearUser removes one user's entry.
     */
    public static final Map<String, SendStateListener> listeners = new ConcurrentHashMap(4);
    /**
     * Set by init. It is volatile, so a flag set on one thread is seen by checkInitialized on
     * another.
     */
    public static volatile boolean initialized = false;
    /**
     * Last session id given to login2, which also writes it into the client app info as its sid.
     */
    public static String sessionId = "";
    /**
     * Handle of the pending delayed sync timer, or null after LinkCallbackAdapter has cancelled
     * it.
     */
    public static Disposable syncDisposable;
    public static void resetSession(String uid) {
        ForegroundMonitor.getInstance(uid).stop();
    }

    public static void clearSessionListener(String uid) {
        ForegroundMonitor.getInstance(uid).setGroupListener(null);
    }

    public static void clearMessageListener(String uid) {
        ForegroundMonitor.getInstance(uid).setChangeListener(null);
    }

    /**
     * Guard run by login2. It throws IllegalArgumentException until init has completed.
     */
    public static final void checkInitialized() {
        if (!initialized) {
            throw new IllegalArgumentException("Not inited, have your call 'MessageSDKClient.init()' in your App ? ");
        }
    }

    /**
     * Treats zero and negative stored values as unset. For a key with default 180, a stored 0
     * yields 180, while a stored 7 yields 7.
     */
    public static int getIntOrDefault(SharedPreferences sp, String key, int defaultValue) {
        int c = sp.getInt(key, defaultValue);
        if (c <= 0) {
            return defaultValue;
        }
        return c;
    }

    public static void loadConfig(SharedPreferences sp) {
        config = new ClientConfig();
        // Because the default is 0, an unset or non-positive value leaves this interval at 0.
        config.userStatusInterval = getIntOrDefault(sp, "USER_STATUS_INTERVAL", 0);
        config.channelUserHeartbeatInterval = getIntOrDefault(sp, "CHANNEL_USER_HEARTBEAT_INTERVAL", 180);
        config.networkQuality = new NetworkQualityConfig();
        config.networkQuality.interval = getIntOrDefault(sp, "DETECT_NETWORK_QUALITY_INTERVAL", 3);
        config.inputtingTipDisplayInterval = getIntOrDefault(sp, "INPUTTING_TIP_DISPLAY_INTERVAL", 3);
        // The remaining fields bypass getIntOrDefault. A missing string comes back null, and a
        // missing int comes back 0, while a stored negative int is kept as it is.
        config.fileResourceHost = sp.getString("FILE_RESOURCE_HOST", null);
        config.uploadByKtpThreshold = sp.getInt("UPLOAD_BY_KTP_THRESHOLD", 0);
        config.ktpUploadDomain = sp.getString("KTP_UPLOAD_DOMAIN", null);
        config.clientSyncMinMs = sp.getInt("CLIENT_SYNC_MIN_MS", 0);
    }

    /**
     * Returns null without sending when there is no network. Otherwise it blocks on a synchronous
     * Basic.ClientConfigGet call that carries the local config version.
     */
    public static PacketData requestConfigPacket(int configVersion) {
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return null;
        }
        ConfigRequest requestData = new ConfigRequest();
        requestData.version = configVersion;
        PacketData packetData = new PacketData();
        packetData.setCommand("Basic.ClientConfigGet");
        packetData.setData(MessageNano.toByteArray(requestData));
        return KwaiSignalManager.getInstance().sendSync(packetData.getCommand(), packetData.getData());
    }

    /**
     * Replaces the in-memory config and stores its fields with the new version through one editor.
     */
    public static void saveConfig(SharedPreferences sp, ClientConfig newConfig, int version) {
        config = newConfig;
        SharedPreferences.Editor editor = sp.edit().putInt("USER_STATUS_INTERVAL", config.userStatusInterval).putInt("CHANNEL_USER_HEARTBEAT_INTERVAL", config.channelUserHeartbeatInterval).putInt("DETECT_NETWORK_QUALITY_INTERVAL", config.networkQuality.interval).putInt("INPUTTING_TIP_DISPLAY_INTERVAL", config.inputtingTipDisplayInterval).putInt("UPLOAD_BY_KTP_THRESHOLD", config.uploadByKtpThreshold).putInt("VERSION", version).putInt("CLIENT_SYNC_MIN_MS", config.clientSyncMinMs);
        // A host that fails StringUtils.validDomain is not written, so the file keeps its previous
        // host while the in-memory config holds the new value.
        if (StringUtils.validDomain(config.fileResourceHost, true)) {
            editor.putString("FILE_RESOURCE_HOST", config.fileResourceHost);
        }
        if (StringUtils.validDomain(config.ktpUploadDomain, false)) {
            editor.putString("KTP_UPLOAD_DOMAIN", config.ktpUploadDomain);
        }
        // apply() commits in the background and does not report write failures.
        editor.apply();
        Log.d("MessageSDKClient", "updated config:" + newConfig + ": ver. " + version);
    }

    /**
     * Blocking refresh: it sends the stored VERSION to the server, then either adopts the reply or
     * reloads the config from preferences.
     */
    public static void fetchConfig() {
        SharedPreferences sp = getPreferences();
        int loadVersion = sp.getInt("VERSION", 0);
        Log.d("MessageSDKClient", "local sp version:" + loadVersion);
        PacketData packetData = requestConfigPacket(loadVersion);
        // A null packet (no network or no reply) leaves config as it was.
        if (packetData != null) {
            try {
                ConfigResponse response = ConfigResponse.parseFrom(packetData.getData());
                Log.d("MessageSDKClient", "fetch update version:" + response.version);
                // Only a strictly newer version is saved. With local version 3, a reply of 5 is
                // stored, while a reply of 3 reloads the stored values instead.
                if (response.version > loadVersion) {
                    saveConfig(sp, response.config, response.version);
                } else {
                    loadConfig(sp);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads from preferences on first use. The result reflects only what was last stored until
     * fetchConfig runs.
     */
    public static ClientConfig getConfig() {
        if (config == null) {
            loadConfig(getPreferences());
        }
        return config;
    }

    public static void refreshConfig() {
        fetchConfig();
    }

    public static Map getListeners() {
        return listeners;
    }

    /**
     * Undoes initUserSession for one user. It detaches callbacks, stops the monitor session,
     * pauses receipts, clears sequence info, stops the syncer and drops the session listener.
     */
    public static final void clearUser(String userId) {
        clearSessionListener(userId);
        clearMessageListener(userId);
        resetSession(userId);
        deactivateUser(userId);
        MsgSeqInfoStore.getInstance(userId).clear();
        MessageSyncer.getInstance(userId).stop();
        synchronized (listeners) {
            // The key must be derived the same way as in initUserSession, or the entry is not
            // found.
            listeners.remove(BizDispatcher.getStringOrMain(userId));
        }
        ForegroundMonitor.getInstance(userId).setSyncCallback(null);
    }

    /**
     * Starts the user's receipt manager and monitor and routes pushed receipts from the signal
     * manager to that user's MessageSyncer. It also registers a UserSessionListener that syncs
     * when sending becomes available.
     */
    public static void initUserSession(String userId) {
        activateUser(userId);
        KwaiSignalManager.getInstance(userId).setPushPacketListener(receipts -> MessageSyncer.getInstance(userId).handlePush(receipts));
        synchronized (listeners) {
            listeners.put(BizDispatcher.getStringOrMain(userId), new UserSessionListener(userId));
        }
    }

    /**
     * Class-level synchronized, so concurrent activations run one at a time. deactivateUser undoes
     * both steps.
     */
    public static final synchronized void activateUser(String userId) {
        ReceiptManager.getManager(userId).start();
        ForegroundMonitor.getInstance(userId).resume();
    }

    public static final void deactivateUser(String userId) {
        ReceiptManager.getManager(userId).stop();
        ForegroundMonitor.getInstance(userId).pause();
    }

    /**
     * Undoes login2's registration: it drops the link event listener, logs off, then removes the
     * shared listener, so later state changes no longer reach ClientStateListener.
     */
    public static final void logoutAndReset() {
        KwaiSignalManager.getInstance().setKwaiLinkEventListener(null);
        KwaiSignalManager.getInstance().logoff();
        removeGlobalListener(defaultListener);
    }

    public static final void stopGlobal() {
        ForegroundMonitor.getGlobal().stopAll();
    }

    public static final void releaseChannel(long channelId) {
        PendingSendTracker.getInstance().remove(channelId);
    }

    /**
     * True while the tracker still holds the channel id. releaseChannel removes the id.
     */
    public static final boolean isChannelReady(long channelId) {
        return PendingSendTracker.getInstance().contains(channelId);
    }

    /**
     * Only context and appInfo are null-checked, and neither is kept here. The SDK config is set
     * before initialized becomes true, so checkInitialized passes only after that.
     */
    public static final void init(Context context, IMClientAppInfo appInfo, SdkConfig sdkConfig) {
        if (context == null) {
            throw new IllegalArgumentException("Ary you kidding me ? context is null");
        } else if (appInfo == null) {
            throw new IllegalArgumentException("Ary you kidding me ? appInfo is null");
        } else {
            SdkRuntime.getInstance().setConfig(sdkConfig);
            initialized = true;
        }
    }

    /**
     * Sets the session id before validating appUserId. When the id differs from the current client
     * user, it first clears all sequence info and logs the old user off.
     */
    public static final void login2(String appUserId, String sessionId, String serviceToken, String signature) {
        checkInitialized();
        MessageSdkClient.sessionId = sessionId;
        KwaiSignalManager.getInstance().getClientAppInfo().setSid(sessionId);
        if (!TextUtils.equals(appUserId, KwaiSignalManager.getInstance().getClientUserInfo().getUserId())) {
            MsgSeqInfoStore.clearAll();
            KwaiSignalManager.getInstance().getClientUserInfo().logoff();
        }
        // A non-numeric id makes Long.parseLong throw NumberFormatException. A numeric id of 0 or
        // less throws IllegalArgumentException.
        if (Long.parseLong(appUserId) <= 0) {
            throw new IllegalArgumentException("Ary you kidding me ? appUserId <= 0");
        } else {
            // The shared listener is added before login so it is already in place for send-state
            // changes raised during login.
            addGlobalListener(defaultListener);
            KwaiSignalManager.getInstance().login(appUserId, serviceToken, signature, false, ForegroundMonitor.getGlobal().getLoginListener());
            SdkRuntime.getInstance().start();
            // Trimming and the relogin reset run off the calling thread through LoginFollowUpTask.
            UploadSchedulers.computationScheduler.scheduleDirect(new LoginFollowUpTask());
        }
    }

    public static final void setAppForeground(boolean isForeground) {
        MyLog.v("MessageSDKClient setAppForegroundStatus:" + isForeground);
        // The global flag is updated before SessionSyncHelper decides whether to schedule a sync.
        ForegroundMonitor.getGlobal().setForeground(isForeground);
        SessionSyncHelper.scheduleSyncIfForeground();
    }

    /**
     * Delays MessageSyncer.sync by clientSyncMinIntervalMs. With 500, the sync runs 500 ms later
     * unless sync progress cancels it first through LinkCallbackAdapter. Errors go to
     * ErrorConsumer.
     */
    @SuppressLint("CheckResult")
    public static void startPendingSession(String userId, long clientSyncMinIntervalMs) {
        // only one delayed sync may be pending at a time
        if (syncDisposable == null || syncDisposable.isDisposed()) {
            syncDisposable = Observable.timer(clientSyncMinIntervalMs, TimeUnit.MILLISECONDS).subscribe(num -> {
                MyLog.d("MessageSDKClient", "start pending async session after clientSyncMinIntervalMs=" + clientSyncMinIntervalMs);
                MessageSyncer.getInstance(userId).sync();
            }, new ErrorConsumer(null));
        }
    }

    /**
     * Alias of flushPendingTasks.
     */
    public static void flushPending() {
        flushPendingTasks();
    }

    public static void flushPendingTasks() {
        // A zero appId only logs a warning, and the queue is drained anyway.
        if (KwaiSignalManager.getInstance().getClientAppInfo().getAppId() == 0) {
            MyLog.w("MessageSDKClient", "appId still empty after SendAvailable.");
        }
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                // Tasks leave in FIFO order and are handed to TaskCostMonitor.execute while the
                // queue lock is held.
                TaskCostMonitor.execute(pendingTasks.remove());
            }
        }
    }

    /**
     * Wraps the callback so that sync progress also cancels the pending delayed sync.
     */
    public static void registerLinkCallback(String uid, ProgressCallback callback) {
        ForegroundMonitor.getInstance(uid).setSyncCallback(new LinkCallbackAdapter(callback));
    }

    public static void addDataListener(String uid, ChangeListener callback) {
        ForegroundMonitor.getInstance(uid).setChangeListener(callback);
    }

    public static void addGroupListener(String uid, StatusListener callback) {
        ForegroundMonitor.getInstance(uid).setStatusListener(callback);
    }

    public static void addSessionListener(String uid, GroupListCallback callback) {
        ForegroundMonitor.getInstance(uid).setGroupListener(callback);
    }

    public static void addMessageListener(String uid, LoadCallback callback) {
        ForegroundMonitor.getInstance(uid).addLoadCallback(callback);
    }

    public static void removeCallback(String uid, LoadCallback callback) {
        ForegroundMonitor.getInstance(uid).removeLoadCallback(callback);
    }

    /**
     * The file name carries the client user's environment prefix, so each environment keeps its
     * own config and VERSION. Mode 0 is private mode.
     */
    public static SharedPreferences getPreferences() {
        return SharedPrefs.get(KwaiSignalManager.getInstance().getApplication(), KwaiSignalManager.getInstance().getClientUserInfo().getEnvPrefix() + "IMSDK_PREFERENCE", 0);
    }

    public static void addGlobalListener(SendStateListener listener) {
        ForegroundMonitor.getGlobal().addListener(listener);
    }

    public static void removeGlobalListener(SendStateListener listener) {
        ForegroundMonitor.getGlobal().removeListener(listener);
    }

    public static void addPushListener(String userId, PushListener pushListener) {
        ForegroundMonitor.getInstance(userId).setPushListener(pushListener);
    }

    /**
     * Turns a reply packet into a TypedValue2 status. The codes are 1000 when not logged in, 1002
     * without network, the packet's error code or 10001 when it is missing, empty or failed, 1005
     * when parsing fails, and 0 with the parsed message on success.
     */
    public static <T extends MessageNano> TypedValue2<T> sendSyncPacket(PacketData requestData, Class<T> tClass) {
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            // element 1 is the caller of this method
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            if (stackTraceElements == null || stackTraceElements.length <= 1) {
                MyLog.w("MessageSDKClient", "fail, user not login");
            } else {
                MyLog.w("MessageSDKClient", "Call method: " + stackTraceElements[1].getMethodName() + ", user not login");
            }
            TypedValue2 result = new TypedValue2(1000);
            result.withTag("user not login");
            return result;
        }
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            TypedValue2 result = new TypedValue2(1002);
            result.withTag("no network");
            return result;
        }
        if (requestData == null || requestData.getData() == null || requestData.getErrorCode() != 0) {
            // For example, a packet with error code 0 but no data yields 10001 tagged with its
            // error message, while a null packet yields 10001 tagged "no response".
            int resultCode = requestData == null || requestData.getErrorCode() == 0 ? 10001 : requestData.getErrorCode();
            String errorMsg = requestData == null ? "no response" : requestData.getErrorMsg();
            TypedValue2 result = new TypedValue2(resultCode);
            result.withTag(errorMsg);
            return result;
        }
        try {
            // tClass needs an accessible no-arg constructor. Without one, newInstance throws and
            // the general catch returns 1005.
            T m = tClass.newInstance();
            MessageNano.mergeFrom(m, requestData.getData());
            return new TypedValue2(0, m);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            TypedValue2 result = new TypedValue2(1005);
            result.withTag("InvalidProtocolBufferNanoException");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            TypedValue2 result = new TypedValue2(1005);
            result.withTag("Exception: " + e.getMessage());
            return result;
        }
    }

    public static Disposable getSyncDisposable() {
        return syncDisposable;
    }

    /**
     * LinkCallbackAdapter calls this with null to clear the handle after cancelling the timer.
     */
    public static Disposable setSyncDisposable(Disposable disposable) {
        syncDisposable = disposable;
        return disposable;
    }
}
