/*
 * Answers the record module bridge calls with the record feature's own classes. It reports
 * availability as true unconditionally and builds the launch intent for RecordActivity with the
 * caller's parameters. It delegates the recovery prompt and the init module to RecordRecovery and
 * RecordInitModule.
 */
package com.dalrario.kwik.record;

import android.content.Intent;

import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.module.impl.record.RecordModuleBridge;

import app.core.bridge.context.AppContext;
import f.j.d.da.b.RecordInitModule;
import app.core.main.record.helper.RecordRecovery;
import app.init.InitModule;

public final class RecordModuleBridgeImpl implements RecordModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildRecordIntent(RecordIntentParams params) {
    Intent intent = new Intent(AppContext.getContext(), RecordActivity.class);
    intent.putExtra("record_intent_params", params);
    // Four animation resource ids travel as extras. On start, the record page slides in from the
    // bottom while the previous page scales down; on finish, the reverse pair plays.
    intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
    intent.putExtra("start_exit_page_animation", R.anim.scale_down);
    intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
    intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    return intent;
  }

  @Override
  public void checkRecordRecover() {
    RecordRecovery.promptRecovery();
  }

  @Override
  public InitModule createRecordInitModule() {
    return new RecordInitModule();
  }
}
