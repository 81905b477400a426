/*
 * Keeps the current remote logging configuration in static state and lets callers subscribe to
 * changes of single items. fetchConfig registers a callback with the analytics hub's config
 * provider under the "obiwan" key. Each pushed JSON string is parsed: its config part goes through
 * applyConfig and its action task list goes to the caller's TasksListener. applyConfig notifies
 * subscribers before replacing the stored config. Listener sets are guarded by lock, but the
 * callbacks run outside it.
 */
package com.kwai.logger;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.logger.model.ObiwanConfig;

import logging.LogEntries;
import app.net.api.JsonUtils;
import app.logger.task.TasksListener;
import libs.vendor.analytics.hub.AnalyticsHub;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

public class BaseConfigurator {

    public static final Object lock = new Object();
    // 监听者
    public static final EnumMap<ConfigItem, Set<ConfigListener>> listeners = new EnumMap<>(ConfigItem.class);
    // 当前配置内容
    public static ObiwanConfig.Config config = new ObiwanConfig.Config();

    public static void fetchConfig(final TasksListener taskListener) {

        AnalyticsHub.getInstance().getSettings().put("obiwan", "2.0.10");
        AnalyticsHub.getInstance().getConfigProvider().registerListener("obiwan", obiwanString -> {
            Log.d("", "received config:" + obiwanString);
            // An empty or null push is ignored, leaving the current config and tasks untouched.
            if (TextUtils.isEmpty(obiwanString)) {
                return;
            }
            ObiwanConfig obiwan;
            try {
                obiwan = JsonUtils.fromJson(obiwanString, ObiwanConfig.class);
            } catch (Exception e) {
                LogEntries.of("obiwan").exception("", "parse start up config:", e);
                // On malformed JSON the error is logged and an empty ObiwanConfig is used, so the
                // null checks below decide whether anything is applied or dispatched.
                obiwan = new ObiwanConfig();
            }
            if (obiwan.config != null) {
                applyConfig(obiwan.config);
            }
            if (obiwan.action != null) {
                taskListener.onTasksReceived(obiwan.action.taskList);
            }
        });
    }

    public static void applyConfig(ObiwanConfig.Config newConfig) {
        // Only a change of checkInterval notifies anyone, and only CHECK_INTERVAL subscribers.
        // Listeners run before config is replaced, so getConfig inside onChanged still returns the
        // old values.
        if (newConfig.checkInterval != config.checkInterval) {
            Set<ConfigListener> configListeners;
            synchronized (lock) {
                Set<ConfigListener> current = listeners.get(ConfigItem.CHECK_INTERVAL);
                // The set is copied under the lock so callbacks run without holding it, and an
                // addListener during notification cannot disturb the iteration.
                configListeners = current == null
                        ? Collections.<ConfigListener>emptySet() : new HashSet<>(current);
            }
            for (ConfigListener listener : configListeners) {
                listener.onChanged();
            }
        }

        config = newConfig;
    }

    public static ObiwanConfig.Config getConfig() {
        return config;
    }

    public static void addListener(ConfigItem item, ConfigListener listener) {
        synchronized (lock) {
            Set<ConfigListener> configItemSetMap = listeners.get(item);
            if (configItemSetMap == null) {
                // Sets are created lazily per item, and a HashSet keeps a listener registered
                // twice only once.
                configItemSetMap = new HashSet<>(4);
                listeners.put(item, configItemSetMap);
            }
            configItemSetMap.add(listener);
        }
    }

    public enum ConfigItem {
        CHECK_INTERVAL,
        RETRY_DELAY
    }

    public interface ConfigListener {
        void onChanged();
    }
}
