/*
 * Stores string, int and long settings as string values of type 1 in the key-value store, with
 * every key passed through prefixKey to add this instance's namespace. Numbers are written with
 * String.valueOf and read back through ConvertUtils. Instances come from the shared dispatcher by
 * namespace, and null gives the default instance.
 */
package app.im.biz;

import android.text.TextUtils;

import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;

import app.lib.im.core.entity.KeyValue;

/**
 * 按命名空间前缀存取的键值配置
 */
public class ConfigBiz {
    public final String namespace;
    public static final BizDispatcher<ConfigBiz> dispatcher = new ConfigBizDispatcher();

    public static ConfigBiz getDefaultInstance() {
        return getInstance(null);
    }

    public ConfigBiz(String subBiz) {
        this.namespace = subBiz;
    }

    /**
     * Joins namespace and key with "_", so namespace "chat" and key "mute" give "chat_mute". An
     * empty key yields "" and a null key yields "null", and neither gets the prefix. A null
     * namespace is written as the text "null".
     */
    public final String prefixKey(String key) {
        String prefix;
        if (TextUtils.isEmpty(key)) {
            prefix = "";
        } else {
            prefix = namespace + "_";
        }
        return prefix + key;
    }

    public static ConfigBiz getInstance(String subBiz) {
        return dispatcher.get(subBiz);
    }

    public void putString(String key, String value) {
        KeyValueTypeBiz.saveKeyValue(new KeyValue(prefixKey(key), value, 1));
    }

    public String getString(String key, String defaultValue) {
        KeyValue keyValue = KeyValueTypeBiz.getKeyValue(1, prefixKey(key));
        if (keyValue != null) {
            return keyValue.getValue();
        } else {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        KeyValueTypeBiz.saveKeyValue(new KeyValue(prefixKey(key), String.valueOf(value), 1));
    }

    /**
     * A missing entry returns defaultValue directly. A present entry hands its text and
     * defaultValue to ConvertUtils.getInt; getLong does the same with ConvertUtils.getLong.
     */
    public int getInt(String key, int defaultValue) {
        KeyValue keyValue = KeyValueTypeBiz.getKeyValue(1, prefixKey(key));
        if (keyValue != null) {
            return ConvertUtils.getInt(keyValue.getValue(), defaultValue);
        } else {
            return defaultValue;
        }
    }

    public void putLong(String key, long value) {
        KeyValueTypeBiz.saveKeyValue(
            new KeyValue(prefixKey(key), String.valueOf(value), 1));
    }

    public long getLong(String key, long defaultValue) {
        KeyValue keyValue = KeyValueTypeBiz.getKeyValue(1, prefixKey(key));
        if (keyValue != null) {
            return ConvertUtils.getLong(keyValue.getValue(), defaultValue);
        } else {
            return defaultValue;
        }
    }

}
