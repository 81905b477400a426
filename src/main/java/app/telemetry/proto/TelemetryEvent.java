/*
 * Holds one telemetry record as a protobuf nano message of 96 public fields, numbered 1 to 96 on
 * the wire, and converts it to and from the protobuf binary format. clear(), which the constructor
 * calls, puts every field at its default and marks the inherited cached size stale.
 * computeSerializedSize and writeTo visit the fields with matching skip-if-default checks, so the
 * size counted equals the bytes written. Sizing has to run before writing, because each nested
 * ClickEvent's length prefix comes from its cached size. mergeFrom and mergeFromReader decode tag
 * by tag, keep enum-like fields within accepted values and pass other tags to WireFormatNano.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import app.log.proto.ClickEvent;
import java.io.IOException;

/**
 * The sizing, writing and parsing methods read and assign the public fields directly. None of them
 * validates, copies or locks those fields, so the encoding reflects whatever a caller last
 * assigned. A reused instance carries values from one message to the next unless clear() runs in
 * between.
 */
public final class TelemetryEvent extends MessageNano {
    /**
     * Field 1, encoded as an unsigned 64-bit varint. A negative long is sent as its two's
     * complement bit pattern and takes the full 10 varint bytes; readUInt64 returns that same bit
     * pattern.
     */
    public long sessionStartTime;
    public long sessionEndTime;
    /**
     * Field 3. Only true is written, since false is the default and is left off the wire; a parser
     * treats a missing field as false.
     */
    public boolean isForeground;
    public long durationMs;
    public long eventCount;
    public long bytesSent;
    public long bytesReceived;
    public long startTime;
    public long endTime;
    /**
     * Field 10, written as int32. When parsed, only 0, 1 and 2 are taken, and any other received
     * number leaves the current value unchanged.
     */
    public int networkType;
    /**
     * Field 11, with the same rule as networkType: parsing keeps only 0, 1 or 2.
     */
    public int connectionState;
    /**
     * Field 12, written as uint32, so a negative int is sent as its 32-bit unsigned pattern. For
     * example, -1 becomes a 5-byte varint plus a 1-byte tag, 6 bytes in all.
     */
    public int batteryLevel;
    public long freeMemory;
    /**
     * Field 14. Every String field must be non-null before sizing or writing, because both methods
     * call equals on it directly. clear() sets them to the empty string, which is the value left
     * off the wire.
     */
    public String deviceId;
    public String deviceModel;
    public String osVersion;
    public String appVersion;
    public String locale;
    public String carrier;
    /**
     * Field 20. The parser accepts 0 to 17 except 12, so a received 12, or a number outside that
     * range, leaves the field as it was.
     */
    public int screenOrientation;
    public long uptimeMs;
    /**
     * Field 22, a 64-bit IEEE double sent as a fixed 8 bytes rather than as a varint.
     */
    public double batteryFraction;
    public long diskUsage;
    public String userAgent;
    public String buildId;
    /**
     * Field 26, handled as an enum when parsed: only 0 to 3 are accepted, though a caller may
     * still assign and write any int.
     */
    public int cpuCount;
    /**
     * Field 27. The parser accepts 0 to 9.
     */
    public int stateCode;
    public String sessionToken;
    /**
     * Field 29, a nested message; null means absent. Parsing creates an instance here only if none
     * exists yet.
     */
    public ClickEvent requestInfo;
    /**
     * Field 30, handled exactly like requestInfo.
     */
    public ClickEvent responseInfo;
    public long requestBytes;
    public long responseBytes;
    public long latencyMs;
    public String errorCode;
    public String errorMessage;
    public int retryCount;
    public long queueTimeMs;
    public int priority;
    public int pageCount;
    public int threadCount;
    public int openFiles;
    public int fragmentCount;
    public String routeName;
    public int pendingCount;
    public int actionCount;
    /**
     * Field 46. The parser accepts 0 to 5.
     */
    public int severity;
    public String carrierName;
    public String countryCode;
    public long cacheHits;
    public boolean cacheEnabled;
    public String cacheKey;
    public long cacheSize;
    public int cacheLevel;
    public long cacheMissCount;
    public long memoryBefore;
    public long memoryAfter;
    public String threadName;
    public long startOffset;
    public long endOffset;
    public String hostName;
    public String ipAddress;
    public long dnsTimeMs;
    public long tlsTimeMs;
    /**
     * Field 64. The parser accepts only 0 and 1.
     */
    public int protocolVersion;
    public long firstByteMs;
    public String contentType;
    /**
     * Field 67, parsed as an enum accepting 0 to 3, so a received value outside that set is
     * dropped.
     */
    public int httpStatus;
    /**
     * Field 68. The parser accepts 0 to 4.
     */
    public int httpMethod;
    public int authType;
    public int redirectCount;
    public long pageLoadMs;
    public boolean fromCache;
    public boolean isSecure;
    /**
     * Field 74. The parser accepts 0 to 3.
     */
    public int compressionType;
    public int encodingLevel;
    public boolean hasCrash;
    public boolean isLowMemory;
    public boolean isRooted;
    public boolean isDebuggable;
    public boolean hasAds;
    public boolean isPaused;
    public boolean isResumed;
    public boolean isFirstLaunch;
    public boolean isBackground;
    public boolean isUserInitiated;
    public boolean isOffline;
    public boolean isRetry;
    /**
     * Field 88. The parser accepts only 0 and 1.
     */
    public int sampleRate;
    public boolean isExperiment;
    public boolean isOptedOut;
    public String experimentId;
    public boolean isTablet;
    public boolean isEmulator;
    /**
     * Field 94. The parser accepts 0 to 2.
     */
    public int batteryState;
    /**
     * Field 95. The parser accepts 0 to 2.
     */
    public int powerSaveMode;
    /**
     * Field 96, the highest number. Every other int32 field is read as a filtered enum, but this
     * one is read with readInt32, and any value, negative included, is kept.
     */
    public int errorCategory;

