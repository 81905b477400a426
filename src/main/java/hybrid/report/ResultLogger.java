package hybrid.report;

import com.hybrid.bridge.util.JsonSerializer2;
import com.kwai.yoda.logger.HybridLoadParams;

import java.util.List;

import yoda.util.Logger2;

/**
 * Logs one offline package round: every package's outcome and the size of them all.
 */
public final class ResultLogger {

    private ResultLogger() {
    }

    public static void logRecords(List<HybridLoadParams.HybridRecord> records) {
        HybridLoadParams params = new HybridLoadParams();
        params.mList = records;
        for (HybridLoadParams.HybridRecord record : records) {
            params.mTotalSize += record.mSize;
        }
        Logger2.info("HybridLoad", JsonSerializer2.toJson(params));
    }
}
