/*
 * Bridges the draft module to the app: it always reports itself available, builds an explicit
 * DraftActivity intent from the application context, and supplies a DraftSyncModule as the
 * module's init step.
 */
package com.dalrario.kwik.draft;

import android.content.Intent;

import com.dalrario.kwik.module.impl.draft.DraftModuleBridge;

import app.core.bridge.context.AppContext;
import app.draft.DraftSyncModule;
import app.init.InitModule;

public class DraftModuleBridgeImpl implements DraftModuleBridge {

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildDraftIntent() {
    return new Intent(AppContext.get(), DraftActivity.class);
  }

  @Override
  public InitModule createInitModule() {
    return new DraftSyncModule();
  }
}
