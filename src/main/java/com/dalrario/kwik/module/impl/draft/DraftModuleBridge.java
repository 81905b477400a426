/*
 * Contract exposing an Intent builder that takes no arguments and an InitModule factory, plus
 * inherited Availability members.
 */
package com.dalrario.kwik.module.impl.draft;

import android.content.Intent;

import app.init.InitModule;
import app.proxy.Availability;

public interface DraftModuleBridge extends Availability {

  Intent buildDraftIntent();

  InitModule createInitModule();

}
