/*
 * Performs process-wide player setup once, under the class lock. It passes the app context, a
 * cache directory path and a config string to f.l.o.f.t.a, sets the native log levels and installs
 * BuglyLogger through c_2.a.
 */
package app.torlato;

import app.bridge.AppConfigStore;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.feed.response.AppConfig;

import com.google.gson.Gson;
import f.l.o.f.b.c_2;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerInitializer {

    public static boolean initialized;

    public static synchronized void initialize() {
        if (!initialized) {
            AppConfig.NetworkConfig quic = AppConfigStore.getQuicConfig();
            String quicStr;
            // With no config, an empty string is passed instead of Gson JSON.
            if (quic == null) {
                quicStr = "";
            } else {
                quicStr = new Gson().toJson(quic);
            }

            f.l.o.f.t.a(AppContext.getContext(), StorageDirs.getCacheDir2().getPath(), quicStr);
            IjkMediaPlayer.native_setKwaiLogLevel(5);
            IjkMediaPlayer.native_setLogLevel(5);
            c_2.a(new BuglyLogger());
            // Set only after every step returns, so a throw leaves setup to be retried on the next
            // call.
            initialized = true;
        }
    }
}
