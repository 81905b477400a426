package app.common.core.webview;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/** A touch gives the web view focus, so page inputs can open the keyboard. */
public class ExceptionHolder implements View.OnTouchListener {
    public final WebView webView;

    public ExceptionHolder(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
