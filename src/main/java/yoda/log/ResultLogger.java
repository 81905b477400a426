/*
 * Writes bridge-call, page-load and event outcomes as info lines under the tag "YodaBridge". Each
 * line is built with DefaultEventArgs.format, and the page url is added when a web view is given,
 * with "null" printed otherwise.
 */
package yoda.log;

import android.os.SystemClock;
import android.util.Log;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.logger.ResultType;

import yoda.util.DefaultEventArgs;

public class ResultLogger {

    public static final String TAG = "YodaBridge";

    public static void logResult(YodaBaseWebView webView, long startTime, String nameSpace, String cmd,
                                 String params, int result, String message) {
        // cost is the elapsed time since startTime, so startTime must come from
        // SystemClock.elapsedRealtime as well. Example: a start of 1000 and a current time of 1250
        // print "cost = 250 ms".
        Log.i(TAG, DefaultEventArgs.format("%s.%s result = %d, message = %s, cost = %d ms, url = %s", nameSpace, cmd,
                result, message, SystemClock.elapsedRealtime() - startTime, webView != null ? webView.getLoadUrl() : null));
    }

    public static void logFunction(YodaBaseWebView webView, long startTime, String nameSpace, String cmd,
                                   String resultJson, int result, String message) {
        // This produces the same line as logResult, with resultJson in the params position.
        logResult(webView, startTime, nameSpace, cmd, resultJson, result, message);
    }

    /** How a page load ended (finished, failed, left by the user), with its code and message. */
    public static void logResult(YodaBaseWebView webView, ResultType type, int code, String message) {
        // type is printed through its toString.
        Log.i(TAG, DefaultEventArgs.format("load %s code = %d, message = %s, url = %s", type, code, message,
                webView != null ? webView.getLoadUrl() : null));
    }

    public static void logEvent(YodaBaseWebView webView, String type, int result, String data, String message) {
        // This line carries no url, unlike the other two forms.
        Log.i(TAG, DefaultEventArgs.format("event %s result = %d, data = %s, message = %s", type, result, data, message));
    }
}
