package app.feed.report;

import android.os.Handler;

import sdk.report.collector.DeviceInfoSource;
import app.proto.client.log.stat.nano.model.StatResult;

public class ResultCallback implements DeviceInfoSource.Callback<StatResult> {
    public final LogManager logManager;

    public ResultCallback(LogManager logManager) {
        this.logManager = logManager;
    }

    @Override
    public void onResult(StatResult result) {
        Handler handler = LogManager.getHandler(this.logManager);
        ResultPostTask task = new ResultPostTask(this, result);
        handler.post(task);
    }
}
