/*
 * Keeps one process-wide registry of JavaScript event listeners and delivers dispatched events to
 * them. Bridge functions call getInstance() and then use addEventListener, removeEventListener,
 * removeWebViewListeners or dispatchEventListener, all of which work on the shared listeners set.
 * A listener belongs to a webview when its a() equals the string form of that webview's hashCode.
 * Entries whose d() is null are pruned after each add and before each dispatch. A separate static
 * map holds JSON state by key.
 */
package app.bridge.event;

import android.text.TextUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.event.EventListenerParameter;
import com.kwai.yoda.event.EventParams;

import yoda.log.ResultLogger;
import com.hybrid.bridge.util.CollectionRemover;
import yoda.util.DefaultEventArgs;
import yoda.util.Logger2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * @Descriptions: 管理 webview 的事件通信
 **/
public class WebViewEventCommunication {

    /**
     * Set lazily by getInstance. It is volatile so that a thread reading it outside the lock sees
     * a fully built object once another thread has published it.
     */
    public static volatile WebViewEventCommunication instance;

    /**
     * Static, so the state is shared by every caller. putState replaces any earlier value under
     * the same key, and nothing in this class reads or removes entries.
     */
    public static Map<String, JSONObject> stateCache = new HashMap<>();

    /**
     * Synchronized on the instance, and getInstance hands out a single instance, so writes made
     * through this method are serialized with each other.
     */
    public synchronized void putState(String key, JSONObject data) {
        stateCache.put(key, data);
    }

    /**
     * A copy-on-write set, so the loop in dispatchEventListener iterates a snapshot and add or
     * remove calls made during dispatch cannot break it. Adds and removes by a newly built
     * parameter depend on EventListenerParameter's equals.
     */
    public final Set<EventListenerParameter> listeners = new CopyOnWriteArraySet<>();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from creating two instances.
     */
    public static WebViewEventCommunication getInstance() {
        if (instance == null) {
            synchronized (WebViewEventCommunication.class) {
                if (instance == null) {
                    instance = new WebViewEventCommunication();
                }
            }
        }
        return instance;
    }

    /**
     * 新增事件监听
     */
    public void addEventListener(final YodaBaseWebView webView, final EventParams params) {
        try {
            // Any exception here, including one from null params, is caught below and only logged,
            // so the caller never sees a failure.
            EventListenerParameter listener = new EventListenerParameter(webView, params.mType, params.mListener);
            Logger2.log("WebViewEventCommunication",
                    DefaultEventArgs.format("addEventListener: HybridId = %s , type = %s",
                            listener.a(), params.mType));
            listeners.add(listener);
            // Pruning after every add keeps entries whose d() has become null from piling up in
            // the set.
            removeInvalidListeners();
        } catch (Exception e) {
            Logger2.log("WebViewEventCommunication", e);
        }
    }

    /**
     * 移除无效的监听
     */
    public final void removeInvalidListeners() {
        // The arguments are the set, a test for entries whose d() is null, a step that logs each
        // match with its c() value, and the set's removeAll.
        CollectionRemover.removeWhere(
                listeners,
                it -> it.d() == null,
                it -> {
                    ResultLogger.logEvent(null, it.c(), 125002,
                            "", "webview is empty");
                },
                listeners::removeAll);
    }

    /**
     * 移除事件监听
     */
    public boolean removeEventListener(final YodaBaseWebView webView, final EventParams params) {
        // There are three cases. With both type and listener set, it removes only the equal entry
        // and returns whether it was present. With only type set, it removes every entry of that
        // type for this webview and returns true if any matched. Otherwise, or on any exception,
        // it returns false.
        try {
            if (!TextUtils.isEmpty(params.mType) && !TextUtils.isEmpty(params.mListener)) {
                EventListenerParameter listener = new EventListenerParameter(webView, params.mType, params.mListener);
                Logger2.log("WebViewEventCommunication",
                        DefaultEventArgs.format("removeEventListener: HybridId = %s , type = %s",
                                listener.a(), params.mType));
                return listeners.remove(listener);
            } else if (!TextUtils.isEmpty(params.mType)) {
                // The webview is matched by the string of its hashCode, the same form that a() is
                // compared with elsewhere. For example, a hashCode of 12345 is compared as
                // "12345".
                final String hybridId = String.valueOf(webView.hashCode());
                // Matches are first collected into a list and then removed in one removeAll call,
                // so the set is not changed while it is being scanned.
                List<EventListenerParameter> temp = Observable.fromIterable(listeners)
                        .filter(it -> TextUtils.equals(it.c(), params.mType) && TextUtils.equals(it.a(), hybridId))
                        .doOnNext(it -> Logger2.log("WebViewEventCommunication",
                                DefaultEventArgs.format("removeEventListener: HybridId = %s , type = %s",
                                        it.a(), params.mType)))
                        .toList()
                        .blockingGet();

                if (!temp.isEmpty()) {
                    listeners.removeAll(temp);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.log("WebViewEventCommunication", e);
        }
        return false;
    }


    /**
     * 移除该 webview 的全部监听
     */
    public void removeWebViewListeners(final YodaBaseWebView webView) {

        // A null webView throws at hashCode, the exception is only logged, and nothing is removed.
        try {
            final String hybridId = String.valueOf(webView.hashCode());

            CollectionRemover.removeWhere(
                    listeners,
                    it -> TextUtils.equals(it.a(), hybridId),
                    it -> Logger2.log("WebViewEventCommunication",
                            DefaultEventArgs.format("removeEventListener: HybridId = %s , type = %s",
                                    it.a(), it.c())),
                    listeners::removeAll);

        } catch (Exception e) {
            Logger2.log("WebViewEventCommunication", e);
        }
    }


    /**
     * 分发事件
     */
    public void dispatchEventListener(YodaBaseWebView webView, final String type, final String data) {

        // An empty or null type returns before any pruning or delivery.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Dead entries are dropped first. The null check on d() inside the loop still covers
        // entries that turn null after this step.
        removeInvalidListeners();

        for (EventListenerParameter listener : listeners) {
            try {
                YodaBaseWebView bridgeWebView = listener.d();
                if (bridgeWebView == null) {
                    continue;
                }

                // A listener fires when its c() equals type and, if a webView is given, its a()
                // matches that webView's hashCode string. A null webView, as DispatchEventFunction
                // passes, reaches listeners of that type on every webview.
                if (TextUtils.equals(type, listener.c()) && (webView == null
                        || TextUtils.equals(listener.a(), String.valueOf(webView.hashCode())))) {
                    Logger2.log("WebViewEventCommunication",
                            DefaultEventArgs.format("dispatchEventListener: HybridId = %s , type = %s",
                                    listener.a(), type));
                    // The event goes to the listener's own webview from d(), not to the webView
                    // argument, with b() as the callback id.
                    bridgeWebView.getJavascriptBridge().sendCallback(listener.b(), data);
                    ResultLogger.logEvent(webView, type, 1, data, null);
                }
            } catch (Throwable e) {
                // Each listener is tried on its own, so a failure in one is logged and the loop
                // carries on with the rest.
                Logger2.log("WebViewEventCommunication", e);
            }
        }
    }
}
