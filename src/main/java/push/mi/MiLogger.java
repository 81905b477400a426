/*
 * Adapts the Xiaomi SDK LoggerInterface to PushLog under the MI_SDK tag: plain messages go to
 * debug, and messages with a Throwable go to error.
 */
package push.mi;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

import app.push.util.PushLog;

/**
 * 将小米 SDK 的日志转发到 PushLog
 *
 */
public class MiLogger implements LoggerInterface {

    @SuppressWarnings("FieldCanBeLocal") public final MiInitializer initializer;

    public MiLogger(MiInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void log(String content) {
        PushLog.debug("MI_SDK", content);
    }

    @Override
    public void log(String content, Throwable t) {
        PushLog.error("MI_SDK", content, t);
    }
}
