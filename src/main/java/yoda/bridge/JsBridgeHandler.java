/*
 * Receives JS bridge calls from a Yoda web view and routes them to registered BridgeFunction
 * objects. invoke, called from JavaScript, handles the injection-finished event and applies the
 * security policy check. It then looks the command up in handlers and fallbackHandlers and passes
 * the chosen function, or null, to dispatchHandler. Errors and missing functions reach the page as
 * an object with a result code, through evaluateResult running __yodaBridgeCallback__ on the main
 * thread. Each such failure is also recorded with ResultLogger. Both maps nest nameSpace to cmd to
 * function.
 */
package yoda.bridge;

import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;

import app.bridge.function.BridgeFunction;
import device.util.MainThreads;
import yoda.log.ResultLogger;
import yoda.util.DefaultEventArgs;
import yoda.util.ErrorReporter;
import yoda.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsBridgeHandler {

    public static final String TAG = "m";

    /**
     * Held weakly so the handler does not keep the web view alive. Every use re-reads it and must
     * cope with null.
     */
    public WeakReference<YodaBaseWebView> webViewRef;

    /**
     * 总的 Handler 存放容器
     */
    public final Map<String, Map<String, BridgeFunction>> handlers = new ConcurrentHashMap<>();

    /**
     * 兜底 Handler 存放容器
     */
    public final Map<String, Map<String, BridgeFunction>> fallbackHandlers = new ConcurrentHashMap<>();

    public JsBridgeHandler(YodaBaseWebView mWebView) {
        webViewRef = new WeakReference<>(mWebView);
    }

    /**
     * Returns false only for the tool namespace with the getApiList command, compared
     * case-insensitively. invoke uses this to exempt that call from isSecurityDenied.
     */
    public final boolean isAllowed(String nameSpace, String cmd) {
        return !("tool".equalsIgnoreCase(nameSpace)
                && BridgeConstants.GET_API_LIST.equalsIgnoreCase(cmd));
    }

    /**
     * Denied unless the currently loaded URL passes checkUrl and the nameSpace/cmd pair also
     * passes isApiAllowed.
     */
    public boolean isSecurityDenied(YodaBaseWebView webView, String nameSpace, String cmd) {
        return !(webView.mSecurityPolicyChecker.checkUrl(webView.getLoadUrl())
                && webView.mSecurityPolicyChecker.isApiAllowed(nameSpace, cmd));
    }

    /**
     * A null result sends nothing. The result is inserted unquoted as a JS expression, while
     * callbackId sits inside single quotes.
     */
    public void sendCallback(final String callbackId, final String result) {
        MainThreads.runOnMainThread(() -> {
            YodaBaseWebView webView = webViewRef.get();
            if (null != webView
                    && null != result) {
                webView.evaluateJavascript(DefaultEventArgs.format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)",
                        callbackId, result));
            }
        });
    }

    /**
     * Only the primary handlers map is checked, and a hit is reported through ErrorReporter as
     * well as returning true.
     */
    public final boolean isAlreadyRegistered(String nameSpace, String cmd) {
        // 检测系统框架是否已经定义了 nameSpace 和 cmd
        Map<String, BridgeFunction> map = handlers.get(nameSpace);
        if (map != null
                && map.get(cmd) != null) {
            ErrorReporter.report(new IllegalArgumentException(
                    "nameSpace and cmd is already difined by system."));
            return true;
        }
        return false;
    }

    /**
     * 注意：该方法由 JS 通过名字调用，不能随意修改方法名及参数的类型和个数
     *
     * @param nameSpace   Protocol Name Space
     * @param cmd         Action Command
     * @param params      所有参数都集合在此处
     * @param callbackCmd callbackId, 用于判断由哪次JSAPI请求返回该回调
     */
    @JavascriptInterface
    public void invoke(final String nameSpace, final String cmd, final String params, final String callbackCmd) {
        Logger2.verbose(TAG, DefaultEventArgs.format(BridgeConstants.INVOKE_LOG_FORMAT, nameSpace, cmd, params, callbackCmd));
        long startTime = SystemClock.elapsedRealtime();
        YodaBaseWebView webView = webViewRef.get();
        // evaluateResult reads the same weak reference and returns when it is empty, so in this
        // case only ResultLogger records the 125002 error.
        if (null == webView) {
            evaluateResult(callbackCmd, DefaultEventArgs.format("{'result':%d,'message':'%s'}", 125002, "web view is empty"));
            ResultLogger.logResult(null, startTime, nameSpace, cmd, params, 125002, "web view is empty");
            return;
        }
        //---------------------------------------------------------------------
        //------------- JS Bridge 注入成功提供 Hook 可以去做检测--------------------
        if (BridgeConstants.INJECT_FINISHED_EVENT.equalsIgnoreCase(cmd)) {
            webView.setInjected(true);
            webView.logTimeDataTypeEvent("bridge_ready");
            return;
        }

        // tool.getApiList 不做安全校验
        if (isAllowed(nameSpace, cmd) && isSecurityDenied(webView, nameSpace, cmd)) {
            evaluateResult(callbackCmd, DefaultEventArgs.format("{'result':%d,'message':'%s'}", 125013, "SecurityPolicyChecker return false"));
            ResultLogger.logResult(webView, startTime, nameSpace, cmd, params, 125013, "SecurityPolicyChecker return false");
            return;
        }
        // 通过路由得到实际处理 call 的地方
        Map<String, BridgeFunction> m = handlers.get(nameSpace);
        BridgeFunction function = (m != null) ? m.get(cmd) : null;
        m = fallbackHandlers.get(nameSpace);
        BridgeFunction fallBackFunction = (m != null) ? m.get(cmd) : null;
        // 无定义回调
        if (function == null && fallBackFunction == null) {
            // A null function makes dispatchHandler reply with 125004.
            dispatchHandler(webView, null, startTime, nameSpace, cmd, params, callbackCmd);
            // 走 Handler 路由结束
            return;
        }
        if (null != function) {
            dispatchHandler(webView, function, startTime, nameSpace, cmd, params, callbackCmd);
        } else {
            // 理论上这里不可能返回 null
            dispatchHandler(webView, fallBackFunction, startTime, nameSpace, cmd, params, callbackCmd);
        }
    }

    public final void dispatchHandler(final YodaBaseWebView webView, BridgeFunction javaBridge, final long startTime, final String nameSpace, final String cmd, final String params, final String callbackCmd) {
        if (null != javaBridge) {
            try {
                // The elapsed-realtime start time is what gets passed to setCallbackId here, not
                // the callbackCmd string.
                javaBridge.setCallbackId(startTime);
                javaBridge.invoke(nameSpace, cmd, params, callbackCmd);
            } catch (Exception e) {
                // HY 拦截的错误需要返回错误码
                if (e instanceof YodaException) {
                    YodaException yodaException = (YodaException) e;
                    evaluateResult(callbackCmd, DefaultEventArgs.format("{'result':%d,'message':'%s'}", yodaException.getResultCode(), e.getMessage()));
                    ResultLogger.logResult(webView, startTime, nameSpace, cmd, params, yodaException.getResultCode(), e.getMessage());
                    return;
                }
                // 集中做捕获，然后回调
                evaluateResult(callbackCmd, DefaultEventArgs.format("{'result':%d,'message':'%s'}", 125002, e.getMessage()));
                ResultLogger.logResult(webView, startTime, nameSpace, cmd, params, 125002, e.getMessage());
            }
        } else {
            // The page receives FUNCTION_NOT_EXIST_MESSAGE, while the result log gets the fixed
            // text "function no exist".
            String errorMsg = DefaultEventArgs.FUNCTION_NOT_EXIST_MESSAGE;
            evaluateResult(callbackCmd, DefaultEventArgs.format("{'result':%d,'message':'%s'}", 125004, errorMsg));
            ResultLogger.logResult(webView, startTime, nameSpace, cmd, params, 125004, "function no exist");
        }
    }

    /**
     * The web view is resolved on the calling thread, but the script runs on the main thread.
     * result is inserted as raw JS, so every caller here passes an object literal.
     */
    public final void evaluateResult(final String callbackCmd, final String result) {
        final YodaBaseWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        MainThreads.runOnMainThread(() -> webView.evaluateJavascript(DefaultEventArgs.format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)", callbackCmd, result)));
    }

    /**
     * 注册 JsBridge 的方法
     *
     */
    public void registerHandler(String nameSpace, String cmd, BridgeFunction function) {
        // A later registration for the same nameSpace and cmd replaces the earlier function.
        if (handlers != null) {
            Map<String, BridgeFunction> sub = handlers.get(nameSpace);
            if (sub == null) {
                sub = new ConcurrentHashMap<>();
            }
            sub.put(cmd, function);
            handlers.put(nameSpace, sub);
        }
    }

    public Map<String, Map<String, BridgeFunction>> getHandlers() {
        return handlers;
    }

    public Map<String, Map<String, BridgeFunction>> getFallbackHandlers() {
        return fallbackHandlers;
    }

    /**
     * 注册兜底的 JsBridge 方法，已由系统定义的 nameSpace 和 cmd 不再注册
     */
    public void registerFallbackHandler(String nameSpace, String cmd, BridgeFunction function) {
        // Order matters: a fallback registered before the primary handler for the same pair is
        // kept, but invoke still prefers the primary one.
        if (isAlreadyRegistered(nameSpace, cmd)) {
            return;
        }
        if (fallbackHandlers != null) {
            Map<String, BridgeFunction> sub = fallbackHandlers.get(nameSpace);
            if (sub == null) {
                sub = new ConcurrentHashMap<>();
            }
            sub.put(cmd, function);
            fallbackHandlers.put(nameSpace, sub);
        }
    }
}
