/*
 * Initializes the telephony helper when the base context is attached, which is earlier than
 * application create, on the calling thread.
 */
package com.dalrario.kwik.init.module;

import android.content.Context;

import app.init.InitModule;
import app.shared.utility.system.telephony.TelephonyHelper;

public final class TelephonyManagerInitModule extends InitModule {
    @Override
    public void onApplicationAttachBaseContext(Context context) {
        super.onApplicationAttachBaseContext(context);
        TelephonyHelper.init();
    }
}
