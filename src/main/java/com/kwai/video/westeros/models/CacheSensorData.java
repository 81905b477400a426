/*
 * Holds four keyed collections of sensor records (rotation, rotation rate, acceleration and
 * attitude), each keyed by a protobuf uint64 held as a Java long, and moves them to and from the
 * protocol buffer wire format using the lite runtime. Each map starts as the shared empty
 * MapFieldLite and is swapped for a mutable copy on its first write. The Builder edits its own
 * instance through copyOnWrite and the private mutable accessors, while writeTo and
 * getSerializedSize walk the maps in field order 1 to 4. dynamicMethod answers the runtime's
 * requests for instances, merging, stream parsing and the parser, always starting from the frozen
 * DEFAULT_INSTANCE.
 */
package com.kwai.video.westeros.models;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Map;

public  final class CacheSensorData extends
    GeneratedMessageLite<
            CacheSensorData, CacheSensorData.Builder> implements
    CacheSensorDataOrBuilder {
    /**
     * Private, so instances come from the runtime through NEW_MUTABLE_INSTANCE or from
     * DEFAULT_INSTANCE. Every map begins as the shared empty MapFieldLite, which is frozen, so the
     * first write to any of them has to go through mutableCopy.
     */
    private CacheSensorData() {
        rotationMap_ = MapFieldLite.emptyMapField();
        rotationRateMap_ = MapFieldLite.emptyMapField();
        accelerationMap_ = MapFieldLite.emptyMapField();
        attitudeMap_ = MapFieldLite.emptyMapField();
    }
    /**
     * Wire field number 1. Combined with wire type 2 (length-delimited) it gives the tag that
     * MERGE_FROM_STREAM matches: 1 << 3 | 2 = 10.
     */
    public static final int ROTATION_MAP_FIELD_NUMBER = 1;
    /**
     * The holder class delays building the entry descriptor until first use. It describes one map
     * entry as a nested message whose key is a uint64 defaulting to 0 and whose value defaults to
     * CacheSensorRotationData's default instance. writeTo, getSerializedSize and stream parsing
     * all share this one descriptor.
     */
    private static final class RotationMapDefaultEntryHolder {
        public static final MapEntryLite<
                Long, com.kwai.video.westeros.models.CacheSensorRotationData> defaultEntry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.UINT64,
                        0L,
                        WireFormat.FieldType.MESSAGE,
                        com.kwai.video.westeros.models.CacheSensorRotationData.getDefaultInstance());
    }
    /**
     * Backing store for field 1. When it is frozen and a write is needed, the object is replaced
     * rather than edited. Code that kept a reference to the old object keeps seeing the frozen
     * contents.
     */
    public MapFieldLite<
            Long, com.kwai.video.westeros.models.CacheSensorRotationData> rotationMap_;
    /**
     * Read path for every getter, writeTo, getSerializedSize and VISIT. It hands back the field as
     * it is, frozen or not, and never copies.
     */
    private MapFieldLite<Long, com.kwai.video.westeros.models.CacheSensorRotationData>
    internalGetRotationMap() {
        return rotationMap_;
    }
    /**
     * Write path. A frozen map, such as the shared empty field or a map frozen by MAKE_IMMUTABLE,
     * is replaced by a mutable copy first, so a frozen map is never written to.
     */
    private MapFieldLite<Long, com.kwai.video.westeros.models.CacheSensorRotationData>
    internalGetMutableRotationMap() {
        if (!rotationMap_.isMutable()) {
            rotationMap_ = rotationMap_.mutableCopy();
        }
        return rotationMap_;
    }
    /**
     * Gives the Builder's put, remove and clear calls a plain Map view of the mutable field.
     * Reaching it on a frozen map still works because the field is swapped for a copy first.
     */
    private java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData>
    getMutableRotationMapMap() {
        return internalGetMutableRotationMap();
    }
    @java.lang.Override
    public int getRotationMapCount() {
        // Size of whatever map the field holds now; a map that was never written reports 0.
        return internalGetRotationMap().size();
    }
    /**
     * map<uint64, CacheSensorRotationData> rotation_map = 1;
     */

    @java.lang.Override
    public boolean containsRotationMap(
            long key) {


        // The long key is boxed to a Long for the lookup. Unsigned values above Long.MAX_VALUE are
        // held as negative longs, so callers must pass that same signed value.
        return internalGetRotationMap().containsKey(key);
    }
    /**
     * Use {@link #getRotationMapMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> getRotationMap() {
        // Returns the same read-only view as getRotationMapMap.
        return getRotationMapMap();
    }
    /**
     * map<uint64, CacheSensorRotationData> rotation_map = 1;
     */

    @java.lang.Override
    public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> getRotationMapMap() {
        // Builds a new unmodifiable wrapper on each call; writing through it throws
        // UnsupportedOperationException. It is not a copy: it reads the map object the field held
        // at the time of the call.
        return java.util.Collections.unmodifiableMap(
                internalGetRotationMap());
    }
    /**
     * map<uint64, CacheSensorRotationData> rotation_map = 1;
     */

    @java.lang.Override
    public com.kwai.video.westeros.models.CacheSensorRotationData getRotationMapOrDefault(
            long key,
            com.kwai.video.westeros.models.CacheSensorRotationData defaultValue) {

        java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> map =
                internalGetRotationMap();
        // Checks containsKey before get, so a missing key yields defaultValue, which may be null.
        // For example, with entries for keys 1 and 2, a call with key 3 returns defaultValue
        // unchanged.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * map<uint64, CacheSensorRotationData> rotation_map = 1;
     */

    @java.lang.Override
    public com.kwai.video.westeros.models.CacheSensorRotationData getRotationMapOrThrow(
            long key) {

        java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> map =
                internalGetRotationMap();
        // A missing key throws IllegalArgumentException with no message instead of returning null.
        if (!map.containsKey(key)) {
            throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * Wire field number 2; its entries arrive under tag 2 << 3 | 2 = 18.
     */
    public static final int ROTATION_RATE_MAP_FIELD_NUMBER = 2;
    /**
     * Same layout as the field 1 holder, but the value default is CacheSensorRotationRateData's
     * default instance. It serves field 2 in writeTo, getSerializedSize and parseInto.
     */
    private static final class RotationRateMapDefaultEntryHolder {
        public static final MapEntryLite<
                Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> defaultEntry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.UINT64,
                        0L,
                        WireFormat.FieldType.MESSAGE,
                        com.kwai.video.westeros.models.CacheSensorRotationRateData.getDefaultInstance());
    }
    /**
     * Backing store for field 2, under the same freeze-then-copy rule as rotationMap_.
     */
    public MapFieldLite<
            Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> rotationRateMap_;
    private MapFieldLite<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData>
    internalGetRotationRateMap() {
        return rotationRateMap_;
    }
    private MapFieldLite<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData>
    internalGetMutableRotationRateMap() {
        // Swapping in a copy, instead of writing into the frozen map, keeps the shared empty field
        // that other messages start from unchanged.
        if (!rotationRateMap_.isMutable()) {
            rotationRateMap_ = rotationRateMap_.mutableCopy();
        }
        return rotationRateMap_;
    }
    private java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData>
    getMutableRotationRateMapMap() {
        return internalGetMutableRotationRateMap();
    }
    @java.lang.Override
    public int getRotationRateMapCount() {
        // Counts the current field 2 map without copying it.
        return internalGetRotationRateMap().size();
    }
    /**
     * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
     */

    @java.lang.Override
    public boolean containsRotationRateMap(
            long key) {


        // Read-only lookup on field 2; no mutable copy is made, even when the map is frozen.
        return internalGetRotationRateMap().containsKey(key);
    }
    /**
     * Use {@link #getRotationRateMapMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> getRotationRateMap() {
        // Returns the same read-only view as getRotationRateMapMap.
        return getRotationRateMapMap();
    }
    /**
     * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
     */

    @java.lang.Override
    public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> getRotationRateMapMap() {
        // Unmodifiable wrapper over the field 2 map object held at call time.
        return java.util.Collections.unmodifiableMap(
                internalGetRotationRateMap());
    }
    /**
     * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
     */

    @java.lang.Override
    public com.kwai.video.westeros.models.CacheSensorRotationRateData getRotationRateMapOrDefault(
            long key,
            com.kwai.video.westeros.models.CacheSensorRotationRateData defaultValue) {

        java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> map =
                internalGetRotationRateMap();
        // A key that is absent returns the caller's defaultValue. A key that is present returns
        // its stored value, which puts never set to null.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
     */

    @java.lang.Override
    public com.kwai.video.westeros.models.CacheSensorRotationRateData getRotationRateMapOrThrow(
            long key) {

        java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> map =
                internalGetRotationRateMap();
        if (!map.containsKey(key)) {
            // Same failure as for field 1: IllegalArgumentException with no message.
            throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * Wire field number 3; entries come in under tag 3 << 3 | 2 = 26.
     */
    public static final int ACCELERATION_MAP_FIELD_NUMBER = 3;
    /**
     * Entry descriptor for field 3: uint64 key defaulting to 0, and a message value defaulting to
     * CacheSensorAccelerationData's default instance.
     */
    private static final class AccelerationMapDefaultEntryHolder {
        public static final MapEntryLite<
                Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> defaultEntry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.UINT64,
                        0L,
                        WireFormat.FieldType.MESSAGE,
                        com.kwai.video.westeros.models.CacheSensorAccelerationData.getDefaultInstance());
    }
    /**
     * Backing store for field 3. It is replaced by a copy, not edited, when frozen and written.
     */
    public MapFieldLite<
            Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> accelerationMap_;
    private MapFieldLite<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData>
    internalGetAccelerationMap() {
        return accelerationMap_;
    }
    private MapFieldLite<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData>
    internalGetMutableAccelerationMap() {
        // Copy on first write, as for the other three maps, so frozen instances stay untouched.
        if (!accelerationMap_.isMutable()) {
            accelerationMap_ = accelerationMap_.mutableCopy();
        }
        return accelerationMap_;
    }
    private java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData>
    getMutableAccelerationMapMap() {
        return internalGetMutableAccelerationMap();
    }
    @java.lang.Override
    public int getAccelerationMapCount() {
        // Number of acceleration entries currently held.
        return internalGetAccelerationMap().size();
    }
    /**
     * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
     */

    @java.lang.Override
    public boolean containsAccelerationMap(
            long key) {


        // Boxed lookup on field 3 with no copying.
        return internalGetAccelerationMap().containsKey(key);
    }
    /**
     * Use {@link #getAccelerationMapMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> getAccelerationMap() {
        // Returns the same read-only view as getAccelerationMapMap.
        return getAccelerationMapMap();
    }
    /**
     * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
     */

    @java.lang.Override
    public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> getAccelerationMapMap() {
        // Unmodifiable wrapper over the field 3 map held at call time.
        return java.util.Collections.unmodifiableMap(
                internalGetAccelerationMap());
    }
    /**
     * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
     */

    @java.lang.Override
    public com.kwai.video.westeros.models.CacheSensorAccelerationData getAccelerationMapOrDefault(
            long key,
            com.kwai.video.westeros.models.CacheSensorAccelerationData defaultValue) {

        java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> map =
                internalGetAccelerationMap();
        // Two-step lookup, so an absent key gives back defaultValue as passed.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
     */

    @java.lang.Override
    public com.kwai.video.westeros.models.CacheSensorAccelerationData getAccelerationMapOrThrow(
            long key) {

        java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> map =
                internalGetAccelerationMap();
        if (!map.containsKey(key)) {
            // An absent key raises IllegalArgumentException with no message.
            throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * Wire field number 4; its entries use tag 4 << 3 | 2 = 34.
     */
    public static final int ATTITUDE_MAP_FIELD_NUMBER = 4;
    /**
     * Entry descriptor for field 4, with CacheSensorAttitudeData's default instance as the value
     * default and 0 as the key default.
     */
    private static final class AttitudeMapDefaultEntryHolder {
        public static final MapEntryLite<
                Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> defaultEntry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.UINT64,
                        0L,
                        WireFormat.FieldType.MESSAGE,
                        com.kwai.video.westeros.models.CacheSensorAttitudeData.getDefaultInstance());
    }
    /**
     * Backing store for field 4, under the same freeze-then-copy rule as the other maps.
     */
    public MapFieldLite<
            Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> attitudeMap_;
    private MapFieldLite<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData>
    internalGetAttitudeMap() {
        return attitudeMap_;
    }
    private MapFieldLite<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData>
    internalGetMutableAttitudeMap() {
        // A frozen field 4 map is swapped for a mutable copy before any change.
        if (!attitudeMap_.isMutable()) {
            attitudeMap_ = attitudeMap_.mutableCopy();
        }
        return attitudeMap_;
    }
    private java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData>
    getMutableAttitudeMapMap() {
        return internalGetMutableAttitudeMap();
    }
    @java.lang.Override
    public int getAttitudeMapCount() {
        // Number of attitude entries currently held.
        return internalGetAttitudeMap().size();
    }
    /**
     * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
     */

    @java.lang.Override
    public boolean containsAttitudeMap(
            long key) {


        // Boxed lookup on field 4, read-only.
        return internalGetAttitudeMap().containsKey(key);
    }
    /**
     * Use {@link #getAttitudeMapMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> getAttitudeMap() {
        // Returns the same read-only view as getAttitudeMapMap.
        return getAttitudeMapMap();
    }
    /**
     * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
     */

    @java.lang.Override
    public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> getAttitudeMapMap() {
        // Unmodifiable wrapper over the field 4 map held at call time.
        return java.util.Collections.unmodifiableMap(
                internalGetAttitudeMap());
    }
    /**
     * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
     */

    @java.lang.Override
    public com.kwai.video.westeros.models.CacheSensorAttitudeData getAttitudeMapOrDefault(
            long key,
            com.kwai.video.westeros.models.CacheSensorAttitudeData defaultValue) {

        java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> map =
                internalGetAttitudeMap();
        // An absent key returns defaultValue.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
     */

    @java.lang.Override
    public com.kwai.video.westeros.models.CacheSensorAttitudeData getAttitudeMapOrThrow(
            long key) {

        java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> map =
                internalGetAttitudeMap();
        if (!map.containsKey(key)) {
            // An absent key raises IllegalArgumentException with no message.
            throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * Writes field 1 entries, then fields 2, 3 and 4, each map in its own iteration order. An
     * empty map writes nothing, so a message whose four maps are all empty serializes to zero
     * bytes.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (Map.Entry<Long, com.kwai.video.westeros.models.CacheSensorRotationData> entry
                : internalGetRotationMap().entrySet()) {
            // serializeTo writes the field 1 tag, the entry's length, then the key and value as
            // fields 1 and 2 of that entry.
            RotationMapDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 1, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> entry
                : internalGetRotationRateMap().entrySet()) {
            // Each rotation rate entry is written under field number 2.
            RotationRateMapDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 2, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> entry
                : internalGetAccelerationMap().entrySet()) {
            // Each acceleration entry is written under field number 3.
            AccelerationMapDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 3, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> entry
                : internalGetAttitudeMap().entrySet()) {
            // Each attitude entry is written under field number 4.
            AttitudeMapDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 4, entry.getKey(), entry.getValue());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. After the first call the stored sum is
        // returned without walking the maps, so it reflects the maps as they were at that call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // This must count exactly the bytes writeTo emits. If a loop is added or reordered in one
        // method, the other must change to match, or any length prefix based on this size will be
        // wrong.
        size = 0;
        for (Map.Entry<Long, com.kwai.video.westeros.models.CacheSensorRotationData> entry
                : internalGetRotationMap().entrySet()) {
            // computeMessageSize covers one entry's tag, its length prefix and its key and value
            // body.
            size += RotationMapDefaultEntryHolder.defaultEntry.computeMessageSize(
                    1, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> entry
                : internalGetRotationRateMap().entrySet()) {
            size += RotationRateMapDefaultEntryHolder.defaultEntry.computeMessageSize(
                    2, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> entry
                : internalGetAccelerationMap().entrySet()) {
            size += AccelerationMapDefaultEntryHolder.defaultEntry.computeMessageSize(
                    3, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> entry
                : internalGetAttitudeMap().entrySet()) {
            size += AttitudeMapDefaultEntryHolder.defaultEntry.computeMessageSize(
                    4, entry.getKey(), entry.getValue());
        }
        // Caches the result for later calls.
        memoizedSerializedSize = size;
        return size;
    }

    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Parses with DEFAULT_INSTANCE as the template, so the result has four empty maps plus
        // whatever entries data holds. Malformed bytes raise InvalidProtocolBufferException.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Same as the plain ByteString overload, with the registry passed on to the stream
        // parsing.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Parses the whole array as a single message.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Reads the stream to its end as one message, so nothing else may follow this message in
        // the stream.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Reads a varint length prefix first, then only that many bytes, so several messages can
        // be read one after another from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from the stream's current position until tag 0 or the end of the stream.
     */
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(
            CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(
            java.nio.ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        // Copies the buffer's remaining bytes into a ByteString before parsing, so the message
        // keeps no tie to the buffer.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(byteBuffer));
    }
    public static com.kwai.video.westeros.models.CacheSensorData parseFrom(
            java.nio.ByteBuffer byteBuffer,
            ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(byteBuffer), extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts on the frozen default instance; its first change makes a private
        // copy.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.kwai.video.westeros.models.CacheSensorData prototype) {
        // Merges prototype's four maps into a fresh builder. Each key from prototype ends up with
        // prototype's value.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads go straight to the builder's current instance. Every change first calls copyOnWrite,
     * which gives the builder its own instance if the current one may be shared, then edits that
     * instance through the outer class's mutable accessors.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.kwai.video.westeros.models.CacheSensorData, Builder> implements
            com.kwai.video.westeros.models.CacheSensorDataOrBuilder {
        // Construct using com.kwai.video.westeros.models.CacheSensorData.newBuilder()
        private Builder() {
            // Nothing is copied here; the builder only points at DEFAULT_INSTANCE until its first
            // write.
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override
        public int getRotationMapCount() {
            // Counts through the instance's read-only view; reads never trigger copyOnWrite.
            return instance.getRotationMapMap().size();
        }
        /**
         * map<uint64, CacheSensorRotationData> rotation_map = 1;
         */

        @java.lang.Override
        public boolean containsRotationMap(
                long key) {

            // Read-only key check on field 1 of the current instance.
            return instance.getRotationMapMap().containsKey(key);
        }

        public Builder clearRotationMap() {
            // copyOnWrite has to run before the mutable accessor, or the change could land in an
            // instance already returned by build().
            copyOnWrite();
            instance.getMutableRotationMapMap().clear();
            return this;
        }
        /**
         * map<uint64, CacheSensorRotationData> rotation_map = 1;
         */

        public Builder removeRotationMap(
                long key) {

            copyOnWrite();
            // Removing an absent key leaves the map as it was, though copyOnWrite still runs.
            instance.getMutableRotationMapMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getRotationMapMap()} instead.
         */
        @java.lang.Override
        @java.lang.Deprecated
        public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> getRotationMap() {
            // Returns the same read-only view as getRotationMapMap.
            return getRotationMapMap();
        }
        /**
         * map<uint64, CacheSensorRotationData> rotation_map = 1;
         */
        @java.lang.Override
        public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> getRotationMapMap() {
            // Wraps the instance's already unmodifiable view a second time; the result is still
            // read-only.
            return java.util.Collections.unmodifiableMap(
                    instance.getRotationMapMap());
        }
        /**
         * map<uint64, CacheSensorRotationData> rotation_map = 1;
         */

        @java.lang.Override
        public com.kwai.video.westeros.models.CacheSensorRotationData getRotationMapOrDefault(
                long key,
                com.kwai.video.westeros.models.CacheSensorRotationData defaultValue) {

            java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> map =
                    instance.getRotationMapMap();
            // Example: after putRotationMap(7, v), a call with key 7 returns v, and a call with
            // key 8 returns defaultValue.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * map<uint64, CacheSensorRotationData> rotation_map = 1;
         */

        @java.lang.Override
        public com.kwai.video.westeros.models.CacheSensorRotationData getRotationMapOrThrow(
                long key) {

            java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> map =
                    instance.getRotationMapMap();
            // An absent key throws IllegalArgumentException.
            if (!map.containsKey(key)) {
                throw new java.lang.IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putRotationMap(
                long key,
                com.kwai.video.westeros.models.CacheSensorRotationData value) {

            // A null value is rejected before copyOnWrite, so a failed put leaves the builder
            // untouched. A non-null value replaces any earlier value for the same key.
            if (value == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableRotationMapMap().put(
                    key, value);
            return this;
        }
        /**
         * map<uint64, CacheSensorRotationData> rotation_map = 1;
         */

        public Builder putAllRotationMap(
                java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationData> values) {
            // Adds every entry of values to field 1, overwriting keys already present. A null
            // values map fails inside putAll after the copy has been made.
            copyOnWrite();
            instance.getMutableRotationMapMap().putAll(values);
            return this;
        }

        @java.lang.Override
        public int getRotationRateMapCount() {
            // Counts field 2 entries of the current instance without copying.
            return instance.getRotationRateMapMap().size();
        }
        /**
         * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
         */

        @java.lang.Override
        public boolean containsRotationRateMap(
                long key) {

            // Read-only key check on field 2.
            return instance.getRotationRateMapMap().containsKey(key);
        }

        public Builder clearRotationRateMap() {
            // Copy first, then clear, so built messages keep their field 2 entries.
            copyOnWrite();
            instance.getMutableRotationRateMapMap().clear();
            return this;
        }
        /**
         * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
         */

        public Builder removeRotationRateMap(
                long key) {

            copyOnWrite();
            // The boxed key is removed from the builder's own copy of field 2.
            instance.getMutableRotationRateMapMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getRotationRateMapMap()} instead.
         */
        @java.lang.Override
        @java.lang.Deprecated
        public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> getRotationRateMap() {
            // Returns the same read-only view as getRotationRateMapMap.
            return getRotationRateMapMap();
        }
        /**
         * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
         */
        @java.lang.Override
        public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> getRotationRateMapMap() {
            // Read-only view over the instance's field 2 view.
            return java.util.Collections.unmodifiableMap(
                    instance.getRotationRateMapMap());
        }
        /**
         * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
         */

        @java.lang.Override
        public com.kwai.video.westeros.models.CacheSensorRotationRateData getRotationRateMapOrDefault(
                long key,
                com.kwai.video.westeros.models.CacheSensorRotationRateData defaultValue) {

            java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> map =
                    instance.getRotationRateMapMap();
            // An absent key returns defaultValue as given.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
         */

        @java.lang.Override
        public com.kwai.video.westeros.models.CacheSensorRotationRateData getRotationRateMapOrThrow(
                long key) {

            java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> map =
                    instance.getRotationRateMapMap();
            // An absent key throws IllegalArgumentException.
            if (!map.containsKey(key)) {
                throw new java.lang.IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putRotationRateMap(
                long key,
                com.kwai.video.westeros.models.CacheSensorRotationRateData value) {

            // A null value fails fast, before copyOnWrite runs; otherwise the value replaces any
            // earlier entry for the key.
            if (value == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableRotationRateMapMap().put(
                    key, value);
            return this;
        }
        /**
         * map<uint64, CacheSensorRotationRateData> rotation_rate_map = 2;
         */

        public Builder putAllRotationRateMap(
                java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorRotationRateData> values) {
            copyOnWrite();
            // Overwrites matching keys in field 2 and keeps all others.
            instance.getMutableRotationRateMapMap().putAll(values);
            return this;
        }

        @java.lang.Override
        public int getAccelerationMapCount() {
            // Counts field 3 entries of the current instance.
            return instance.getAccelerationMapMap().size();
        }
        /**
         * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
         */

        @java.lang.Override
        public boolean containsAccelerationMap(
                long key) {

            // Read-only key check on field 3.
            return instance.getAccelerationMapMap().containsKey(key);
        }

        public Builder clearAccelerationMap() {
            // copyOnWrite protects any message already built from this builder before field 3 is
            // emptied.
            copyOnWrite();
            instance.getMutableAccelerationMapMap().clear();
            return this;
        }
        /**
         * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
         */

        public Builder removeAccelerationMap(
                long key) {

            copyOnWrite();
            // Removes the boxed key from field 3 in the builder's own instance.
            instance.getMutableAccelerationMapMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getAccelerationMapMap()} instead.
         */
        @java.lang.Override
        @java.lang.Deprecated
        public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> getAccelerationMap() {
            // Returns the same read-only view as getAccelerationMapMap.
            return getAccelerationMapMap();
        }
        /**
         * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
         */
        @java.lang.Override
        public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> getAccelerationMapMap() {
            // Read-only view over the instance's field 3 view.
            return java.util.Collections.unmodifiableMap(
                    instance.getAccelerationMapMap());
        }
        /**
         * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
         */

        @java.lang.Override
        public com.kwai.video.westeros.models.CacheSensorAccelerationData getAccelerationMapOrDefault(
                long key,
                com.kwai.video.westeros.models.CacheSensorAccelerationData defaultValue) {

            java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> map =
                    instance.getAccelerationMapMap();
            // An absent key returns defaultValue.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
         */

        @java.lang.Override
        public com.kwai.video.westeros.models.CacheSensorAccelerationData getAccelerationMapOrThrow(
                long key) {

            java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> map =
                    instance.getAccelerationMapMap();
            // An absent key throws IllegalArgumentException.
            if (!map.containsKey(key)) {
                throw new java.lang.IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putAccelerationMap(
                long key,
                com.kwai.video.westeros.models.CacheSensorAccelerationData value) {

            // A null value is refused before any copy; the put then replaces any earlier value for
            // the key.
            if (value == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableAccelerationMapMap().put(
                    key, value);
            return this;
        }
        /**
         * map<uint64, CacheSensorAccelerationData> acceleration_map = 3;
         */

        public Builder putAllAccelerationMap(
                java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAccelerationData> values) {
            copyOnWrite();
            // Merges values into field 3, with later values winning for repeated keys.
            instance.getMutableAccelerationMapMap().putAll(values);
            return this;
        }

        @java.lang.Override
        public int getAttitudeMapCount() {
            // Counts field 4 entries of the current instance.
            return instance.getAttitudeMapMap().size();
        }
        /**
         * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
         */

        @java.lang.Override
        public boolean containsAttitudeMap(
                long key) {

            // Read-only key check on field 4.
            return instance.getAttitudeMapMap().containsKey(key);
        }

        public Builder clearAttitudeMap() {
            // Copy before clearing field 4, as with the other maps.
            copyOnWrite();
            instance.getMutableAttitudeMapMap().clear();
            return this;
        }
        /**
         * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
         */

        public Builder removeAttitudeMap(
                long key) {

            copyOnWrite();
            // Removes the boxed key from field 4 in the builder's own instance.
            instance.getMutableAttitudeMapMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getAttitudeMapMap()} instead.
         */
        @java.lang.Override
        @java.lang.Deprecated
        public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> getAttitudeMap() {
            // Returns the same read-only view as getAttitudeMapMap.
            return getAttitudeMapMap();
        }
        /**
         * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
         */
        @java.lang.Override
        public java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> getAttitudeMapMap() {
            // Read-only view over the instance's field 4 view.
            return java.util.Collections.unmodifiableMap(
                    instance.getAttitudeMapMap());
        }
        /**
         * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
         */

        @java.lang.Override
        public com.kwai.video.westeros.models.CacheSensorAttitudeData getAttitudeMapOrDefault(
                long key,
                com.kwai.video.westeros.models.CacheSensorAttitudeData defaultValue) {

            java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> map =
                    instance.getAttitudeMapMap();
            // An absent key returns defaultValue.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
         */

        @java.lang.Override
        public com.kwai.video.westeros.models.CacheSensorAttitudeData getAttitudeMapOrThrow(
                long key) {

            java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> map =
                    instance.getAttitudeMapMap();
            // An absent key throws IllegalArgumentException.
            if (!map.containsKey(key)) {
                throw new java.lang.IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putAttitudeMap(
                long key,
                com.kwai.video.westeros.models.CacheSensorAttitudeData value) {

            // A null value is refused before any copy; a repeated key replaces the old value.
            if (value == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableAttitudeMapMap().put(
                    key, value);
            return this;
        }
        /**
         * map<uint64, CacheSensorAttitudeData> attitude_map = 4;
         */

        public Builder putAllAttitudeMap(
                java.util.Map<Long, com.kwai.video.westeros.models.CacheSensorAttitudeData> values) {
            copyOnWrite();
            // Merges values into field 4, overwriting keys already present.
            instance.getMutableAttitudeMapMap().putAll(values);
            return this;
        }

    }
    /**
     * The lite runtime routes its per-message operations through this one method, choosing each by
     * a MethodToInvoke constant. arg0 and arg1 carry input specific to that operation.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh message with the shared empty maps, used by the runtime as the target
                // for parsing and copying.
                return new com.kwai.video.westeros.models.CacheSensorData();
            }
            case IS_INITIALIZED: {
                // Returns DEFAULT_INSTANCE on every call without inspecting any of the four maps.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes all four maps. Later writes to this message go through mutableCopy and
                // leave these frozen maps untouched.
                rotationMap_.makeImmutable();
                rotationRateMap_.makeImmutable();
                accelerationMap_.makeImmutable();
                attitudeMap_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                // The new builder starts from DEFAULT_INSTANCE.
                return new Builder();
            }
            case VISIT: {
                // arg0 is the runtime's visitor and arg1 the other message of the same type. Each
                // field becomes whatever visitMap returns, so the same code serves merging and the
                // runtime's other pairwise walks.
                Visitor visitor = (Visitor) arg0;
                com.kwai.video.westeros.models.CacheSensorData other = (com.kwai.video.westeros.models.CacheSensorData) arg1;
                rotationMap_= visitor.visitMap(
                        rotationMap_, other.internalGetRotationMap());
                rotationRateMap_= visitor.visitMap(
                        rotationRateMap_, other.internalGetRotationRateMap());
                accelerationMap_= visitor.visitMap(
                        accelerationMap_, other.internalGetAccelerationMap());
                attitudeMap_= visitor.visitMap(
                        attitudeMap_, other.internalGetAttitudeMap());
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // The loop ends when readTag returns 0, meaning end of input, or when skipField
                // reports an end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Tags not matched below are skipped and their data dropped. That
                                // covers other field numbers and a known field number sent with a
                                // different wire type.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // Tag 10 is field 1, length-delimited. The map is made mutable
                                // first because a frozen or shared empty field cannot take
                                // entries. parseInto reads one entry and puts it, so a repeated
                                // key keeps the last value read.
                                if (!rotationMap_.isMutable()) {
                                    rotationMap_ =
                                            rotationMap_.mutableCopy();
                                }
                                RotationMapDefaultEntryHolder.defaultEntry.parseInto(
                                        rotationMap_,
                                        input,
                                        extensionRegistry);
                                break;
                            }
                            case 18: {
                                // Tag 18 is field 2; the same copy-then-parse step applies to the
                                // rotation rate map.
                                if (!rotationRateMap_.isMutable()) {
                                    rotationRateMap_ =
                                            rotationRateMap_.mutableCopy();
                                }
                                RotationRateMapDefaultEntryHolder.defaultEntry.parseInto(
                                        rotationRateMap_,
                                        input,
                                        extensionRegistry);
                                break;
                            }
                            case 26: {
                                // Tag 26 is field 3, the acceleration map.
                                if (!accelerationMap_.isMutable()) {
                                    accelerationMap_ =
                                            accelerationMap_.mutableCopy();
                                }
                                AccelerationMapDefaultEntryHolder.defaultEntry.parseInto(
                                        accelerationMap_,
                                        input,
                                        extensionRegistry);
                                break;
                            }
                            case 34: {
                                // Tag 34 is field 4, the attitude map.
                                if (!attitudeMap_.isMutable()) {
                                    attitudeMap_ =
                                            attitudeMap_.mutableCopy();
                                }
                                AttitudeMapDefaultEntryHolder.defaultEntry.parseInto(
                                        attitudeMap_,
                                        input,
                                        extensionRegistry);
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, then wrapped in
                        // a RuntimeException because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O failures become InvalidProtocolBufferException with the same
                        // message, so callers see one exception type with the partial message
                        // attached.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // When the parse loop ends, control falls into this case, so MERGE_FROM_STREAM also
            // returns DEFAULT_INSTANCE. The parsed entries stay in this message.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: because PARSER is volatile, other threads see a fully
                // built parser, and the second check inside the lock stops two threads from each
                // creating one.
                if (PARSER == null) {
                    synchronized (com.kwai.video.westeros.models.CacheSensorData.class) {
                        if (PARSER == null) {
                            // The parser makes new messages from DEFAULT_INSTANCE and fills them
                            // through MERGE_FROM_STREAM.
                            PARSER = new DefaultInstanceBasedParser<CacheSensorData>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached only for an operation constant that none of the cases above handles.
        throw new UnsupportedOperationException();
    }


    /**
     * Starts with the four shared empty maps and is the template for every parse and new builder.
     */
    public static final com.kwai.video.westeros.models.CacheSensorData DEFAULT_INSTANCE = new CacheSensorData();
    static {
        // Frozen at class load so it can be shared. Builders and parses that start from it copy
        // before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kwai.video.westeros.models.CacheSensorData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Set lazily by GET_PARSER and null until the parser is first requested.
     */
    public static volatile Parser<CacheSensorData> PARSER;

    public static Parser<CacheSensorData> parser() {
        // Goes through getParserForType, which reaches GET_PARSER, so every call returns the same
        // parser once it exists.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
