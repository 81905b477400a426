// Stand-in for the vendor VOD player kit's playback stats: position, picture size and cache numbers of one play.
package f.l.o.f;

public class PlaybackStats {
    public long position;
    public int videoWidth;
    public int videoHeight;
    public long bytesReadFromSource;
    public long cachedBytes;
    public long cachedSize;
    public long totalBytes;
    public long totalSize;
    public int stopReason;
}
