/*
 * Declares the preview module's entry points. These are building an Intent from
 * SelnoTecIntentParams, supplying an InitModule, reporting a boolean status, and starting an
 * activity from a BaseActivity with a template, pass-through data and a finish flag.
 */
package com.dalrario.kwik.module.impl.mv.preview;

import android.content.Intent;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.init.InitModule;
import app.proxy.Availability;
import app.activity.BaseActivity;

public interface SelnoTecModuleBridge extends Availability {
    Intent buildSelnoTecIntent(SelnoTecIntentParams params);

    InitModule createInitModule();

    boolean hasNewMV();

    void startBrileDexActivity(BaseActivity activity, MVTemplate template, PassThroughParams passThroughParams, boolean finish);
}
