package app.feed.report;

import android.util.Base64;

import app.net.api.ApiClient;
import app.network.ResponseMapper;
import app.wire.sync.ObjectHolder;
import com.google.protobuf.nano.MessageNano;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a batch of log records to the log server and accepts it when the server took it. Runs
 * on the sender's thread, so the call blocks.
 */
public class DefaultLogFilter implements LogFilter {

    public static final String UPLOAD_PATH = "go/log/collect";

    @Override
    public boolean accept(ObjectHolder meta, Map<String, String> lastImpression) {
        Map<String, String> params = new HashMap<>();
        params.put("log", Base64.encodeToString(MessageNano.toByteArray(meta), Base64.NO_WRAP));
        try {
            ApiClient.getApiService().uploadLog(UPLOAD_PATH, params).map(new ResponseMapper<>()).blockingFirst();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
