/*
 * Turns exceptions into feedback for the user, mostly toasts, and shows a dialog when the server
 * reports an expired login (code 109). handleError tries its handlers in a fixed order (server
 * exception, network, JSON, storage) and stops at the first that returns true. If none matches, it
 * shows a toast that depends on connectivity. showLoginDialog is shared static state: once the
 * login dialog has been shown it stays false, so later expiries show no dialog unless the flag is
 * set back. restartToLogin logs out and relaunches the home screen with the login screen on top.
 */
package app.common;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.retrofit.model.KwaiException;

import app.proxy.ProxyRegistry;
import app.ui.dialog.DesignAlertDialog;
import app.util.DialogUtils;
import app.util.ExceptionUtils;
import netinfo.NetworkUtils2;
import app.util.StringUtils2;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class ErrorHandler {
    public static boolean showLoginDialog = true;

    public static boolean handleNetworkError(Throwable e) {
        if (ExceptionUtils.isNetworkException(e)) {
            ToastUtil.error(R.string.network_unavailable);
            return true;
        }
        return false;
    }

    public static boolean handleStorageError(Throwable e) {
        String error = StringUtils2.emptyIfNull((CharSequence) e.getMessage());
        // Out of space is recognized from an ErrnoException whose message contains ENOSPC, or from
        // the plain-text message on any exception. All checks match message substrings, so when
        // several match, the earlier check decides the toast.
        if ((e.getClass().getSimpleName().equalsIgnoreCase("ErrnoException") && error.contains("ENOSPC")) || error.contains("No space left on device")) {
            ToastUtil.error(R.string.no_space);
            return true;
        }
        if (error.contains("EROFS")) {
            ToastUtil.error(R.string.storage_invalid);
            return true;
        }
        if (e instanceof FileNotFoundException || error.contains("ENOENT") || error.contains("No such file or directory")) {
            ToastUtil.error(R.string.file_not_found);
            return true;
        }
        return false;
    }

    public static boolean handleJsonError(Throwable e) {
        if (e instanceof JSONException) {
            ToastUtil.normal(R.string.data_invalid);
            return true;
        }
        return false;
    }

    public static boolean handleKwaiException(Throwable e) {
        KwaiException exp = null;
        if (e instanceof KwaiException) {
            exp = (KwaiException) e;
        } else if (e instanceof RuntimeException && e.getCause() instanceof KwaiException) {
            exp = (KwaiException) e.getCause();
        }
        if (exp == null) return false;

        int retCode = exp.getErrorCode();
        String retMsg = exp.getMessage();
        // This receives the unwrapped exception, so code 109 triggers the dialog whether or not e
        // was wrapped. A suppressed dialog returns false and falls through to the message
        // toast.
        if (handleLoginExpired(exp, null)) {
            return true;
        }
        // These codes are consumed silently, with no toast, but still count as handled.
        if (retCode == 13) {
            return true;
        }
        if (retCode == 705 || retCode == 63 || retCode == 64) {
            return true;
        }
        if (!TextUtils.isEmpty(retMsg)) {
            ToastUtil.error(retMsg);
        }
        // Any other server exception counts as handled even when its message is empty, so
        // handleError never reaches the network or fallback toasts for it.
        return true;
    }

    public static void handleError(Throwable e) {
        if (e == null) {
            return;
        }
        e.printStackTrace();
        // The try keeps a failure inside a handler, such as a toast call that throws, from
        // reaching the caller.
        try {
            if (handleKwaiException(e)) {
                return;
            }
            if (handleNetworkError(e)) {
                return;
            }
            if (handleJsonError(e)) {
                return;
            }
            if (handleStorageError(e)) {
                return;
            }
            // Fallback: when a connection exists the service is blamed, otherwise the network.
            ToastUtil.error(NetworkUtils2.isNetworkConnected() ? R.string.service_unavailable : R.string.network_unavailable);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static boolean handleLoginExpired(Throwable e, View errorView) {
        if (!(e instanceof KwaiException)) {
            return false;
        }
        if (((KwaiException) e).getErrorCode() != 109) {
            return false;
        }
        BaseActivity activity = AppContext.getTopActivity();
        // Returns true only when the dialog is actually shown. Code 109 with no top activity, or
        // with the flag already cleared, returns false, but the retry button is still rewired.
        boolean showDialog = showLoginDialog && activity != null;
        if (showDialog) {
            DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
            builder.setMessage(R.string.alert_info);
            builder.setTitle(e.getMessage());
            // Every way out of the dialog logs out; only the positive button also restarts into
            // login.
            builder.setNegativeButton(R.string.cancel, dialog -> ProxyRegistry.get(LoginModuleBridge.class).logout());
            builder.setPositiveButton(R.string.relogin, dialog -> {
                ProxyRegistry.get(LoginModuleBridge.class).logout();
                restartToLogin();
            });
            builder.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> ProxyRegistry.get(LoginModuleBridge.class).logout());
            DialogUtils.showFragment(activity, builder.build());
            showLoginDialog = false;
        }
        if (errorView != null) {
            try {
                // A missing retry_btn, or a view that is not a TextView, throws, and the error is
                // only printed.
                TextView btn = (TextView) errorView.findViewById(R.id.retry_btn);
                btn.setText(R.string.relogin);
                btn.setOnClickListener(v -> restartToLogin());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return showDialog;
    }

    public static void restartToLogin() {
        BaseActivity activity = AppContext.getTopActivity();
        if (activity == null) return;
        ProxyRegistry.get(LoginModuleBridge.class).logout();
        List<Intent> intents = new ArrayList<>();
        // The home intent goes first, so the login screen ends up on top of it in the launched
        // stack.
        intents.add(ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(new HomeIntentParams()));
        intents.add(ProxyRegistry.get(LoginModuleBridge.class).buildLoginIntent(3, null));
        try {
            // The pending intent is one-shot with request code 1. If it was cancelled, the same
            // intents are started directly, in the same order.
            PendingIntent.getActivities(activity, 1, intents.toArray(new Intent[intents.size()]),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException e1) {
            // Fall back to starting the activities one by one.
            for (int i = 0; i < intents.size(); i++) {
                activity.startActivity(intents.get(i));
            }
        }
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }
}
