/*
 * Contract for a record module: its startup module, an Intent built from record parameters, and a
 * recovery check.
 */
package com.dalrario.kwik.module.impl.record;

import android.content.Intent;

import app.init.InitModule;
import app.proxy.Availability;

public interface RecordModuleBridge extends Availability {
    InitModule createRecordInitModule();
    Intent buildRecordIntent(RecordIntentParams params);
    void checkRecordRecover();
}
