/*
 * Shows a short toast with the params' text in the web view's context; a null view, null params or
 * empty text shows nothing.
 */
package com.hybrid.bridge;

import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ToastParams;

public class ToastPresenter {

    public static void showToast(YodaBaseWebView webView, ToastParams params) {
        if (webView == null || params == null || TextUtils.isEmpty(params.mText)) {
            return;
        }
        Toast.makeText(webView.getContext(), params.mText, Toast.LENGTH_SHORT).show();
    }
}
