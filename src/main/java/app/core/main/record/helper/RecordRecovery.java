/*
 * Keeps a draft in RecordPrefs as Gson JSON so it can be offered again later. saveProject stores
 * or clears it off the main thread, and loadSavedProject parses it. promptRecovery checks it in
 * the background, then on the main thread either clears it or asks the current activity whether to
 * reopen RecordActivity.
 */
package app.core.main.record.helper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.RecordActivity;

import app.network2.SchedulerPools;
import app.bridge.RecordPrefs;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.net.api.JsonUtils;
import f.j.d.da.draft.Draft2;
import f.j.d.da.draft.VideoSegments;
import app.ui.dialog.DesignAlertDialog;
import app.util.DialogUtils;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

public final class RecordRecovery {
  public static void clearSavedProject() {
    RecordPrefs.clearRecordProject();
  }

  public static Draft2 loadSavedProject() {
    String draft = RecordPrefs.getRecordProject();
    if (TextUtils.isEmpty(draft)) {
      return new Draft2();
    }
    try {
      // Unparsable JSON is reported and erased, so later loads do not fail on it again.
      return JsonUtils.GSON.fromJson(draft, Draft2.class);
    } catch (Exception e) {
      ErrorReporter.reportError(e);
      clearSavedProject();
      return new Draft2();
    }
  }

  public static void promptRecovery() {
    Observable.fromCallable(() -> {
      if (TextUtils.isEmpty(RecordPrefs.getRecordProject())) {
        return Boolean.FALSE;
      }
      Draft2 draft = RecordRecovery.loadSavedProject();
      VideoSegments project = draft.mVideoProject;
      // Only a draft with a valid first segment is offered; anything else is cleared in the
      // subscriber.
      if (project == null || !project.hasValidFirstSegment()) {
        return Boolean.FALSE;
      }
      return Boolean.TRUE;
    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(enabled -> {
          if (!enabled) {
            clearSavedProject();
            return;
          }
          BaseActivity activity = AppContext.getCurrentActivity();
          DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
          // Not cancelable, so the saved draft is settled only by OK, which leaves it saved and
          // opens RecordActivity, or by Cancel, which clears it.
          builder.setCancelable(false);
          builder.setMessage(R.string.record_recover_prompt);
          builder.setPositiveButton(R.string.ok, dialog -> {
            Intent intent = new Intent(AppContext.getContext(), RecordActivity.class);
            intent.putExtra("record_intent_params", new RecordIntentParams("home"));
            activity.startActivity(intent);
          });
          builder.setNegativeButton(R.string.cancel, dialog -> clearSavedProject());
          DialogUtils.showFragment(activity, builder.build());
        }, ErrorReporter::reportError);
  }

  @SuppressLint("CheckResult")
  public static void saveProject(Draft2 draft) {
    // The empty consumers drop both the result and any error.
    Observable.fromCallable(() -> {
      // A draft without a valid first segment erases the saved copy instead of being stored.
      if (draft.mVideoProject.hasValidFirstSegment()) {
        RecordPrefs.setRecordProject(JsonUtils.GSON.toJson(draft));
      } else {
        RecordPrefs.clearRecordProject();
      }
      return Boolean.TRUE;
    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
  }
}