    /**
     * Running clear() here gives each String field a non-null empty value, which
     * computeSerializedSize and writeTo depend on.
     */
    public TelemetryEvent() {
        this.clear();
    }

    /**
     * Resets this instance in place and returns it, so one object can be reused across parses, as
     * in event.clear().mergeFrom(input). Every field goes back to the value the writer treats as
     * absent, so a freshly cleared message contributes no field bytes of its own.
     */
    public TelemetryEvent clear() {
        this.sessionStartTime = 0;
        this.sessionEndTime = 0;
        this.isForeground = false;
        this.durationMs = 0;
        this.eventCount = 0;
        this.bytesSent = 0;
        this.bytesReceived = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.networkType = 0;
        this.connectionState = 0;
        this.batteryLevel = 0;
        this.freeMemory = 0;
        this.deviceId = "";
        this.deviceModel = "";
        this.osVersion = "";
        this.appVersion = "";
        this.locale = "";
        this.carrier = "";
        this.screenOrientation = 0;
        this.uptimeMs = 0;
        this.batteryFraction = 0;
        this.diskUsage = 0;
        this.userAgent = "";
        this.buildId = "";
        this.cpuCount = 0;
        this.stateCode = 0;
        this.sessionToken = "";
        // Nested messages are dropped by reference rather than cleared. Any other code holding the
        // old ClickEvent keeps its contents, and the next parse that meets field 29 or 30
        // allocates a new instance.
        this.requestInfo = null;
        this.responseInfo = null;
        this.requestBytes = 0;
        this.responseBytes = 0;
        this.latencyMs = 0;
        this.errorCode = "";
        this.errorMessage = "";
        this.retryCount = 0;
        this.queueTimeMs = 0;
        this.priority = 0;
        this.pageCount = 0;
        this.threadCount = 0;
        this.openFiles = 0;
        this.fragmentCount = 0;
        this.routeName = "";
        this.pendingCount = 0;
        this.actionCount = 0;
        this.severity = 0;
        this.carrierName = "";
        this.countryCode = "";
        this.cacheHits = 0;
        this.cacheEnabled = false;
        this.cacheKey = "";
        this.cacheSize = 0;
        this.cacheLevel = 0;
        this.cacheMissCount = 0;
        this.memoryBefore = 0;
        this.memoryAfter = 0;
        this.threadName = "";
        this.startOffset = 0;
        this.endOffset = 0;
        this.hostName = "";
        this.ipAddress = "";
        this.dnsTimeMs = 0;
        this.tlsTimeMs = 0;
        this.protocolVersion = 0;
        this.firstByteMs = 0;
        this.contentType = "";
        this.httpStatus = 0;
        this.httpMethod = 0;
        this.authType = 0;
        this.redirectCount = 0;
        this.pageLoadMs = 0;
        this.fromCache = false;
        this.isSecure = false;
        this.compressionType = 0;
        this.encodingLevel = 0;
        this.hasCrash = false;
        this.isLowMemory = false;
        this.isRooted = false;
        this.isDebuggable = false;
        this.hasAds = false;
        this.isPaused = false;
        this.isResumed = false;
        this.isFirstLaunch = false;
        this.isBackground = false;
        this.isUserInitiated = false;
        this.isOffline = false;
        this.isRetry = false;
        this.sampleRate = 0;
        this.isExperiment = false;
        this.isOptedOut = false;
        this.experimentId = "";
        this.isTablet = false;
        this.isEmulator = false;
        this.batteryState = 0;
        this.powerSaveMode = 0;
        this.errorCategory = 0;
        // cachedSize is inherited from MessageNano, and -1 marks the stored size as not yet
        // computed. A later getSerializedSize or getCachedSize call then recomputes instead of
        // returning a size from before the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Adds up the encoded length of every field that writeTo will emit, using the same condition
     * for each field; each term is tag bytes plus value bytes. If a condition here and in writeTo
     * ever differ, the length prefix written for this message inside a parent will not match its
     * body. Callers normally reach this through getSerializedSize, which also stores the result in
     * cachedSize.
     */
    @Override
    public int computeSerializedSize() {
        // Starts from the base class total, so anything MessageNano contributes is counted
        // alongside these fields.
        int size = super.computeSerializedSize();
        // Zero, false, the empty string and null are proto3 defaults and are skipped. For example,
        // sessionStartTime = 300 needs a 1-byte tag (field numbers 1 to 15 fit in one byte) and a
        // 2-byte varint, since 300 has 9 significant bits and each varint byte holds 7. That gives
        // 3 bytes.
        if (this.sessionStartTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sessionStartTime);
        }

        if (this.sessionEndTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.sessionEndTime);
        }

