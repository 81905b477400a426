/*
 * Turns a list of status header items into an Intent, and supplies an InitModule for status
 * backup.
 */
package com.dalrario.kwik.module.impl.status;

import android.content.Intent;

import app.init.InitModule;
import app.proxy.Availability;

import java.util.List;

public interface StatusModuleBridge extends Availability {
    Intent buildStatusListIntent(List<StatusHeaderItem> list);

    InitModule createStatusBackupInitModule();
}
