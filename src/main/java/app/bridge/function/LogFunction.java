/*
 * Bridge call that writes the raw params string to one shared LogWriter and replies with success,
 * or with a failure carrying the exception's message.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;

import com.hybrid.base.common.log.LogWriter;

public class LogFunction extends BaseFunction {

    public static final LogWriter logger = new LogWriter(true);

    public LogFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {

        try {
            logger.write(params);
            sendSuccess(hybridId, functionName, token);
        } catch (Exception e) {
            sendResult(hybridId, functionName, 125013, e.getMessage(), token);
        }
    }

    /**
     * Overridden to do nothing, so callbackId keeps its default of 0 for this function.
     */
    @Override
    public void setCallbackId(long callbackId) {

    }
}
