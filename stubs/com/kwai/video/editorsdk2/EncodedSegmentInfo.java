/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

/** One encoded piece of an export's output file, as the pipelined upload reads it. */
public class EncodedSegmentInfo {
    private final long startByte;
    private final long byteLength;
    private final double segmentDuration;
    private final boolean videoSegment;
    private final byte[] metadataBytes;
    private final long crc32;

    public EncodedSegmentInfo(long startByte, long byteLength, double segmentDuration, boolean videoSegment,
                              byte[] metadataBytes, long crc32) {
        this.startByte = startByte;
        this.byteLength = byteLength;
        this.segmentDuration = segmentDuration;
        this.videoSegment = videoSegment;
        this.metadataBytes = metadataBytes;
        this.crc32 = crc32;
    }

    public long getStartByte() {
        return startByte;
    }

    public long getByteLength() {
        return byteLength;
    }

    public double getSegmentDuration() {
        return segmentDuration;
    }

    public boolean isVideoSegment() {
        return videoSegment;
    }

    public byte[] getMetadataBytes() {
        return metadataBytes;
    }

    public long getCrc32() {
        return crc32;
    }
}
