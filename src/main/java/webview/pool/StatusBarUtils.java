package webview.pool;

import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /** A translucent status bar lets the page draw under it. */
    public static void setTranslucent(Window window, boolean translucent) {
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
