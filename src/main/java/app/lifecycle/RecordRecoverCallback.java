/*
 * On every resume, asks the record module bridge found through the proxy registry to check whether
 * a recording can be recovered.
 */
package app.lifecycle;

import android.app.Activity;

import com.dalrario.kwik.module.impl.record.RecordModuleBridge;

import app.activity.callback.ActivityCallbacks;
import app.proxy.ProxyRegistry;

public final class RecordRecoverCallback extends ActivityCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        ProxyRegistry.get(RecordModuleBridge.class).checkRecordRecover();
    }
}
