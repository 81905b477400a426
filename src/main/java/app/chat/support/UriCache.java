/*
 * Holds Uris in memory per chat message in one shared instance. Keys come from
 * MessageHelper.buildMessageKey, optionally with a suffix appended. The backing HashMap has no
 * locking of its own.
 */
package app.chat.support;

import android.net.Uri;

import app.chat.session.ImManager;
import f.l.i.message.ChatMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 按消息缓存 Uri
 */
public class UriCache {
    public static final UriCache INSTANCE = new UriCache();

    public final Map<String, Uri> uriMap = new HashMap<>();

    public UriCache() {
    }

    public static UriCache getInstance() {
        return UriCache.INSTANCE;
    }

    public void putUriWithSuffix(ChatMessage message, String suffix, Uri uri) {
        // Suffixed entries are stored apart from the plain key, and getUri looks up only the
        // unsuffixed key.
        String key = MessageHelper.buildMessageKey(message) + suffix;
        uriMap.put(key, uri);
    }

    public void putUri(ChatMessage message, Uri uri) {
        String cacheKey = MessageHelper.buildMessageKey(message);
        uriMap.put(cacheKey, uri);
    }

    public Uri getUri(ChatMessage message) {
        String cacheKey = MessageHelper.buildMessageKey(message);
        return uriMap.get(cacheKey);
    }

    public String getCurrentKey() {
        // Returns the sid from the current ImManager config.
        return ImManager.getDefaultInstance().getConfig().sid;
    }
}
