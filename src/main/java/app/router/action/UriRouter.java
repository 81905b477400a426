package app.router.action;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;

import app.proxy.ProxyRegistry;

/**
 * Opens the page that the routing activity's uri names, or the app's root page when no page
 * answers it, then closes the routing activity.
 */
public final class UriRouter {

    public final Activity activity;

    public UriRouter(Activity activity) {
        this.activity = activity;
    }

    public void route() {
        TransferModuleBridge transfer = ProxyRegistry.get(TransferModuleBridge.class);
        Intent intent = transfer.createIntentViaUri(activity, activity.getIntent().getData(), false);
        if (intent == null) {
            intent = transfer.createRootActivityIntent(activity);
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
