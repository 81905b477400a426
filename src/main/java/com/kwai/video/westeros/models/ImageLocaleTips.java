/*
 * Holds an int display duration and a string-to-string map of tips, read and written in the
 * protobuf lite wire format. Built messages are treated as immutable, and Builder changes its own
 * wrapped instance only after copyOnWrite, then calls the private setters or the mutable map. The
 * static parseFrom overloads hand bytes to GeneratedMessageLite, which drives dynamicMethod's
 * MERGE_FROM_STREAM branch; writeTo and getSerializedSize do the reverse and cache the size. The
 * map starts as a shared empty MapFieldLite and is copied before the first write.
 */
package com.kwai.video.westeros.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

/**
 * <pre>
 * 图片提示内容，多语言配置
 * </pre>
 */
public  final class ImageLocaleTips extends
        GeneratedMessageLite<ImageLocaleTips, ImageLocaleTips.Builder> implements
        ImageLocaleTipsOrBuilder {
/**
 * Leaves displayDuration_ at 0 and tips_ as the shared empty map, so a fresh instance matches the
 * default instance field for field.
 */
public ImageLocaleTips() {
        }
/**
 * Only touched in VISIT, where a merge ORs in the other message's bits.
 */
public int bitField0_;
public static final int DISPLAY_DURATION_FIELD_NUMBER = 1;
/**
 * Zero doubles as "unset": writeTo skips it, so an explicit 0 reads back the same as a missing
 * field.
 */
public int displayDuration_;
/**
 * <pre>
 * 显示时长
 * </pre>
 *
 * @return The displayDuration.
 */
@Override
public int getDisplayDuration() {
        return displayDuration_;
        }
/**
 * <pre>
 * 显示时长
 * </pre>
 *
 * @param value The displayDuration to set.
 */
private void setDisplayDuration(int value) {

        // Any int is accepted, including negatives, which protobuf encodes as a ten-byte varint
        // for int32.
        displayDuration_ = value;
        }
/**
 * <pre>
 * 显示时长
 * </pre>
 */
private void clearDisplayDuration() {

        // Resetting to 0 makes writeTo and getSerializedSize omit field 1 entirely.
        displayDuration_ = 0;
        }

public static final int TIPS_FIELD_NUMBER = 2;
/**
 * The default entry, with an empty key and value, describes how each map pair is encoded as a
 * nested message with key as field 1 and value as field 2. The holder class creates it only on
 * first use.
 */
private static final class TipsDefaultEntryHolder {
    public static final MapEntryLite<
        String, String> defaultEntry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.STRING,
                        "");

    public TipsDefaultEntryHolder() {}
}
    /**
     * Shared empty map field; it must be replaced by mutableCopy before any put, remove or clear.
     */
    public MapFieldLite<
            String, String> tips_ =
    MapFieldLite.emptyMapField();
private MapFieldLite<String, String>
internalGetTips() {
        return tips_;
        }
  private MapFieldLite<String, String>
internalGetMutableTips() {
    // A map that is the shared empty one, or was frozen by MAKE_IMMUTABLE, is copied first, so
    // other messages holding it stay unchanged.
    if (!tips_.isMutable()) {
      tips_ = tips_.mutableCopy();
    }
    return tips_;
  }
  private Map<String, String>
getMutableTipsMap() {
    return internalGetMutableTips();
  }


@Override
public int getTipsCount() {
  return internalGetTips().size();
}
/**
 * <code>map&lt;string, string&gt; tips = 2;</code>
 */

@Override
public boolean containsTips(
        String key) {
        // Keys are never null in this map, so a null lookup is rejected up front.
        if (key == null) {
        throw new NullPointerException();
        }
        return internalGetTips().containsKey(key);
        }
        /**
         * Use {@link #getTipsMap()} instead.
         */
        @Override
@Deprecated
public Map<String, String> getTips() {
        return getTipsMap();
        }
/**
 * <code>map&lt;string, string&gt; tips = 2;</code>
 */
@Override

public Map<String, String> getTipsMap() {
        // The view is read-only, and writing through it throws UnsupportedOperationException;
        // changes go through Builder.
        return Collections.unmodifiableMap(
        internalGetTips());
        }
/**
 * <code>map&lt;string, string&gt; tips = 2;</code>
 */
@Override

public String getTipsOrDefault(
        String key,
        String defaultValue) {
        if (key == null) {
        throw new NullPointerException();
        }
        Map<String, String> map =
        internalGetTips();
        // Example: with tips {"en":"Hi"}, key "fr" and default "x" return "x", while key "en"
        // returns "Hi".
        return map.containsKey(key) ? map.get(key) : defaultValue;
        }
/**
 * <code>map&lt;string, string&gt; tips = 2;</code>
 */
@Override

