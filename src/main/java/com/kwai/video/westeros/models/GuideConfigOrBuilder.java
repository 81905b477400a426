package com.kwai.video.westeros.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by GuideConfig and its Builder, so callers can read title, content
 * and image without caring whether the message has been built.
 */
public interface GuideConfigOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     * @return The title.
     */
    String getTitle();
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     * @return The bytes for title.
     */
    ByteString
    getTitleBytes();

    /**
     * <pre>
     * 引导语
     * </pre>
     *
     * <code>string content = 2;</code>
     * @return The content.
     */
    String getContent();
    /**
     * <pre>
     * 引导语
     * </pre>
     *
     * <code>string content = 2;</code>
     * @return The bytes for content.
     */
    ByteString
    getContentBytes();

    /**
     * <pre>
     * 引导图片
     * </pre>
     *
     * <code>string image = 3;</code>
     * @return The image.
     */
    String getImage();
    /**
     * <pre>
     * 引导图片
     * </pre>
     *
     * <code>string image = 3;</code>
     * @return The bytes for image.
     */
    ByteString
    getImageBytes();
    }
