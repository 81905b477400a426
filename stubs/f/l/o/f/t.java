// Stand-in for the vendor VOD player kit's one-time setup (obfuscated name as the callers import it): keeps the cache folder.
package f.l.o.f;

import android.content.Context;

import com.kwai.cache.AwesomeCacheInitConfig;

public final class t {
    private t() {
    }

    public static void a(Context context, String cacheDir, String networkConfigJson) {
        AwesomeCacheInitConfig.init(context, cacheDir, 0);
    }
}
