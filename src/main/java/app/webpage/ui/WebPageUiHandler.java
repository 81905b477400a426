/*
 * Shows page-level UI for the web view: toasts, an error layout with a retry button, alert dialogs
 * requested through the bridge, and a progress dialog. Dialog buttons and cancels are turned into
 * BridgeResult targets ("confirm", "cancel", "mask") by the three listener classes and delivered
 * to the caller's callback. The progress dialog is kept in a field so that hideProgress can
 * dismiss the one shown last.
 */
package app.webpage.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ToastParams;

import device.util.Strings;
import app.model.BridgeResult;
import app.model.DialogParams;
import app.model.ProgressParams;
import app.page.PageUiHandler;

public class WebPageUiHandler implements PageUiHandler {
    public final View rootView;
    public View errorLayout;
    public ProgressDialog loadingDialog;
    public YodaBaseWebView webView;

    public WebPageUiHandler(View rootView, YodaBaseWebView webView) {
        this.rootView = rootView;
        this.errorLayout = rootView.findViewById(R.id.error_layout);
        this.webView = webView;
        // The retry button is wired once here. rootView must contain the error layout and retry
        // button, or construction fails.
        this.errorLayout.findViewById(R.id.retry_btn).setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void showToast(final ToastParams toastParams) {
        if (webView != null && toastParams != null) {
            WebView rootWebView = webView;
            Toast.makeText(rootWebView.getContext(), toastParams.mText, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showErrorLayout() {
        // Only shows the error layout; the web view's visibility is left as it is.
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void showWebView() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog(DialogParams dialogParams, ValueCallback<BridgeResult> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext())
                .setTitle(dialogParams.mTitle)
                .setMessage(dialogParams.mContent);
        // Each button is added only when its flag is set, so a dialog may have no buttons and be
        // closable only by cancelling.
        if (dialogParams.mShowPositiveButton) {
            builder.setPositiveButton(dialogParams.mPositiveText, new PositiveClickListener(this, callback));
        }
        if (dialogParams.mShowNegativeButton) {
            builder.setNegativeButton(dialogParams.mNegativeText, new NegativeClickListener(this, callback));
        }
        // Back press and outside tap are each allowed only by their own flag. The cancel listener is
        // registered if either is set, so every cancel reaches the callback as "mask".
        builder.setCancelable(dialogParams.mDimCancelable || dialogParams.mBackCancelable);
        if (dialogParams.mDimCancelable || dialogParams.mBackCancelable) {
            builder.setOnCancelListener(new CancelClickListener(this, callback));
        }
        // Copied into a final local for the anonymous key listener.
        final boolean backCancelable = dialogParams.mBackCancelable;
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key. With mBackCancelable false, this blocks
                // back even when the dialog is cancelable for outside taps.
                return keyCode == KeyEvent.KEYCODE_BACK && !backCancelable;
            }
        });

        AlertDialog dialog = builder.show();
        // Outside taps are set from mDimCancelable alone, so a dialog that only allows back
        // ignores taps on the dim area.
        dialog.setCanceledOnTouchOutside(dialogParams.mDimCancelable);
    }

    @Override
    public void showProgress(ProgressParams progressParams) {
        // Each call shows a new dialog and replaces the field, so hideProgress dismisses only the
        // most recent one. A null title or text becomes an empty string.
        loadingDialog = ProgressDialog.show(rootView.getContext(),
                Strings.nullToEmpty(progressParams.mTitle),
                Strings.nullToEmpty(progressParams.mText));
        // The user can close it by back or by an outside tap; hideProgress then finds it not
        // showing and does nothing.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
