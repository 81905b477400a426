package com.kwai.video.westeros.models;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

/**
 * Read-only accessors shared by ImageLocaleTips and its Builder. A null key passed to any tips
 * lookup throws NullPointerException in both implementations.
 */
public interface ImageLocaleTipsOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 显示时长
     * </pre>
     *
     * @return The displayDuration.
     */
    int getDisplayDuration();

    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */
    int getTipsCount();
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */
    boolean containsTips(
            String key);
    /**
     * Use {@link #getTipsMap()} instead.
     */
    @Deprecated
    Map<String, String>
    getTips();
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */
    Map<String, String>
    getTipsMap();
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */

    String getTipsOrDefault(
            String key,
            String defaultValue);
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */

    String getTipsOrThrow(
            String key);
    }
