package com.kwai.video.westeros.models;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * 引导 相关配置
 * </pre>
 */
public final class GuideConfig extends
        GeneratedMessageLite<GuideConfig, GuideConfig.Builder> implements
        GuideConfigOrBuilder {
/**
 * Every string field starts as "" rather than null. writeTo, getSerializedSize and VISIT call
 * isEmpty() on these fields without a null check, and the setters refuse null so the fields stay
 * non-null.
 */
public GuideConfig() {
        title_ = "";
        content_ = "";
        image_ = "";
        }
public static final int TITLE_FIELD_NUMBER = 1;
public String title_;
/**
 * <pre>
 * 标题
 * </pre>
 *
 * <code>string title = 1;</code>
 * @return The title.
 */
@Override
public String getTitle() {
        return title_;
        }
/**
 * <pre>
 * 标题
 * </pre>
 *
 * <code>string title = 1;</code>
 * @return The bytes for title.
 */
@Override
public ByteString
getTitleBytes() {
        // Builds a new ByteString from the string on every call, so each call pays for the UTF-8
        // encoding again.
        return ByteString.copyFromUtf8(title_);
        }
/**
 * <pre>
 * 标题
 * </pre>
 *
 * <code>string title = 1;</code>
 * @param value The title to set.
 */
private void setTitle(
        String value) {
        // Rejecting null here keeps title_ non-null, which serialization relies on.
        if (value == null) {
            throw new NullPointerException();
            }

        title_ = value;
        }
/**
 * <pre>
 * 标题
 * </pre>
 *
 * <code>string title = 1;</code>
 */
private void clearTitle() {

        // Resets to the default instance's value, which the constructor sets to "", so a cleared
        // title is not written out.
        title_ = getDefaultInstance().getTitle();
        }
/**
 * <pre>
 * 标题
 * </pre>
 *
 * <code>string title = 1;</code>
 * @param value The bytes for title to set.
 */
private void setTitleBytes(
        ByteString value) {
        if (value == null) {
            throw new NullPointerException();
            }
        // The check runs before the assignment. Bytes that are not valid UTF-8 throw and leave
        // title_ unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        title_ = value.toStringUtf8();
        }

public static final int CONTENT_FIELD_NUMBER = 2;
public String content_;
/**
 * <pre>
 * 引导语
 * </pre>
 *
 * <code>string content = 2;</code>
 * @return The content.
 */
@Override
public String getContent() {
        return content_;
        }
/**
 * <pre>
 * 引导语
 * </pre>
 *
 * <code>string content = 2;</code>
 * @return The bytes for content.
 */
@Override
public ByteString
getContentBytes() {
        return ByteString.copyFromUtf8(content_);
        }
/**
 * <pre>
 * 引导语
 * </pre>
 *
 * <code>string content = 2;</code>
 * @param value The content to set.
 */
private void setContent(
        String value) {
        // Rejecting null keeps content_ non-null for serialization.
        if (value == null) {
            throw new NullPointerException();
            }

        content_ = value;
        }
/**
 * <pre>
 * 引导语
 * </pre>
 *
 * <code>string content = 2;</code>
 */
private void clearContent() {

        content_ = getDefaultInstance().getContent();
        }
/**
 * <pre>
 * 引导语
 * </pre>
 *
 * <code>string content = 2;</code>
 * @param value The bytes for content to set.
 */
private void setContentBytes(
        ByteString value) {
        if (value == null) {
            throw new NullPointerException();
            }
        // The check runs before the assignment, as in setTitleBytes, so invalid UTF-8 leaves
        // content_ unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        content_ = value.toStringUtf8();
        }

public static final int IMAGE_FIELD_NUMBER = 3;
public String image_;
/**
 * <pre>
 * 引导图片
 * </pre>
 *
 * <code>string image = 3;</code>
 * @return The image.
 */
@Override
public String getImage() {
        return image_;
        }
/**
 * <pre>
 * 引导图片
 * </pre>
 *
 * <code>string image = 3;</code>
 * @return The bytes for image.
 */
@Override
public ByteString
getImageBytes() {
        return ByteString.copyFromUtf8(image_);
        }
/**
 * <pre>
 * 引导图片
 * </pre>
 *
 * <code>string image = 3;</code>
 * @param value The image to set.
 */
private void setImage(
        String value) {
        // Rejecting null keeps image_ non-null for serialization.
        if (value == null) {
            throw new NullPointerException();
            }

        image_ = value;
        }
/**
 * <pre>
 * 引导图片
 * </pre>
 *
 * <code>string image = 3;</code>
 */
private void clearImage() {

        image_ = getDefaultInstance().getImage();
        }
/**
 * <pre>
 * 引导图片
 * </pre>
 *
 * <code>string image = 3;</code>
 * @param value The bytes for image to set.
 */
private void setImageBytes(
        ByteString value) {
        if (value == null) {
            throw new NullPointerException();
            }
        // The check runs before the assignment, as in setTitleBytes, so invalid UTF-8 leaves
        // image_ unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        image_ = value.toStringUtf8();
        }

@Override
public void writeTo(CodedOutputStream output)
        throws IOException {
        // Empty strings are skipped because proto3 omits default values. An empty title and one
        // never set produce the same bytes and read back alike. Fields are written in number order
        // 1, 2, 3.
        if (!title_.isEmpty()) {
            output.writeString(1, getTitle());
            }
        if (!content_.isEmpty()) {
            output.writeString(2, getContent());
            }
        if (!image_.isEmpty()) {
            output.writeString(3, getImage());
            }
        }

@Override
public int getSerializedSize() {
        // -1 means the size has not been computed yet. After the first computation the value is
        // cached, so it goes stale if the instance changes later. Changes go through Builder,
        // whose copyOnWrite leaves built messages untouched.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
            }

        size = 0;
        // This must skip exactly the fields writeTo skips, or the size will not match the bytes
        // written. Example: a title "ab" alone gives 1 tag byte + 1 length byte + 2 data bytes =
        // 4.
        if (!title_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getTitle());
            }
        if (!content_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getContent());
            }
        if (!image_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getImage());
            }
        memoizedSerializedSize = size;
        return size;
        }

