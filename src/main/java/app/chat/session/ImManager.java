/*
 * Keeps one core per business key (null for the default business), made on first request by the
 * dispatcher. init must run first: it stores the application context and config, starts the signal
 * and message SDKs, and builds the resource config that later calls read. connect then signs the
 * user in and posts a link state. Conversation lists go through ChatSession for this key. Each
 * conversation's messages go through a chat manager cached per user, target type and target. The
 * last manager handed out is kept as the current one, which ensureManager and deletion work
 * against. Session listeners get message changes through notifyListeners.
 */
package app.chat.session;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.KwaiChatManager;

import app.chat.base.core.config.sdk.SdkConfig;
import app.im2.BatchCallback;
import app.im2.Config;
import app.im2.Conversation;
import app.im2.DataCallback;
import app.im2.InfoCallback;
import app.im2.MessageListener;
import app.im2.ProgressCallback;
import app.im2.QueryCallback;
import app.im2.ResultCallback;
import app.im2.SuccessCallback;
import app.im2.TargetInfo2;
import app.listener.ChangeListener;
import app.message.client.MessageClient;
import app.message.client.MessageSdkClient;
import app.chat.support.UploadSchedulers;
import app.uri.ResourceUri;
import f.l.i.message.ChatMessage;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-business core of the chat layer: holds the signed-in session of one business key, the chat
 * managers of its open conversations and its listeners, and hands work to ChatSession (conversation
 * lists), KwaiChatManager (one conversation's messages) and MessageClient (the local store).
 */
public class ImManager {
    /**
     * Each business key maps to one instance, so all callers with the same key share the managers
     * and listeners.
     */
    public static final BizDispatcher<ImManager> instances = new MessageDispatcherFactory();
    /**
     * Static, so it is shared by every business: the latest connect call replaces it.
     */
    public static ProgressCallback globalListener;

    public static ImManager getInstance(String bizKey) {
        return instances.get(bizKey);
    }

    public static ImManager getDefaultInstance() {
        return getInstance(null);
    }

    /** The app's listener of the link state, given at connect. */
    public static ProgressCallback getGlobalListener() {
        return globalListener;
    }

    public static ImManager getCurrent() {
        return getDefaultInstance();
    }

    public final String subBiz;
    public final AtomicInteger pendingCount = new AtomicInteger();
    /**
     * Keys have the form userId_targetType_target, so managers of another signed-in user are never
     * reused.
     */
    public final Map<String, KwaiChatManager> chatManagers = new ConcurrentHashMap<>();
    public final List<ResultCallback> sessionListeners = new CopyOnWriteArrayList<>();
    public final List<InfoCallback> callbacks = new CopyOnWriteArrayList<>();
    public final List<QueryCallback> observers = new CopyOnWriteArrayList<>();
    public final ChangeListener messageListener = new EventDispatcher(this);
    public Context context;
    public Config config;
    public ResourceConfigManager resourceConfig;
    /**
     * Replaced by every getChatManager call, not only when a chat screen opens.
     */
    public KwaiChatManager currentChatManager;
    public LinkListener linkListener;

    public ImManager(String subBiz) {
        this.subBiz = subBiz;
    }

    public static String getSubBiz(ImManager manager) {
        return manager.subBiz;
    }

    public static AtomicInteger getPendingCount(ImManager manager) {
        return manager.pendingCount;
    }

    public static List<InfoCallback> getCallbacks(ImManager manager) {
        return manager.callbacks;
    }

    public static List<QueryCallback> getObservers(ImManager manager) {
        return manager.observers;
    }

    public static ChangeListener getMessageListener(ImManager manager) {
        return manager.messageListener;
    }

    /** The chat manager of the conversation last opened. */
    public static KwaiChatManager getChatManager(ImManager manager) {
        return manager.currentChatManager;
    }

    public static LinkListener getLinkListener(ImManager manager) {
        return manager.linkListener;
    }

    /** True when the current chat manager is the one of this conversation. */
    public static boolean ensureManager(ImManager manager, int targetType, String target) {
        KwaiChatManager current = manager.currentChatManager;
        // Both type and target must match. A null current manager means no conversation has been
        // opened yet.
        return current != null && current.getTargetType() == targetType && TextUtils.equals(current.getTarget(), target);
    }

    /** Sends each session listener the changed messages with the change kind. */
    public static void notifyListeners(ImManager manager, int what, List<ChatMessage> list) {
        // The list is copy-on-write, so listeners added or removed during the loop do not disturb
        // it.
        for (ResultCallback listener : manager.sessionListeners) {
            listener.onResults(what, list);
        }
    }

    /** Posts the link state of this business on the main scheduler. */
    public static void postEventFor(ImManager manager, int state) {
        // The state is delivered later on the main scheduler, not on the calling thread.
        UploadSchedulers.mainScheduler.scheduleDirect(new ServiceStateTask(manager, state));
    }

    /** Drops the chat managers of conversations that are no longer among the joined ids. */
    public static void cleanOnQuit(ImManager manager, String[] ids) {
        // A null array means no conversation is kept, so every cached manager is dropped.
        List<String> kept = ids == null ? Collections.emptyList() : java.util.Arrays.asList(ids);
        for (String key : manager.chatManagers.keySet()) {
            // Only the target is compared, so managers of any target type whose target is still
            // listed are kept. Removing during iteration is allowed on a ConcurrentHashMap key
            // view.
            if (!kept.contains(manager.chatManagers.get(key).getTarget())) {
                manager.chatManagers.remove(key);
            }
        }
    }

    public static void resumeAll() {
        // Only the default business is checked, and only when it was initialised and its user is
        // signed in.
        for (ImManager manager : new ImManager[]{getDefaultInstance()}) {
            if (manager.config != null && KwaiSignalManager.getInstance(manager.subBiz).getClientUserInfo().isLogin()) {
                postEventFor(manager, 0);
            }
        }
    }

    public void init(Context context, Config config) {
        // The application context is kept, so no activity is held past its life. The cast below
        // relies on this being the Application.
        this.context = context.getApplicationContext();
        this.config = config;
        GlobalData.initialize(this.context);
        KwaiSignalManager.init((Application) this.context);
        // The signal manager must be initialised first, because its app info is read here.
        MessageSdkClient.init(this.context, KwaiSignalManager.getInstance(subBiz).getClientAppInfo(), new SdkConfig());
        this.resourceConfig = new ResourceConfigManager(this.context);
    }

    public Config getConfig() {
        return config;
    }

    public boolean isConfigured() {
        // Needs both init and a config with debugEnabled set.
        return config != null && config.debugEnabled;
    }

    public boolean hasEnv(int type) {
        return config != null && config.supports(type);
    }

    public String getUserId() {
        return KwaiSignalManager.getInstance(subBiz).getClientUserInfo().getUserId();
    }

    public String getUserId2() {
        return getUserId();
    }

    public String getServiceToken2() {
        return KwaiSignalManager.getInstance(subBiz).getClientUserInfo().getServiceToken();
    }

    public int getAppId() {
        return KwaiSignalManager.getInstance(subBiz).getClientAppInfo().getAppId();
    }

    /**
     * Example: app id 7 gives "7".
     */
    public String getUniqueId() {
        return String.valueOf(getAppId());
    }

    public String getDid() {
        return Config.getDeviceId();
    }

    public String getClientType() {
        // Both getters give an empty string before init sets the config.
        return config == null ? "" : config.sid;
    }

    public String getLanguage() {
        return config == null ? "" : config.appName;
    }

    public void connect(String userId, String token, String bizName, String signature, ProgressCallback callback) {
        globalListener = callback;
        MessageSdkClient.initUserSession(subBiz);
        // A new sync callback is added on every connect.
        MessageSdkClient.addSessionListener(subBiz, new MessageSyncCallback(this));
        MessageSdkClient.login2(userId, bizName, token, signature);
        if (callback != null) {
            // The callback is told complete as soon as login2 returns, before the state below is
            // posted.
            callback.onComplete();
        }
        // Posts 0 when the signal manager reports the user signed in, else 2.
        postEventFor(this, KwaiSignalManager.getInstance(subBiz).getClientUserInfo().isLogin() ? 0 : 2);
    }

    public void onLogin() {
        ChatSession.getInstance(subBiz).start();
    }

    public void logoutSubBiz() {
        // Clears this business's conversation lists and chat managers only. The signal session
        // stays until logout.
        ChatSession.getInstance(subBiz).clear();
        chatManagers.clear();
        currentChatManager = null;
    }

    public void logout() {
        KwaiSignalManager.getInstance(subBiz).logoff();
    }

    public void registerCallback(BatchCallback listener) {
        ChatSession.getInstance(subBiz).addListener(listener);
    }

    public void unregisterCallback(BatchCallback listener) {
        ChatSession.getInstance(subBiz).removeListener(listener);
    }

    public void addSessionListener(ResultCallback listener) {
        sessionListeners.add(listener);
    }

    public List<Conversation> loadSessions(int targetType) {
        // Page 0 is requested first. The returned list is whatever ChatSession holds for the type
        // after that call.
        ChatSession.getInstance(subBiz).getPageMessages(targetType, 0);
        return getSessions(targetType);
    }

    public List<Conversation> getSessions(int targetType) {
        return ChatSession.getInstance(subBiz).getMessages(targetType);
    }

    public void fetchMessages(String target, int targetType, DataCallback<Conversation> callback) {
        // The conversation arrives on the main scheduler. A null callback is skipped on success
        // and handed to the error consumer on failure.
        ChatSession.getInstance(subBiz).loadSession(target, targetType)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(conversation -> {
                    if (callback != null) callback.onData(conversation);
                }, new ErrorCallbackConsumer(callback));
    }

    /** One per conversation of the signed-in user: one made while another user or none was signed in is not theirs. */
    public final KwaiChatManager getChatManager(String target, int targetType) {
        // Example: user "42", type 0, target "abc" gives key "42_0_abc". A null user id gives
        // "null_0_abc".
        String key = getUserId() + "_" + targetType + "_" + target;
        KwaiChatManager manager = chatManagers.get(key);
        if (manager == null) {
            manager = new KwaiChatManager(subBiz, subBiz, targetType, target);
            chatManagers.put(key, manager);
        }
        // Set on every lookup, new or cached, so the last requested conversation becomes the
        // current one.
        currentChatManager = manager;
        return manager;
    }

    public void sendMessage(ChatMessage message, MessageListener listener) {
        // The message's type is used as the conversation's target type for the manager lookup.
        getChatManager(message.getTarget(), message.getType()).sendMessage(message, listener);
    }

    /** Deletes the message (from the server too once it was sent) in the chat last opened. */
    public void deleteMessageAsync(ChatMessage message, SuccessCallback callback) {
        // The work runs on the computation scheduler. Its boolean result, or its error, is
        // delivered on the main scheduler to the given callback.
        Observable.fromCallable(new ConnectCheckTask(this, message))
                .subscribeOn(UploadSchedulers.computationScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(new BooleanResultConsumer(callback), new ErrorCallbackSubscriber(this, callback));
    }

    public Pair<Boolean, List<ChatMessage>> loadHistory(Conversation conversation, long seq, int count, boolean older, int reason) {
        // Only seq, count and older reach the chat manager, and this conversation becomes the
        // current one.
        return getChatManager(conversation.getTarget(), conversation.getTargetType()).loadMessages(seq, count, older);
    }

    /** Where the file of a ks:// resource is kept once fetched. */
    public File getResourceFile(ResourceUri uri) {
        // The file is named key_id under the configured file path: key "img" and id "7" give
        // "img_7". The config must be set by init.
        return new File(config.filePath, uri.getKey() + "_" + uri.getId());
    }

    public List<String> getResourceUrls(ResourceUri uri) {
        // Before init there is no resource config, so no addresses are known and the list is
        // empty.
        return resourceConfig == null ? Collections.emptyList() : resourceConfig.getAllUrls(uri);
    }

    /**
     * Where a resource is: its local copy when it was fetched, else the addresses it is fetched
     * from (a sent file's message is checked for these before it goes out).
     */
    public List<String> resolveKeys(ResourceUri uri) {
        File file = getResourceFile(uri);
        // A local copy wins. Its path is the only entry, and remote addresses are looked up only
        // when no file exists.
        return file.exists() ? Collections.singletonList(file.getAbsolutePath()) : getResourceUrls(uri);
    }

    public List<ChatMessage> getLastMessages(TargetInfo2 target) {
        // The cached messages are copied, so the caller may change the returned list without
        // touching the cache.
        return new ArrayList<>(getChatManager(target.getTarget(), target.getTargetType()).getCachedMessages());
    }
}
