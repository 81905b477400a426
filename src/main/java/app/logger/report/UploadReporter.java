package app.logger.report;

import java.util.HashMap;
import java.util.Map;

import libs.vendor.analytics.hub.AnalyticsHub;

/** Reports the start and the result of a log upload as "obiwan" events. */
public final class UploadReporter {
    private UploadReporter() {
    }

    /** Reports that an upload of this app's and user's logs begins. */
    public static boolean checkTask(String appName, String userId) {
        AnalyticsHub.getInstance().getEventLogger().logEvent("obiwan", "", "OBIWAN_CHECK_TASK",
                params(appName, userId));
        return true;
    }

    /** code 100 with the uploaded file's id on success, -100 with "" on failure. */
    public static void reportResult(String appName, String userId, int code, String fileId) {
        Map<String, String> params = params(appName, userId);
        params.put("code", String.valueOf(code));
        params.put("fileId", fileId);
        AnalyticsHub.getInstance().getEventLogger().logEvent("obiwan", "", "OBIWAN_UPLOAD_RESULT", params);
    }

    private static Map<String, String> params(String appName, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("appName", appName);
        params.put("userId", userId);
        return params;
    }
}
