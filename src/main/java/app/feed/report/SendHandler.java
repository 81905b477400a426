package app.feed.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The sender thread's handler: a flush message sends the stored logs.
 */
public class SendHandler extends Handler {

    public final LogSender sender;

    public SendHandler(LogSender sender, Looper looper) {
        super(looper);
        this.sender = sender;
    }

    @Override
    public void handleMessage(Message msg) {
        LogSender.doSendLogs(sender);
    }
}
