// Stand-in for the vendor VOD player kit's playback stats under the obfuscated name some callers import: b bytes read, c bytes wanted, i source key.
package f.l.o.f;

public class c_2 extends PlaybackStats {
    public long b;
    public long c;
    public String i;
}
