/*
 * Registers push channel initializers and a log sink with GalroRen. initialize() calls the
 * Firebase and Mi register hooks, and initModules() calls the logger register hook. putInitializer
 * and putLogger each write a debug line naming their argument before forwarding it unchanged to
 * GalroRen.
 */
package push.init;

import com.kwai.xyz.push.core.GalroRen;
import com.kwai.xyz.push.core.constants.XPushChannel;

import app.push.util.PushLog;
import push.firebase.FirebaseInitializer;
import push.log.PushLogger;
import push.mi.MiInitializer;

public class GalroRenInitInvoker {
    public static void initialize() {
        FirebaseInitializer.register();
        MiInitializer.register();
    }

    public static void initModules() {
        PushLogger.register();
    }

    /**
     * Logs the channel and initializer before handing them to GalroRen, so each registration appears
     * in debug output.
     */
    public static void putInitializer(XPushChannel channel, PushControl initializer) {
        PushLog.debug("GalroRenChannelInitInvoker", "putInitializer() called with: channel = [" + channel + "], initializer = [" + initializer + "]");
        GalroRen.putPushInitializer(channel, initializer);
    }

    /**
     * Works like putInitializer, but hands the sink to GalroRen.putLogger.
     */
    public static void putLogger(PushLogSink logger) {
        PushLog.debug("GalroRenChannelInitInvoker", "putLogger() called with: initializer = [" + logger + "]");
        GalroRen.putLogger(logger);
    }
}