/**
 * Every parseFrom overload parses into a copy of DEFAULT_INSTANCE and throws
 * InvalidProtocolBufferException on malformed input.
 */
public static GuideConfig parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, ByteString.copyFrom(data));
        }
public static GuideConfig parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, ByteString.copyFrom(data), extensionRegistry);
        }
public static GuideConfig parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
        }
public static GuideConfig parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
        }
public static GuideConfig parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
        }
public static GuideConfig parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
        }
public static GuideConfig parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
        }
public static GuideConfig parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
        }
/**
 * Reads a varint length prefix, then exactly that many bytes, so several messages can follow one
 * another on one stream.
 */
public static GuideConfig parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
        }
public static GuideConfig parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
        }
public static GuideConfig parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
        }
public static GuideConfig parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
        }

public static Builder newBuilder() {
        // Builders start from the empty default instance. newBuilder(prototype) then merges the
        // prototype's non-empty fields into it.
        return DEFAULT_INSTANCE.toBuilder();
        }
public static Builder newBuilder(GuideConfig prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

/**
 * <pre>
 * 引导 相关配置
 * </pre>
 */
public static final class Builder extends
        GeneratedMessageLite.Builder<
                GuideConfig, Builder> implements
        GuideConfigOrBuilder {
    /**
     * Private, so builders are only created inside this class.
     */
    private Builder() {
        super(DEFAULT_INSTANCE);
        }


    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     * @return The title.
     */
    @Override
    public String getTitle() {
        return instance.getTitle();
        }
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     * @return The bytes for title.
     */
    @Override
    public ByteString
    getTitleBytes() {
        return instance.getTitleBytes();
        }
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     * @param value The title to set.
     * @return This builder for chaining.
     */
    public Builder setTitle(
            String value) {
        // copyOnWrite runs before the change, so a message already returned by build() is not
        // altered by later builder calls.
        copyOnWrite();
        instance.setTitle(value);
        return this;
        }
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
        }
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     * @param value The bytes for title to set.
     * @return This builder for chaining.
     */
    public Builder setTitleBytes(
            ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
        }

    /**
     * <pre>
     * 引导语
     * </pre>
     *
     * <code>string content = 2;</code>
     * @return The content.
     */
    @Override
    public String getContent() {
        return instance.getContent();
        }
    /**
     * <pre>
     * 引导语
     * </pre>
     *
     * <code>string content = 2;</code>
     * @return The bytes for content.
     */
    @Override
    public ByteString
    getContentBytes() {
        return instance.getContentBytes();
        }
    /**
     * <pre>
     * 引导语
     * </pre>
     *
     * <code>string content = 2;</code>
     * @param value The content to set.
     * @return This builder for chaining.
     */
    public Builder setContent(
            String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
        }
    /**
     * <pre>
     * 引导语
     * </pre>
     *
     * <code>string content = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
        }
    /**
     * <pre>
     * 引导语
     * </pre>
     *
     * <code>string content = 2;</code>
     * @param value The bytes for content to set.
     * @return This builder for chaining.
     */
    public Builder setContentBytes(
            ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
        }

    /**
     * <pre>
     * 引导图片
     * </pre>
     *
     * <code>string image = 3;</code>
     * @return The image.
     */
    @Override
    public String getImage() {
        return instance.getImage();
        }
    /**
     * <pre>
     * 引导图片
     * </pre>
     *
     * <code>string image = 3;</code>
     * @return The bytes for image.
     */
    @Override
    public ByteString
    getImageBytes() {
        return instance.getImageBytes();
        }
    /**
     * <pre>
     * 引导图片
     * </pre>
     *
     * <code>string image = 3;</code>
     * @param value The image to set.
     * @return This builder for chaining.
     */
    public Builder setImage(
            String value) {
        copyOnWrite();
        instance.setImage(value);
        return this;
        }
    /**
     * <pre>
     * 引导图片
     * </pre>
     *
     * <code>string image = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearImage() {
        copyOnWrite();
        instance.clearImage();
        return this;
        }
    /**
     * <pre>
     * 引导图片
     * </pre>
     *
     * <code>string image = 3;</code>
     * @param value The bytes for image to set.
     * @return This builder for chaining.
     */
    public Builder setImageBytes(
            ByteString value) {
        copyOnWrite();
        instance.setImageBytes(value);
        return this;
        }
}
@Override
@SuppressWarnings({"unchecked", "fallthrough"})
public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        // The protobuf runtime calls this for creation, freezing, merging, stream parsing and
        // parser lookup.
        switch (method) {
        case NEW_MUTABLE_INSTANCE: {
        return new GuideConfig();
        }
        case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
        }
        // Strings are immutable, so there is nothing to freeze here.
        case MAKE_IMMUTABLE: {
        return null;
        }
        case NEW_BUILDER: {
        return new Builder();
        }
        case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        GuideConfig other = (GuideConfig) arg1;
        // A field counts as present when its string is non-empty. When merging, only a non-empty
        // value from other replaces the current one.
        title_ = visitor.visitString(
        !title_.isEmpty(), title_,
        !other.title_.isEmpty(), other.title_);
        content_ = visitor.visitString(
        !content_.isEmpty(), content_,
        !other.content_.isEmpty(), other.content_);
        image_ = visitor.visitString(
        !image_.isEmpty(), image_,
        !other.image_.isEmpty(), other.image_);
        GeneratedMessageLite.MergeFromVisitor merger = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
        }
        case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Each tag is (field number << 3) | wire type. The loop runs until a 0 tag or until
        // skipField returns false.
        while (!done) {
        try {
        int tag = input.readTag();
        switch (tag) {
        // 0 is never a valid tag, so it ends the loop.
        case 0:
        done = true;
        break;
        // 10 = (1 << 3) | 2: field 1, length-delimited. If field 1 appears again in the input, the
        // later value overwrites, so the last occurrence wins.
        case 10: {
        String s = input.readStringRequireUtf8();

        title_ = s;
        break;
        }
        // 18 = (2 << 3) | 2: field 2, length-delimited.
        case 18: {
        String s = input.readStringRequireUtf8();

        content_ = s;
        break;
        }
        // 26 = (3 << 3) | 2: field 3, length-delimited.
        case 26: {
        String s = input.readStringRequireUtf8();

        image_ = s;
        break;
        }
        default: {
        // Unknown fields are skipped and not kept.
        if (!input.skipField(tag)) {
        done = true;
        }
        break;
        }
        }
        }  catch (InvalidProtocolBufferException e) {
        // A parse error leaves the loop wrapped in an unchecked exception that carries the partly
        // filled message.
        throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
        // Other I/O failures become InvalidProtocolBufferException in the same way.
        throw new RuntimeException(
        new InvalidProtocolBufferException(
        e.getMessage()).setUnfinishedMessage(this));
        }
        }
        }
        // When the read loop ends, MERGE_FROM_STREAM falls through to this case, which is why
        // "fallthrough" warnings are suppressed.
        case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
        // Double-checked locking. Because PARSER is volatile, the parser is created at most once
        // and other threads see it fully constructed.
        if (PARSER == null) {
        synchronized (GuideConfig.class) {
        if (PARSER == null) {
        PARSER =
        new DefaultInstanceBasedParser(
        DEFAULT_INSTANCE);
        }
        }
        }
        return PARSER;
        }
default: {
        throw new UnsupportedOperationException();
        }
        }
        }


public static final GuideConfig DEFAULT_INSTANCE;
static {
        // The shared empty instance is frozen before any other use. clearX, newBuilder and parsing
        // all start from it.
        DEFAULT_INSTANCE = new GuideConfig();
        DEFAULT_INSTANCE.makeImmutable();
        }

public static GuideConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
        }

/**
 * Created lazily in dynamicMethod and read through parser().
 */
public static volatile Parser<GuideConfig> PARSER;

public static Parser<GuideConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
        }
}
