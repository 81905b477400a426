/*
 * Carries out an Action according to its type, and silently ignores a null action or any type
 * without a case. REPORT sends the action's url and echo payload through ApiClient's echo call.
 * WEB and INNER_REDIRECT are handled the same way: the TransferModuleBridge proxy turns the url
 * into an Intent, which is started from the top activity.
 */
package f.j.d.oa.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.Action;
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;
import com.dalrario.router.RouterType;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.net.api.ApiClient;
import app.core.main.api.url.UrlBuilder;
import app.proxy.ProxyRegistry;

import io.reactivex.internal.functions.Functions;

public final class ActionDispatcher {

    public static void dispatch(Action action) {
        if (action == null) {
            return;
        }
        switch (action.mActionType) {
            case REPORT: {
                // Relative urls are resolved against the API host
                String url;
                // A url whose parsed host is empty goes through UrlBuilder with RouterType.API,
                // for example a bare path. An absolute url with its own host is sent unchanged.
                String host = Uri.parse((action.mUrl)).getHost();
                if (TextUtils.isEmpty(host)) {
                    url = UrlBuilder.build(action.mUrl, RouterType.API);
                } else {
                    url = action.mUrl;
                }
                // The request runs fire-and-forget: the response is discarded by an empty
                // consumer, and errors are only printed, so a failed report is never retried.
                ApiClient.getApiService().echo(url, action.mEcho).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
                break;
            }
            case WEB: {
                BaseActivity activity = AppContext.getTopActivity();
                // With no foreground activity there is nothing to start from, so the action is
                // dropped.
                if (activity != null) {
                    Intent intent = ProxyRegistry.get(TransferModuleBridge.class).createIntentViaUri(activity, Uri.parse(action.mUrl), false);
                    // The bridge may return null for a uri it cannot map, in which case nothing is
                    // launched.
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case INNER_REDIRECT: {
                BaseActivity activity2 = AppContext.getTopActivity();
                if (activity2 != null) {
                    Intent intent = ProxyRegistry.get(TransferModuleBridge.class).createIntentViaUri(activity2, Uri.parse(action.mUrl), false);
                    if (intent != null) {
                        activity2.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
}