public String getTipsOrThrow(
        String key) {
        if (key == null) {
        throw new NullPointerException();
        }
        Map<String, String> map =
        internalGetTips();
        if (!map.containsKey(key)) {
        // An absent key raises IllegalArgumentException rather than returning null.
        throw new IllegalArgumentException();
        }
        return map.get(key);
        }

@Override
public void writeTo(CodedOutputStream output)
        throws IOException {
        // Example: a duration of 3000 writes tag byte 8 followed by 3000 as a varint; a duration
        // of 0 writes nothing.
        if (displayDuration_ != 0) {
        output.writeInt32(1, displayDuration_);
        }
        // Each pair becomes its own length-delimited record under field 2, in the map's iteration
        // order.
        for (
        Map.Entry<String, String> entry
        : internalGetTips().entrySet()) {
        TipsDefaultEntryHolder.defaultEntry.serializeTo(
        output,
        2,
        entry.getKey(),
        entry.getValue());
        }
        }

@Override
public int getSerializedSize() {
        // -1 marks "not yet computed"; later calls reuse the cached value, which holds only while
        // the message is no longer modified.
        int size = memoizedSerializedSize;
        if (size != -1) {
        return size;
        }

        size = 0;
        if (displayDuration_ != 0) {
        size += CodedOutputStream
        .computeInt32Size(1, displayDuration_);
        }
        for (
        Map.Entry<String, String> entry
        : internalGetTips().entrySet()) {
        // computeMessageSize counts the tag, the length prefix and the encoded key and value of
        // the entry.
        size += TipsDefaultEntryHolder.defaultEntry.computeMessageSize(
        2,
        entry.getKey(),
        entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
        }

public static ImageLocaleTips parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, ByteString.copyFrom(data));
        }
public static ImageLocaleTips parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, ByteString.copyFrom(data), extensionRegistry);
        }
public static ImageLocaleTips parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
        }
public static ImageLocaleTips parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
        }
public static ImageLocaleTips parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
        }
public static ImageLocaleTips parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
        }
public static ImageLocaleTips parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
        }
public static ImageLocaleTips parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
        }
/**
 * Reads a varint length prefix first, then parses exactly that many bytes, so several messages can
 * be stored back to back in one stream.
 */
public static ImageLocaleTips parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
        }
public static ImageLocaleTips parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
        }
public static ImageLocaleTips parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
        }
public static ImageLocaleTips parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
        }

public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
        }
