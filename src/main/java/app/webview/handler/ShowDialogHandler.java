/*
 * Builds and shows an alert dialog described by the page, with optional negative and positive
 * buttons. Each button's click walks its list of actions in order. JS_CALLBACK actions call the
 * page function named in the action's url, WEB actions load that url in the same WebView, and
 * every other type goes to ActionDispatcher. The dialog is cancelable and is shown through
 * DialogUtils on the bridge's activity.
 */
package app.webview.handler;

import android.text.TextUtils;

import com.dalrario.kwik.model.Action;
import com.dalrario.kwik.model.ActionType;
import com.dalrario.kwik.webview.WebViewActivity;
import com.dalrario.kwik.webview.jsbridge.model.ui.JsDialogParams;

import app.ui.dialog.DesignAlertDialog;
import f.j.d.oa.action.ActionDispatcher;
import app.share4.ActionHandlerBase;
import app.util.DialogUtils;

import java.util.List;

public class ShowDialogHandler extends ActionHandlerBase<JsDialogParams> {
    public final WebViewJsBridge bridge;

    public ShowDialogHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(JsDialogParams request) {
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(request.mTitle);
        builder.setTitle(request.mContent);
        builder.setCancelable(true);

        // A missing negative button object means the builder gets no negative button at all.
        if (request.mNegativeButton != null) {
            builder.setNegativeButton(request.mNegativeButton.mText, (dialog) -> {
                List<Action> actions = request.mNegativeButton.mActions;
                // A null action list leaves the click with no action from this handler.
                if (actions == null) {
                    return;
                }

                for (Action action : actions) {
                    // Actions with an empty url or a null type are skipped rather than treated as
                    // errors, so one bad entry does not stop the rest of the list.
                    if (TextUtils.isEmpty(action.mUrl)) {
                        continue;
                    }

                    ActionType type = action.mActionType;
                    if (type == null) {
                        continue;
                    }

                    if (type == ActionType.JS_CALLBACK) {
                        if (!TextUtils.isEmpty(action.mUrl)) {
                            callJs(action.mUrl, null);
                        }
                    } else if (type == ActionType.WEB) {
                        bridge.activity.getWebView().loadUrl(action.mUrl);
                    } else {
                        ActionDispatcher.dispatch(action);
                    }
                }
            });
        }

        if (request.mPositiveButton != null) {
            // The positive button defaults to the POSITIVE colour type. Its mTextColorRes sets the
            // button's text colour after the click handler is attached.
            JsDialogParams.ColorType colorType = request.mPositiveButton.mColorType;
            if (colorType == null) {
                colorType = JsDialogParams.ColorType.POSITIVE;
            }

            // This repeats the negative button's action loop, so any change to action handling
            // must be made in both lambdas.
            builder.setPositiveButton(request.mPositiveButton.mText, (dialog) -> {
                List<Action> actions = request.mPositiveButton.mActions;
                if (actions == null) {
                    return;
                }

                for (Action action : actions) {
                    if (TextUtils.isEmpty(action.mUrl)) {
                        continue;
                    }

                    ActionType type = action.mActionType;
                    if (type == null) {
                        continue;
                    }

                    if (type == ActionType.JS_CALLBACK) {
                        if (!TextUtils.isEmpty(action.mUrl)) {
                            callJs(action.mUrl, null);
                        }
                    } else if (type == ActionType.WEB) {
                        bridge.activity.getWebView().loadUrl(action.mUrl);
                    } else {
                        ActionDispatcher.dispatch(action);
                    }
                }
            });
            builder.setPositiveTextColor(colorType.mTextColorRes);
        }
        DesignAlertDialog dialog = builder.build();
        DialogUtils.showDialog(bridge.activity, dialog);
    }
}
