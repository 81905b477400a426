/*
 * Sends debug text to MyLog under the CHAT_APP tag. If MyLog throws, it writes that exception to
 * Android's error log instead.
 */
package app.chat.support;

import android.util.Log;

import com.kwai.chat.components.mylogger.MyLog;

public class LogUtils {

    public static void logDebug(String message) {
        try {
            MyLog.d("CHAT_APP", message);
        } catch (Exception ex) {
            Log.e("CHAT_APP", "IMLog", ex);
        }
    }

}