public static Builder newBuilder(ImageLocaleTips prototype) {
        // The prototype's fields are merged with the same rules as the VISIT branch, so its
        // nonzero duration and all of its tips are carried over.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

/**
 * <pre>
 * 图片提示内容，多语言配置
 * </pre>
 */
public static final class Builder extends
        GeneratedMessageLite.Builder<
                ImageLocaleTips, Builder> implements
        ImageLocaleTipsOrBuilder {
    private Builder() {
        // The builder starts by wrapping the immutable default instance; copyOnWrite swaps in a
        // mutable copy before the first change.
        super(DEFAULT_INSTANCE);
        }


    /**
     * <pre>
     * 显示时长
     * </pre>
     *
     * @return The displayDuration.
     */
    @Override
    public int getDisplayDuration() {
        return instance.getDisplayDuration();
        }
    /**
     * <pre>
     * 显示时长
     * </pre>
     *
     * @param value The displayDuration to set.
     * @return This builder for chaining.
     */
    public Builder setDisplayDuration(int value) {
        // Copying first keeps any message already returned from this builder unchanged by later
        // setter calls.
        copyOnWrite();
        instance.setDisplayDuration(value);
        return this;
        }
    /**
     * <pre>
     * 显示时长
     * </pre>
     *
     * @return This builder for chaining.
     */
    public Builder clearDisplayDuration() {
        copyOnWrite();
        instance.clearDisplayDuration();
        return this;
        }

    @Override
    public int getTipsCount() {
      return instance.getTipsMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */
    @Override

    public boolean containsTips(
            String key) {
            if (key == null) {
            throw new NullPointerException();
            }
            return instance.getTipsMap().containsKey(key);
            }
            /**
             * Use {@link #getTipsMap()} instead.
             */
            @Override
    @Deprecated
    public Map<String, String> getTips() {
            return getTipsMap();
            }
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */
    @Override
    public Map<String, String> getTipsMap() {
        return Collections.unmodifiableMap(
                instance.getTipsMap());
    }
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */
    @Override

    public String getTipsOrDefault(
            String key,
            String defaultValue) {
            if (key == null) {
            throw new NullPointerException();
            }
            Map<String, String> map =
            instance.getTipsMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
            }
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */
    @Override

    public String getTipsOrThrow(
            String key) {
            if (key == null) {
            throw new NullPointerException();
            }
            Map<String, String> map =
            instance.getTipsMap();
            if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
            }
            return map.get(key);
            }

    public Builder clearTips() {
        copyOnWrite();
        // getMutableTipsMap copies a frozen or shared map before it is cleared.
        instance.getMutableTipsMap().clear();
        return this;
      }
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */

    public Builder removeTips(
            String key) {
            if (key == null) {
            throw new NullPointerException();
            }
            copyOnWrite();
            instance.getMutableTipsMap().remove(key);
            return this;
            }
    /**
     * <code>map&lt;string, string&gt; tips = 2;</code>
     */
      public Builder putTips(
              String key,
              String value) {
    // Both checks run before copyOnWrite, so a rejected put leaves the builder's state untouched.
    if (key == null) { throw new NullPointerException(); }
    if (value == null) { throw new NullPointerException(); }
    copyOnWrite();
              instance.getMutableTipsMap().put(key, value);
              return this;
              }
      /**
       * <code>map&lt;string, string&gt; tips = 2;</code>
       */
        public Builder putAllTips(
                Map<String, String> values) {
        copyOnWrite();
              // Keys already present are overwritten by the values in the given map.
              instance.getMutableTipsMap().putAll(values);
              return this;
              }
}
@Override
@SuppressWarnings({"unchecked", "fallthrough"})
public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        // GeneratedMessageLite calls this single dispatcher for creation, freezing, merging,
        // parsing and parser lookup.
        switch (method) {
        case NEW_MUTABLE_INSTANCE: {
        return new ImageLocaleTips();
        }
        case IS_INITIALIZED: {
        // A non-null result marks the message as initialized; there are no required fields to
        // check.
        return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
                // Freezing the map forces later writes through mutableCopy.
                tips_.makeImmutable();
        return null;
        }
        case NEW_BUILDER: {
        return new Builder();
        }
        case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ImageLocaleTips other = (ImageLocaleTips) arg1;
        // In a merge, a nonzero value from the other message wins. Example: this 500 and other 0
        // keep 500, while this 500 and other 800 give 800.
        displayDuration_ = visitor.visitInt(
        displayDuration_ != 0, displayDuration_,
        other.displayDuration_ != 0, other.displayDuration_);
        // Merging adds the other map's entries, and an entry with the same key replaces the
        // existing one.
        tips_= visitor.visitMap(
                tips_, other.internalGetTips());
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
              bitField0_ |= other.bitField0_;
                  }
        return this;
        }
        case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
        try {
        // A tag is the field number shifted left by three, ORed with the wire type. So 8 is field
        // 1 as a varint and 18 is field 2 length-delimited, while 0 means the input has ended.
        int tag = input.readTag();
        switch (tag) {
        case 0:
          done = true;
        break;
        case 8: {
          // If field 1 appears more than once, the last value read is kept.
          displayDuration_ = input.readInt32();

        break;
        }
        case 18: {
          // The map must be mutable before parseInto adds the decoded pair; a repeated key keeps
          // its last value.
          if (!tips_.isMutable()) {
            tips_= tips_.mutableCopy();
                  }
        TipsDefaultEntryHolder.defaultEntry.parseInto(
                tips_, input, extensionRegistry);
        break;
        }
        default: {
        // Unknown fields are skipped. skipField returns false on an end-group tag, which also ends
        // the loop.
        if (!input.skipField(tag)) {
          done = true;
        }
        break;
        }
        }
        }  catch (InvalidProtocolBufferException e) {
        // The checked exception is wrapped with the partly filled message attached through
        // setUnfinishedMessage.
        throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
        throw new RuntimeException(
        new InvalidProtocolBufferException(
        e.getMessage()).setUnfinishedMessage(this));
        }
        }
        }
        // When the parse loop ends, control falls through from MERGE_FROM_STREAM to this case. The
        // parsed values are already stored in this instance.
        case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
        // Double-checked locking on the volatile PARSER makes concurrent callers share a single
        // parser.
        if (PARSER == null) {
        synchronized (ImageLocaleTips.class) {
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
        // Any other method kind is not handled by this message.
        throw new UnsupportedOperationException();
        }
        }
        }


public static final ImageLocaleTips DEFAULT_INSTANCE;
static {
        DEFAULT_INSTANCE = new ImageLocaleTips();
        // Freezes the default instance and its map, so the builders and the parser that start from
        // it cannot change it.
        DEFAULT_INSTANCE.makeImmutable();
        }

public static ImageLocaleTips getDefaultInstance() {
        return DEFAULT_INSTANCE;
        }

public static volatile Parser<ImageLocaleTips> PARSER;

public static Parser<ImageLocaleTips> parser() {
        // getParserForType reaches the GET_PARSER branch, which builds the shared parser lazily.
        return DEFAULT_INSTANCE.getParserForType();
        }
}
