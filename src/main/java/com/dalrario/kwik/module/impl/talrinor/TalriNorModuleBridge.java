/*
 * Builds an Intent from a URL string and supplies an InitModule.
 */
package com.dalrario.kwik.module.impl.talrinor;

import android.content.Intent;

import app.init.InitModule;
import app.proxy.Availability;

public interface TalriNorModuleBridge extends Availability {
    Intent buildIntent(String url);

    InitModule createInitModule();
}
