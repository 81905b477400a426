/*
 * Describes one item to play and is created through DataSourceBuilder, whose build refuses a
 * network URL that has no cache key. The constructor reads every builder field through the
 * builder's static accessors. It takes the extras map by reference, so the builder and every
 * source built from it share one map.
 */
package app.torlato;

import android.text.TextUtils;
import android.webkit.URLUtil;

import app.feed.model.PlayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A playback source. TorlaToPlayer prefers the manifest over the URL when one is present. Only the
 * manifest and extras can change after build.
 */
public final class DataSource {
    public final String sourceId;
    public final String url;
    /**
     * The same map instance as the builder's extras, so putExtra on either object is visible
     * through both.
     */
    public Map<Object, Object> extras;
    public final String title;
    public final long startOffset;
    public final String cacheKey;
    public final boolean cacheEnabled;
    public final boolean localOnly;
    /**
     * When non-null, TorlaToPlayer builds the media player from this manifest, or from its first
     * URL if any manifest URL is a local file, instead of from url.
     */
    public PlayInfo manifest;

    /**
     * The tag is ignored; build passes null for it.
     */
    public DataSource(DataSource.DataSourceBuilder builder, DataSourceTag tag) {
        this(builder);
    }

    public DataSource(DataSource.DataSourceBuilder builder) {
        this.sourceId = DataSource.DataSourceBuilder.getSourceId(builder);
        this.url = DataSource.DataSourceBuilder.getUrl(builder);
        this.title = DataSource.DataSourceBuilder.getTitle(builder);
        this.startOffset = DataSource.DataSourceBuilder.getStartOffset(builder);
        this.cacheKey = DataSource.DataSourceBuilder.getCacheKey(builder);
        this.cacheEnabled = DataSource.DataSourceBuilder.isCacheEnabled(builder);
        this.localOnly = DataSource.DataSourceBuilder.isLocalOnly(builder);
        this.extras = DataSource.DataSourceBuilder.getExtras(builder);
        this.manifest = builder.manifest;
    }

    public long getStartOffset() {
        return this.startOffset;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public void putExtra(Object key, Object value) {
        this.extras.put(key, value);
    }

    public Object getExtra(Object key) {
        return this.extras.get(key);
    }

    public PlayInfo getManifest() {
        return this.manifest;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public static class DataSourceBuilder {
        public String sourceId;
        public String url;
        /**
         * Starts empty and is handed to each built DataSource without a copy.
         */
        public Map<Object, Object> extras = new HashMap();
        public PlayInfo manifest;
        public String title;
        public long startOffset;
        public String cacheKey;
        public boolean cacheEnabled;
        public boolean localOnly;

        /**
         * sourceId and url are the only constructor inputs; title has no setter, so it stays null
         * unless the public field is assigned.
         */
        public DataSourceBuilder(String sourceId, String url) {
            this.sourceId = sourceId;
            this.url = url;
        }

        public DataSourceBuilder setManifest(PlayInfo manifest) {
            this.manifest = manifest;
            return this;
        }

        public DataSourceBuilder setLocalOnly(boolean localOnly) {
            this.localOnly = localOnly;
            return this;
        }

        public DataSourceBuilder setStartOffset(long startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public DataSourceBuilder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public DataSourceBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public DataSourceBuilder putExtra(Object key, Object value) {
            this.extras.put(key, value);
            return this;
        }

        public DataSource build() {
            if (URLUtil.isNetworkUrl(this.url) && TextUtils.isEmpty(this.cacheKey)) {
                throw new IllegalArgumentException("cache key must not be empty");
            } else {
                return new DataSource(this, null);
            }
        }

        /**
         * Static accessors that the DataSource constructor reads each builder field through.
         */
        public static String getSourceId(DataSource.DataSourceBuilder builder) {
            return builder.sourceId;
        }

        public static String getUrl(DataSource.DataSourceBuilder builder) {
            return builder.url;
        }

        public static String getTitle(DataSource.DataSourceBuilder builder) {
            return builder.title;
        }

        public static long getStartOffset(DataSource.DataSourceBuilder builder) {
            return builder.startOffset;
        }

        public static String getCacheKey(DataSource.DataSourceBuilder builder) {
            return builder.cacheKey;
        }

        public static boolean isCacheEnabled(DataSource.DataSourceBuilder builder) {
            return builder.cacheEnabled;
        }

        public static boolean isLocalOnly(DataSource.DataSourceBuilder builder) {
            return builder.localOnly;
        }

        public static Map getExtras(DataSource.DataSourceBuilder builder) {
            return builder.extras;
        }
    }
}
