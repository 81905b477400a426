/*
 * Gives the app one facade per business key over the chat session layer. The dispatcher creates
 * each instance lazily, and its session, conversation and message calls go to ImManager or
 * MessageClient for the same key. appContext is static and set only by init, so anything that
 * reads it before init sees null; init also starts the session layer only in the main or message
 * process. start and stop switch the started flag around login and sub-business logout, and
 * destroy adds a full logout. Asynchronous queries do their work on a background scheduler and
 * deliver the result or the error to the callback on the main scheduler.
 */
package app.im2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.kwai.chat.sdk.signal.BizDispatcher;

import device.util.DeviceInfo;
import device.util.Strings;
import app.chat.session.BooleanResultConsumer;
import app.chat.session.CallbackConsumer;
import app.chat.session.ErrorCallbackConsumer;
import app.chat.session.ErrorConsumer;
import app.chat.session.ImManager;
import app.chat.session.MessageFactory;
import app.message.client.MessageClient;
import app.message.client.MessageSdkClient;
import app.chat.support.LoggingSendListener;
import app.chat.support.Optional;
import app.chat.support.Preconditions;
import app.chat.support.ThrowableLogger;
import app.chat.support.UploadSchedulers;
import f.l.i.message.ChatMessage;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IMManager {

    /**
     * Shared by every instance and overwritten by each init call, whichever key makes it; it holds
     * the application context rather than the Application passed in.
     */
    public static Context appContext;
    /**
     * Creates an IMManager the first time a key is asked for; getDefault asks with a null key.
     */
    public static final BizDispatcher<IMManager> instances = new BizDispatcher<IMManager>() {
        @Override
        public IMManager create(String key) {
            return new IMManager(key);
        }
    };
    public static IMManager getDefault() {
        return getInstance(null);
    }

    public static IMManager getInstance(String bizKey) {
        return instances.get(bizKey);
    }

    /**
     * Written as 1 by start and 0 by stop; volatile so a value written on one thread is seen by
     * other threads without locking.
     */
    public volatile int started = 0;
    public int status = 0;

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * True only for a non-null context and a non-empty process name equal to the package name,
     * e.g. process "com.example.app" for package "com.example.app".
     */
    public static boolean isMainProcess(Context app, String process) {
        return app != null && !Strings.isEmpty(process) && process.equals(app.getPackageName());
    }
    /**
     * Expects the package name followed by ":messagesdk", so for package com.example.app the
     * process must be named com.example.app:messagesdk; a null context gives false.
     */
    public static boolean isMessageProcess(Context app, String process) {
        return app != null && Strings.contentEquals(process, app.getPackageName() + ":messagesdk");
    }

    public void init(Application app, Config config) {
        BizDispatcher.isMainBiz(bizKey);
        appContext = app.getApplicationContext();

        String process = DeviceInfo.getProcessName(appContext);
        Log.d("KwaiIMManager", "init process name=" + process + ", timestamp=" + System.currentTimeMillis());

        // an unknown process name is treated like the main or message process
        if (Strings.isEmpty(process) || isMainProcess(appContext, process) || isMessageProcess(appContext, process)) {
            Log.d("KwaiIMManager", "initIMSDK process name=" + process + ", timestamp=" + System.currentTimeMillis());
            ImManager.getInstance(bizKey).init(appContext, config);
            // The heartbeat is installed only in the main process, so the message process gets the
            // session layer without it.
            if (isMainProcess(appContext, process)) {
                HeartbeatManager.getInstance().install(app);
            }
        }
    }

    public final String bizKey;
    public String loginToken;

    public IMManager(String bizKey) {
        this.bizKey = bizKey;
    }

    /**
     * onLogin runs before the flag is set, so if it throws, started keeps its previous value.
     */
    public final void start() {
        ImManager.getInstance(bizKey).onLogin();
        started = 1;
    }
    public final void stop() {
        ImManager.getInstance(bizKey).logoutSubBiz();
        started = 0;
    }

    public void destroy() {
        // stop runs first, so the sub-business logout and the flag reset happen before the full
        // logout of this key's session.
        stop();
        ImManager.getInstance(bizKey).logout();
    }

    public void setOptions(Factory factory) {
        // Throws on a null factory before anything is installed; setFactory is called without any
        // business key.
        Preconditions.checkNotNull(factory, "可选的初始化过程.");
        MessageFactory.setFactory(factory);
    }

    @Deprecated
    public void login(String loginToken, String token, String bizName, String paramName, ProgressCallback callback) {
        // Does nothing outside the main process. start runs before the token is stored, so started
        // is already 1 when connect is called, and connect goes through ImManager's default
        // instance, not the one for bizKey.
        if (!DeviceInfo.isMainProcess(appContext)) {
            return;
        }

        start();

        this.loginToken = loginToken;
        ImManager.getDefaultInstance().connect(loginToken, token, bizName, paramName, callback);
    }

    public void addListener(BatchCallback listener) {
        ImManager.getInstance(bizKey).registerCallback(listener);
    }
    public void removeListener(BatchCallback listener) {
        ImManager.getInstance(bizKey).unregisterCallback(listener);
    }

    public void addObserver(ResultCallback listener) {
        ImManager.getInstance(bizKey).addSessionListener(listener);
    }

    @SuppressLint("CheckResult")
    public void loadMessages(int targetType, final DataCallback<List<Conversation>> callback) {
        // The returned disposable is dropped, which is why CheckResult is suppressed, so the load
        // can't be cancelled once started; CallbackConsumer gets the session list and
        // ErrorCallbackConsumer any thrown error.
        Observable.fromCallable(() ->
            ImManager.getInstance(bizKey).loadSessions(targetType)
        ).subscribeOn(UploadSchedulers.computationScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(new CallbackConsumer<>(callback), new ErrorCallbackConsumer(callback));
    }

    @SuppressLint("CheckResult")
    public void queryMessages(Set<String> targets, int targetType, final DataCallback<List<Conversation>> callback) {
        Observable.fromCallable(() -> {
            final Map<Pair<String,Integer>,Conversation> map = MessageClient.getInstance(bizKey).getConversations(targets, targetType);
            // Flattens the map keyed by (target, type) pairs into its values, in the map's
            // iteration order; a null or empty map gives an empty list, so the callback never
            // receives null from here.
            if (map != null && !map.isEmpty()) {
                final List<Conversation> ret = new ArrayList<>();
                for (Pair<String,Integer> key : map.keySet()) {
                    ret.add(map.get(key));
                }
                return ret;
            } else {
                return Collections.<Conversation>emptyList();
            }
        }).subscribeOn(UploadSchedulers.computationScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(new CallbackConsumer<>(callback), new ErrorCallbackConsumer(callback));
    }

    public void findMessage(int targetType, String target, int fuid, DataCallback<Conversation> callback) {
        // Scans the cached sessions for targetType and, on a match of target and of target type
        // against fuid, answers at once on the caller's thread; a null callback on a hit is
        // skipped. Only a miss falls through to fetchMessages, which takes the callback over.
        for (Conversation c : ImManager.getInstance(bizKey).getSessions(targetType)) {
            if (Strings.contentEquals(c.getTarget(), target) && c.getTargetType() == fuid) {
                if (callback != null) callback.onData(c);
                return;
            }
        }
        ImManager.getInstance(bizKey).fetchMessages(target, fuid, callback);
    }

    @SuppressLint("CheckResult")
    public void getUnreadCount(int targetType, DataCallback<Integer> callback) {
        // Same scheduling as the other queries: MessageClient computes the count on the
        // computation scheduler and the callback receives it on the main scheduler.
        Observable.fromCallable(() ->
                MessageClient.getInstance(bizKey).getUnreadCount(targetType)
        ).subscribeOn(UploadSchedulers.computationScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(new CallbackConsumer<>(callback), new ErrorCallbackConsumer(callback));
    }

    @SuppressLint("CheckResult")
    public void deleteMessage(Conversation conv, SuccessCallback callback) {
        // Calls markRead with false for the conversation's target and type and reports true once
        // it returns; if it throws, ErrorConsumer reports the error instead.
        Observable.fromCallable(() -> {
            MessageClient.getInstance(bizKey).markRead(conv.getTarget(), conv.getTargetType(), false);
            return true;
        }).subscribeOn(UploadSchedulers.computationScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(new BooleanResultConsumer(callback), new ErrorConsumer(callback));
    }

    public void sendMessage(final ChatMessage message, MessageListener listener) {
        // A null message throws here before anything is sent; a null listener is replaced by a
        // LoggingSendListener, so the session layer always gets a listener.
        Preconditions.checkNotNull(message);
        final MessageListener send = Optional.fromNullable(listener).or(new LoggingSendListener());
        ImManager.getInstance(bizKey).sendMessage(message, send);
    }
    public void sendMessage(ChatMessage message, SuccessCallback callback) {
        ImManager.getInstance(bizKey).deleteMessageAsync(message, callback);
    }

    public void setLogEnabled(boolean enabled) {
        MessageSdkClient.setAppForeground(enabled);
    }

    public void deliverMessage(Conversation conversation, ChatMessage message, int count, boolean newer, ListCallback callback) {
        // Passes -1 as the reason.
        deliverMessage(conversation, message, count, newer, -1, callback);
    }

    @SuppressLint("CheckResult")
    public final void deliverMessage(Conversation conversation, ChatMessage message, int count, boolean newer, int reason, ListCallback callback) {
        // without a message, a fixed start time is passed instead of its creation time
        Observable.fromCallable(() ->
                ImManager.getInstance(bizKey).loadHistory(conversation, message != null ? message.getCreatedTime() : -2147389650L, count, newer, reason)
        ).subscribeOn(UploadSchedulers.singleThreadScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(createResultConsumer(callback), createResultHandler(callback));
    }

    public final Consumer<Pair<Boolean, List<ChatMessage>>> createResultConsumer(final ListCallback callback) {
        // first is the boolean flag and second the message list, both passed to onResult; with a
        // null callback the result is dropped.
        return result -> {
            if (callback != null) callback.onResult(result.first, result.second);
        };
    }

    public final ThrowableLogger createResultHandler(ListCallback callback) {
        return new ErrorSubscriber(this, callback);
    }

    public List<ChatMessage> getMessages(TargetInfo2 reason) {
        // Throws on a null argument; otherwise returns the session layer's last messages
        // synchronously on the caller's thread.
        Preconditions.checkNotNull(reason);
        return ImManager.getInstance(bizKey).getLastMessages(reason);
    }

}
