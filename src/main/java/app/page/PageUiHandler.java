package app.page;

import android.webkit.ValueCallback;

import com.kwai.yoda.model.ToastParams;

import app.model.BridgeResult;
import app.model.DialogParams;
import app.model.ProgressParams;

/** The page-level UI a web page may ask its host for. */
public interface PageUiHandler {
    void showToast(ToastParams toastParams);

    void showErrorLayout();

    void showDialog(DialogParams dialogParams, ValueCallback<BridgeResult> callback);

    void showProgress(ProgressParams progressParams);

    void hideProgress();
}
