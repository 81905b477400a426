/*
 * Contract for one JavaScript-callable bridge method. invoke receives the caller id, method name,
 * raw params and callback token; setCallbackId supplies a numeric id.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaException;

import org.json.JSONException;

/**
 * @Descriptions: Bridge JS 方法调用入口
 **/
public interface BridgeFunction {

    void invoke(
            final String hybridId,
            final String functionName,
            final String params,
            final String token)
            throws YodaException, JSONException;

    void setCallbackId(long callbackId);
}