        // A true bool costs its tag plus one byte: 2 bytes for field 3, and 3 bytes for fields 16
        // and above, whose tags need two bytes.
        boolean boolValue = this.isForeground;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, boolValue);
        }

        if (this.durationMs != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.durationMs);
        }

        if (this.eventCount != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, this.eventCount);
        }

        if (this.bytesSent != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, this.bytesSent);
        }

        if (this.bytesReceived != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(7, this.bytesReceived);
        }

        if (this.startTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(8, this.startTime);
        }

        if (this.endTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(9, this.endTime);
        }

        // Int32 values are sign-extended, so a negative value such as networkType = -1 costs 10
        // value bytes plus the 1-byte tag, 11 in all. Non-negative values cost the same as they
        // would as uint32.
        int intValue = this.networkType;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, intValue);
        }

        intValue = this.connectionState;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, intValue);
        }

        // UInt32 treats the int as unsigned, so a negative batteryLevel costs 5 value bytes
        // instead of the 10 an int32 field would take.
        intValue = this.batteryLevel;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, intValue);
        }

        if (this.freeMemory != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(13, this.freeMemory);
        }

        // A string costs its tag, plus a varint of its UTF-8 byte length, plus those bytes:
        // deviceId = "abc" gives 1 + 1 + 3 = 5. A null here throws NullPointerException from the
        // equals call.
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.deviceId);
        }

        if (!this.deviceModel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.deviceModel);
        }

        // From field 16 on, the tag needs two varint bytes, so osVersion = "abc" costs 2 + 1 + 3 =
        // 6.
        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.osVersion);
        }

        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.appVersion);
        }

        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.locale);
        }

        if (!this.carrier.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.carrier);
        }

        intValue = this.screenOrientation;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, intValue);
        }

        if (this.uptimeMs != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(21, this.uptimeMs);
        }

        // Comparing raw bits means -0.0, which == would treat as equal to zero, counts as set and
        // is written; only positive zero is skipped. A set double costs 8 bytes plus the 2-byte
        // tag of field 22, 10 in all.
        if (Double.doubleToLongBits(this.batteryFraction) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(22, this.batteryFraction);
        }

        if (this.diskUsage != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(23, this.diskUsage);
        }

        if (!this.userAgent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.userAgent);
        }

        if (!this.buildId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.buildId);
        }

        intValue = this.cpuCount;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(26, intValue);
        }

        intValue = this.stateCode;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(27, intValue);
        }

        if (!this.sessionToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(28, this.sessionToken);
        }

        // computeMessageSize calls the nested ClickEvent's getSerializedSize, which stores that
        // object's size in its own cachedSize. The term is the tag, plus a length varint, plus the
        // nested body. writeTo later takes the length prefix from that cached value, so a
        // ClickEvent changed after sizing and before writing would be framed with its old length.
        ClickEvent message = this.requestInfo;
        if (message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, message);
        }

        // Field 30 is counted on its own even when it refers to the same object as requestInfo,
        // because writeTo emits both fields.
        message = this.responseInfo;
        if (message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(30, message);
        }

        if (this.requestBytes != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(31, this.requestBytes);
        }

        if (this.responseBytes != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(32, this.responseBytes);
        }

        if (this.latencyMs != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(33, this.latencyMs);
        }

        if (!this.errorCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(34, this.errorCode);
        }

        if (!this.errorMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(35, this.errorMessage);
        }

        intValue = this.retryCount;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(36, intValue);
        }

        if (this.queueTimeMs != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(37, this.queueTimeMs);
        }

        intValue = this.priority;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(38, intValue);
        }

        intValue = this.pageCount;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(39, intValue);
        }

        intValue = this.threadCount;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(40, intValue);
        }

        intValue = this.openFiles;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(41, intValue);
        }

        intValue = this.fragmentCount;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(42, intValue);
        }

        if (!this.routeName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(43, this.routeName);
        }

        intValue = this.pendingCount;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(44, intValue);
        }

        intValue = this.actionCount;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(45, intValue);
        }

        intValue = this.severity;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(46, intValue);
        }

        if (!this.carrierName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(47, this.carrierName);
        }

        if (!this.countryCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(48, this.countryCode);
        }

        if (this.cacheHits != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(49, this.cacheHits);
        }

        boolValue = this.cacheEnabled;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(50, boolValue);
        }

        if (!this.cacheKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(51, this.cacheKey);
        }

        if (this.cacheSize != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(52, this.cacheSize);
        }

        intValue = this.cacheLevel;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(53, intValue);
        }

        if (this.cacheMissCount != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(54, this.cacheMissCount);
        }

        if (this.memoryBefore != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(55, this.memoryBefore);
        }

        if (this.memoryAfter != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(56, this.memoryAfter);
        }

        if (!this.threadName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(57, this.threadName);
        }

        if (this.startOffset != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(58, this.startOffset);
        }

        if (this.endOffset != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(59, this.endOffset);
        }

        if (!this.hostName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(60, this.hostName);
        }

        if (!this.ipAddress.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(61, this.ipAddress);
        }

        if (this.dnsTimeMs != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(62, this.dnsTimeMs);
        }

        if (this.tlsTimeMs != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(63, this.tlsTimeMs);
        }

        // Each size call must use the same encoding type as the matching write call.
        // protocolVersion is written with writeInt32, so it is sized with computeInt32Size;
        // computeUInt32Size would give a different result for negative values.
        intValue = this.protocolVersion;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(64, intValue);
        }

        if (this.firstByteMs != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(65, this.firstByteMs);
        }

        if (!this.contentType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(66, this.contentType);
        }

        intValue = this.httpStatus;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(67, intValue);
        }

        intValue = this.httpMethod;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(68, intValue);
        }

        intValue = this.authType;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(69, intValue);
        }

        intValue = this.redirectCount;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(70, intValue);
        }

        if (this.pageLoadMs != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(71, this.pageLoadMs);
        }

        boolValue = this.fromCache;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(72, boolValue);
        }

        boolValue = this.isSecure;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(73, boolValue);
        }

        intValue = this.compressionType;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(74, intValue);
        }

        intValue = this.encodingLevel;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(75, intValue);
        }

        boolValue = this.hasCrash;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(76, boolValue);
        }

        boolValue = this.isLowMemory;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(77, boolValue);
        }

        boolValue = this.isRooted;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(78, boolValue);
        }

        boolValue = this.isDebuggable;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(79, boolValue);
        }

        boolValue = this.hasAds;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(80, boolValue);
        }

        boolValue = this.isPaused;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(81, boolValue);
        }

        boolValue = this.isResumed;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(82, boolValue);
        }

        boolValue = this.isFirstLaunch;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(83, boolValue);
        }

        boolValue = this.isBackground;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(84, boolValue);
        }

        boolValue = this.isUserInitiated;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(85, boolValue);
        }

        boolValue = this.isOffline;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(86, boolValue);
        }

        boolValue = this.isRetry;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(87, boolValue);
        }

        intValue = this.sampleRate;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(88, intValue);
        }

        boolValue = this.isExperiment;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(89, boolValue);
        }

        boolValue = this.isOptedOut;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(90, boolValue);
        }

        if (!this.experimentId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(91, this.experimentId);
        }

        boolValue = this.isTablet;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(92, boolValue);
        }

        boolValue = this.isEmulator;
        if (boolValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(93, boolValue);
        }

        intValue = this.batteryState;
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(94, intValue);
        }

        // errorCategory (96) is counted here before powerSaveMode (95), the reverse of the write
        // order. Addition order does not change the total, but the two conditions must still match
        // writeTo.
        if (this.errorCategory != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(96, this.errorCategory);
        }

        // The last field folds into the return. powerSaveMode = 2 adds a 2-byte tag (95 << 3 needs
        // two varint bytes) plus 1 value byte, 3 in all; zero returns the running total unchanged.
        intValue = this.powerSaveMode;
        return intValue != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(95, intValue) : size;
    }

    /**
     * Meets the MessageNano contract by handing the work to mergeFromReader. The result is this
     * same instance, typed as MessageNano.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFromReader(input);
    }

    /**
     * Emits the fields in ascending field-number order, each guarded by the same default check as
     * computeSerializedSize, so the byte count written equals the size computed for this message.
     * If the output buffer runs out of room, the write calls throw an IOException.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The long is written as an unsigned varint: 300 becomes tag byte 8 followed by two value
        // bytes, while a negative value fills 10 bytes.
        long longValue = this.sessionStartTime;
        if (longValue != 0) {
            output.writeUInt64(1, longValue);
        }

        longValue = this.sessionEndTime;
        if (longValue != 0) {
            output.writeUInt64(2, longValue);
        }

        boolean boolValue = this.isForeground;
        if (boolValue) {
            output.writeBool(3, boolValue);
        }

        longValue = this.durationMs;
        if (longValue != 0) {
            output.writeUInt64(4, longValue);
        }

        longValue = this.eventCount;
        if (longValue != 0) {
            output.writeUInt64(5, longValue);
        }

        longValue = this.bytesSent;
        if (longValue != 0) {
            output.writeUInt64(6, longValue);
        }

        longValue = this.bytesReceived;
        if (longValue != 0) {
            output.writeUInt64(7, longValue);
        }

        longValue = this.startTime;
        if (longValue != 0) {
            output.writeUInt64(8, longValue);
        }

        longValue = this.endTime;
        if (longValue != 0) {
            output.writeUInt64(9, longValue);
        }

        // Int32 writes sign-extend, so -1 takes 10 value bytes here, not 5.
        int intValue = this.networkType;
        if (intValue != 0) {
            output.writeInt32(10, intValue);
        }

        intValue = this.connectionState;
        if (intValue != 0) {
            output.writeInt32(11, intValue);
        }

        // UInt32 writes the 32-bit pattern, so -1 takes 5 value bytes, and a reader using
        // readUInt32 gets -1 back in an int.
        intValue = this.batteryLevel;
        if (intValue != 0) {
            output.writeUInt32(12, intValue);
        }

        longValue = this.freeMemory;
        if (longValue != 0) {
            output.writeUInt64(13, longValue);
        }

        // Writes the tag, then the UTF-8 byte length, then the bytes. The emptiness check mirrors
        // the size method, so an empty string contributes nothing to either.
        if (!this.deviceId.equals("")) {
            output.writeString(14, this.deviceId);
        }

        if (!this.deviceModel.equals("")) {
            output.writeString(15, this.deviceModel);
        }

        if (!this.osVersion.equals("")) {
            output.writeString(16, this.osVersion);
        }

        if (!this.appVersion.equals("")) {
            output.writeString(17, this.appVersion);
        }

        if (!this.locale.equals("")) {
            output.writeString(18, this.locale);
        }

        if (!this.carrier.equals("")) {
            output.writeString(19, this.carrier);
        }

        intValue = this.screenOrientation;
        if (intValue != 0) {
            output.writeInt32(20, intValue);
        }

        longValue = this.uptimeMs;
        if (longValue != 0) {
            output.writeUInt64(21, longValue);
        }

        // Uses the same bit comparison as the size method, so -0.0 is written as 8 fixed bytes and
        // survives a round trip, while +0.0 is omitted.
        if (Double.doubleToLongBits(this.batteryFraction) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(22, this.batteryFraction);
        }

        longValue = this.diskUsage;
        if (longValue != 0) {
            output.writeUInt64(23, longValue);
        }

        if (!this.userAgent.equals("")) {
            output.writeString(24, this.userAgent);
        }

        if (!this.buildId.equals("")) {
            output.writeString(25, this.buildId);
        }

        intValue = this.cpuCount;
        if (intValue != 0) {
            output.writeInt32(26, intValue);
        }

        intValue = this.stateCode;
        if (intValue != 0) {
            output.writeInt32(27, intValue);
        }

        if (!this.sessionToken.equals("")) {
            output.writeString(28, this.sessionToken);
        }

        // writeMessage frames the nested ClickEvent with the length cached during sizing, then
        // calls its writeTo.
        ClickEvent message = this.requestInfo;
        if (message != null) {
            output.writeMessage(29, message);
        }

        message = this.responseInfo;
        if (message != null) {
            output.writeMessage(30, message);
        }

        longValue = this.requestBytes;
        if (longValue != 0) {
            output.writeUInt64(31, longValue);
        }

        longValue = this.responseBytes;
        if (longValue != 0) {
            output.writeUInt64(32, longValue);
        }

        longValue = this.latencyMs;
        if (longValue != 0) {
            output.writeUInt64(33, longValue);
        }

        if (!this.errorCode.equals("")) {
            output.writeString(34, this.errorCode);
        }

        if (!this.errorMessage.equals("")) {
            output.writeString(35, this.errorMessage);
        }

        intValue = this.retryCount;
        if (intValue != 0) {
            output.writeUInt32(36, intValue);
        }

        longValue = this.queueTimeMs;
        if (longValue != 0) {
            output.writeUInt64(37, longValue);
        }

        intValue = this.priority;
        if (intValue != 0) {
            output.writeUInt32(38, intValue);
        }

        intValue = this.pageCount;
        if (intValue != 0) {
            output.writeUInt32(39, intValue);
        }

        intValue = this.threadCount;
        if (intValue != 0) {
            output.writeUInt32(40, intValue);
        }

        intValue = this.openFiles;
        if (intValue != 0) {
            output.writeUInt32(41, intValue);
        }

        intValue = this.fragmentCount;
        if (intValue != 0) {
            output.writeUInt32(42, intValue);
        }

        if (!this.routeName.equals("")) {
            output.writeString(43, this.routeName);
        }

        intValue = this.pendingCount;
        if (intValue != 0) {
            output.writeUInt32(44, intValue);
        }

        intValue = this.actionCount;
        if (intValue != 0) {
            output.writeUInt32(45, intValue);
        }

        intValue = this.severity;
        if (intValue != 0) {
            output.writeInt32(46, intValue);
        }

        if (!this.carrierName.equals("")) {
            output.writeString(47, this.carrierName);
        }

        if (!this.countryCode.equals("")) {
            output.writeString(48, this.countryCode);
        }

        longValue = this.cacheHits;
        if (longValue != 0) {
            output.writeUInt64(49, longValue);
        }

        boolValue = this.cacheEnabled;
        if (boolValue) {
            output.writeBool(50, boolValue);
        }

        if (!this.cacheKey.equals("")) {
            output.writeString(51, this.cacheKey);
        }

        longValue = this.cacheSize;
        if (longValue != 0) {
            output.writeUInt64(52, longValue);
        }

        intValue = this.cacheLevel;
        if (intValue != 0) {
            output.writeUInt32(53, intValue);
        }

        longValue = this.cacheMissCount;
        if (longValue != 0) {
            output.writeUInt64(54, longValue);
        }

        longValue = this.memoryBefore;
        if (longValue != 0) {
            output.writeUInt64(55, longValue);
        }

        longValue = this.memoryAfter;
        if (longValue != 0) {
            output.writeUInt64(56, longValue);
        }

        if (!this.threadName.equals("")) {
            output.writeString(57, this.threadName);
        }

        longValue = this.startOffset;
        if (longValue != 0) {
            output.writeUInt64(58, longValue);
        }

        longValue = this.endOffset;
        if (longValue != 0) {
            output.writeUInt64(59, longValue);
        }

        if (!this.hostName.equals("")) {
            output.writeString(60, this.hostName);
        }

        if (!this.ipAddress.equals("")) {
            output.writeString(61, this.ipAddress);
        }

        longValue = this.dnsTimeMs;
        if (longValue != 0) {
            output.writeUInt64(62, longValue);
        }

        longValue = this.tlsTimeMs;
        if (longValue != 0) {
            output.writeUInt64(63, longValue);
        }

        intValue = this.protocolVersion;
        if (intValue != 0) {
            output.writeInt32(64, intValue);
        }

        longValue = this.firstByteMs;
        if (longValue != 0) {
            output.writeUInt64(65, longValue);
        }

        if (!this.contentType.equals("")) {
            output.writeString(66, this.contentType);
        }

        intValue = this.httpStatus;
        if (intValue != 0) {
            output.writeInt32(67, intValue);
        }

        intValue = this.httpMethod;
        if (intValue != 0) {
            output.writeInt32(68, intValue);
        }

        intValue = this.authType;
        if (intValue != 0) {
            output.writeUInt32(69, intValue);
        }

        intValue = this.redirectCount;
        if (intValue != 0) {
            output.writeUInt32(70, intValue);
        }

        longValue = this.pageLoadMs;
        if (longValue != 0) {
            output.writeUInt64(71, longValue);
        }

        boolValue = this.fromCache;
        if (boolValue) {
            output.writeBool(72, boolValue);
        }

        boolValue = this.isSecure;
        if (boolValue) {
            output.writeBool(73, boolValue);
        }

        intValue = this.compressionType;
        if (intValue != 0) {
            output.writeInt32(74, intValue);
        }

        intValue = this.encodingLevel;
        if (intValue != 0) {
            output.writeUInt32(75, intValue);
        }

        boolValue = this.hasCrash;
        if (boolValue) {
            output.writeBool(76, boolValue);
        }

        boolValue = this.isLowMemory;
        if (boolValue) {
            output.writeBool(77, boolValue);
        }

        boolValue = this.isRooted;
        if (boolValue) {
            output.writeBool(78, boolValue);
        }

        boolValue = this.isDebuggable;
        if (boolValue) {
            output.writeBool(79, boolValue);
        }

        boolValue = this.hasAds;
        if (boolValue) {
            output.writeBool(80, boolValue);
        }

        boolValue = this.isPaused;
        if (boolValue) {
            output.writeBool(81, boolValue);
        }

        boolValue = this.isResumed;
        if (boolValue) {
            output.writeBool(82, boolValue);
        }

        boolValue = this.isFirstLaunch;
        if (boolValue) {
            output.writeBool(83, boolValue);
        }

        boolValue = this.isBackground;
        if (boolValue) {
            output.writeBool(84, boolValue);
        }

        boolValue = this.isUserInitiated;
        if (boolValue) {
            output.writeBool(85, boolValue);
        }

        boolValue = this.isOffline;
        if (boolValue) {
            output.writeBool(86, boolValue);
        }

        boolValue = this.isRetry;
        if (boolValue) {
            output.writeBool(87, boolValue);
        }

        intValue = this.sampleRate;
        if (intValue != 0) {
            output.writeInt32(88, intValue);
        }

        boolValue = this.isExperiment;
        if (boolValue) {
            output.writeBool(89, boolValue);
        }

        boolValue = this.isOptedOut;
        if (boolValue) {
            output.writeBool(90, boolValue);
        }

        if (!this.experimentId.equals("")) {
            output.writeString(91, this.experimentId);
        }

        boolValue = this.isTablet;
        if (boolValue) {
            output.writeBool(92, boolValue);
        }

        boolValue = this.isEmulator;
        if (boolValue) {
            output.writeBool(93, boolValue);
        }

        intValue = this.batteryState;
        if (intValue != 0) {
            output.writeInt32(94, intValue);
        }

        // powerSaveMode goes out before errorCategory here, keeping ascending order even though
        // the size method adds them the other way round.
        intValue = this.powerSaveMode;
        if (intValue != 0) {
            output.writeInt32(95, intValue);
        }

        if (this.errorCategory != 0) {
            output.writeInt32(96, this.errorCategory);
        }

        // Anything the base class writes follows all of the declared fields.
        super.writeTo(output);
    }

    /**
     * Reads fields until a 0 tag, or until WireFormatNano.parseUnknownField returns false, and assigns
     * only the fields present in the input. Fields missing from the input keep their current
     * values, so parsing into a used instance merges; call clear() first to start from defaults.
     * When a scalar field appears more than once, the last value read wins.
     */
    public TelemetryEvent mergeFromReader(CodedInputByteBufferNano input) throws IOException {
        // Each pass handles one field. The loop exits only through a return, either when the input
        // reports its end or when a field cannot be skipped. An IOException from the reader
        // propagates and leaves the fields read so far already assigned.
        while(true) {
            // The tag variable is reused to hold enum values read inside a case.
            int tag = input.readTag();
            // Each tag is the field number shifted left by 3, ORed with the wire type. So 96 is
            // field 12 with type 0 (varint), 114 is field 14 with type 2 (length-delimited), and
            // 177 is field 22 with type 1 (fixed 64-bit). A known field arriving with a different
            // wire type matches none of these cases.
            switch(tag) {
            // readTag returns 0 at the end of the buffer, or at the end of the length limit when
            // this message is being read nested inside another one.
            case 0:
                return this;
            case 8:
                // readUInt64 returns the raw 64 bits, so a value above Long.MAX_VALUE shows up as
                // a negative long.
                this.sessionStartTime = input.readUInt64();
                break;
            case 16:
                this.sessionEndTime = input.readUInt64();
                break;
            case 24:
                // Any nonzero varint reads as true.
                this.isForeground = input.readBool();
                break;
            case 32:
                this.durationMs = input.readUInt64();
                break;
            case 40:
                this.eventCount = input.readUInt64();
                break;
            case 48:
                this.bytesSent = input.readUInt64();
                break;
            case 56:
                this.bytesReceived = input.readUInt64();
                break;
            case 64:
                this.startTime = input.readUInt64();
                break;
            case 72:
                this.endTime = input.readUInt64();
                break;
            // Enum values are checked against the accepted set. A value outside it, including any
            // negative number, is dropped without error, and the field keeps whatever it held,
            // which may come from an earlier occurrence or a previous message.
            case 80:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                    this.networkType = tag;
                }
                break;
            case 88:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                    this.connectionState = tag;
                }
                break;
            case 96:
                // readUInt32 returns the 32-bit pattern with no range check, so the largest
                // unsigned 32-bit value arrives as -1.
                this.batteryLevel = input.readUInt32();
                break;
            case 104:
                this.freeMemory = input.readUInt64();
                break;
            // 114 = 14 << 3 | 2. Strings are length-delimited, and readString decodes the bytes as
            // UTF-8.
            case 114:
                this.deviceId = input.readString();
                break;
            case 122:
                this.deviceModel = input.readString();
                break;
            // 130 = 16 << 3 | 2, the first tag in this switch that needs two varint bytes on the
            // wire.
            case 130:
                this.osVersion = input.readString();
                break;
            case 138:
                this.appVersion = input.readString();
                break;
            case 146:
                this.locale = input.readString();
                break;
            case 154:
                this.carrier = input.readString();
                break;
            // screenOrientation accepts 0 to 11 and 13 to 17. Accepted values are assigned and
            // then fall through into case 12 and default, whose only statement is break, so 12
            // itself is never assigned.
            case 160:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    this.screenOrientation = tag;
                // A received 12 lands here without an assignment, the same as an out-of-range
                // number.
                case 12:
                default:
                    break;
                }
                break;
            case 168:
                this.uptimeMs = input.readUInt64();
                break;
            // 177 = 22 << 3 | 1, so the double is read as 8 little-endian bytes rather than as a
            // varint.
            case 177:
                this.batteryFraction = input.readDouble();
                break;
            case 184:
                this.diskUsage = input.readUInt64();
                break;
            case 194:
                this.userAgent = input.readString();
                break;
            case 202:
                this.buildId = input.readString();
                break;
            // cpuCount is read as an enum limited to 0 to 3, although writeTo will send any int a
            // caller assigns; a sent 4 is dropped on the way back in.
            case 208:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                case 3:
                    this.cpuCount = tag;
                }
                break;
            case 216:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    this.stateCode = tag;
                }
                break;
            case 226:
                this.sessionToken = input.readString();
                break;
            case 234:
                // A nested message seen again, or one already set by the caller, is merged into
                // rather than replaced: fields present in the new bytes overwrite, and the rest
                // stay.
                if (this.requestInfo == null) {
                    this.requestInfo = new ClickEvent();
                }

                // readMessage reads a length prefix, limits parsing to that many bytes while the
                // ClickEvent merges itself, then restores the outer limit.
                input.readMessage(this.requestInfo);
                break;
            case 242:
                // responseInfo follows the same rule: create the instance if it is null, then
                // merge into it.
                if (this.responseInfo == null) {
                    this.responseInfo = new ClickEvent();
                }

                input.readMessage(this.responseInfo);
                break;
            case 248:
                this.requestBytes = input.readUInt64();
                break;
            case 256:
                this.responseBytes = input.readUInt64();
                break;
            case 264:
                this.latencyMs = input.readUInt64();
                break;
            case 274:
                this.errorCode = input.readString();
                break;
            case 282:
                this.errorMessage = input.readString();
                break;
            // retryCount and the other uint32 counters take the raw 32-bit pattern with no range
            // check.
            case 288:
                this.retryCount = input.readUInt32();
                break;
            case 296:
                this.queueTimeMs = input.readUInt64();
                break;
            case 304:
                this.priority = input.readUInt32();
                break;
            case 312:
                this.pageCount = input.readUInt32();
                break;
            case 320:
                this.threadCount = input.readUInt32();
                break;
            case 328:
                this.openFiles = input.readUInt32();
                break;
            case 336:
                this.fragmentCount = input.readUInt32();
                break;
            case 346:
                this.routeName = input.readString();
                break;
            case 352:
                this.pendingCount = input.readUInt32();
                break;
            case 360:
                this.actionCount = input.readUInt32();
                break;
            case 368:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    this.severity = tag;
                }
                break;
            case 378:
                this.carrierName = input.readString();
                break;
            case 386:
                this.countryCode = input.readString();
                break;
            case 392:
                this.cacheHits = input.readUInt64();
                break;
            case 400:
                this.cacheEnabled = input.readBool();
                break;
            case 410:
                this.cacheKey = input.readString();
                break;
            case 416:
                this.cacheSize = input.readUInt64();
                break;
            case 424:
                this.cacheLevel = input.readUInt32();
                break;
            case 432:
                this.cacheMissCount = input.readUInt64();
                break;
            case 440:
                this.memoryBefore = input.readUInt64();
                break;
            case 448:
                this.memoryAfter = input.readUInt64();
                break;
            case 458:
                this.threadName = input.readString();
                break;
            case 464:
                this.startOffset = input.readUInt64();
                break;
            case 472:
                this.endOffset = input.readUInt64();
                break;
            case 482:
                this.hostName = input.readString();
                break;
            case 490:
                this.ipAddress = input.readString();
                break;
            case 496:
                this.dnsTimeMs = input.readUInt64();
                break;
            case 504:
                this.tlsTimeMs = input.readUInt64();
                break;
            // protocolVersion accepts only 0 and 1; a received 2 leaves the old value in place.
            case 512:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                    this.protocolVersion = tag;
                }
                break;
            case 520:
                this.firstByteMs = input.readUInt64();
                break;
            case 530:
                this.contentType = input.readString();
                break;
            case 536:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                case 3:
                    this.httpStatus = tag;
                }
                break;
            case 544:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    this.httpMethod = tag;
                }
                break;
            case 552:
                this.authType = input.readUInt32();
                break;
            case 560:
                this.redirectCount = input.readUInt32();
                break;
            case 568:
                this.pageLoadMs = input.readUInt64();
                break;
            case 576:
                this.fromCache = input.readBool();
                break;
            case 584:
                this.isSecure = input.readBool();
                break;
            case 592:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                case 3:
                    this.compressionType = tag;
                }
                break;
            case 600:
                this.encodingLevel = input.readUInt32();
                break;
            case 608:
                this.hasCrash = input.readBool();
                break;
            case 616:
                this.isLowMemory = input.readBool();
                break;
            case 624:
                this.isRooted = input.readBool();
                break;
            case 632:
                this.isDebuggable = input.readBool();
                break;
            case 640:
                this.hasAds = input.readBool();
                break;
            case 648:
                this.isPaused = input.readBool();
                break;
            case 656:
                this.isResumed = input.readBool();
                break;
            case 664:
                this.isFirstLaunch = input.readBool();
                break;
            case 672:
                this.isBackground = input.readBool();
                break;
            case 680:
                this.isUserInitiated = input.readBool();
                break;
            case 688:
                this.isOffline = input.readBool();
                break;
            case 696:
                this.isRetry = input.readBool();
                break;
            case 704:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                    this.sampleRate = tag;
                }
                break;
            case 712:
                this.isExperiment = input.readBool();
                break;
            case 720:
                this.isOptedOut = input.readBool();
                break;
            case 730:
                this.experimentId = input.readString();
                break;
            case 736:
                this.isTablet = input.readBool();
                break;
            case 744:
                this.isEmulator = input.readBool();
                break;
            // batteryState and, in the next case, powerSaveMode each accept 0 to 2.
            case 752:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                    this.batteryState = tag;
                }
                break;
            case 760:
                tag = input.readEnum();
                switch(tag) {
                case 0:
                case 1:
                case 2:
                    this.powerSaveMode = tag;
                }
                break;
            // 768 = 96 << 3 | 0. errorCategory is read with readInt32 and kept without any range
            // check, so negative and large values survive a round trip, unlike the enum-filtered
            // fields.
            case 768:
                this.errorCategory = input.readInt32();
                break;
            // Any tag not matched above goes to WireFormatNano.parseUnknownField, including a known
            // field sent with an unexpected wire type. A false result ends parsing and returns
            // this with whatever was read so far.
            default:
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
