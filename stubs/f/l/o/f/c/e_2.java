// Stand-in for the vendor VOD player kit's manifest representation (obfuscated name as the callers import it).
package f.l.o.f.c;

import java.util.List;

public class e_2 {
    public final int avgBitrate;
    public final int maxBitrate;
    public final int width;
    public final int height;
    public final float quality;
    public final List<String> urls;

    public e_2(int avgBitrate, int maxBitrate, int width, int height, float quality, List<String> urls) {
        this.avgBitrate = avgBitrate;
        this.maxBitrate = maxBitrate;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.urls = urls;
    }
}
