/*
 * Opens the friend status list. It logs the click, asks the status module bridge from
 * ProxyRegistry for an intent built from the header items, and starts that intent from the given
 * context.
 */
package app.home.status;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;
import com.dalrario.kwik.module.impl.status.StatusModuleBridge;

import f.j.d.v.c.h.clicklog.StatusClickEvents;
import app.proxy.ProxyRegistry;

import java.util.List;

public final class StatusListLauncher {
    public static void launchStatusList(Context context, List<StatusHeaderItem> items) {
        StatusClickEvents.logFriendStatusClick();
        final StatusModuleBridge bridge = ProxyRegistry.get(StatusModuleBridge.class);
        final Intent intent = bridge.buildStatusListIntent(items);
        context.startActivity(intent);
    }
}
