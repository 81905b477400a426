/*
 * Handles a successful result for request 50 that carries a draft. It stores the draft id in the
 * bound draft, saves the project off the main thread, passes the result intent on and finishes the
 * activity.
 */
package app.client.core.record.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.network2.SchedulerPools;
import app.activity.pagestats.ErrorReporter;
import app.publish.intent.PublishIntentHelper;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.helper.ProjectStorage;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

public final class DraftResultHandler extends RecordPanelBase {

    @Override
    public void onBind(Draft2 draftToBind, RecordContext recordContext) {
        super.onBind(draftToBind, recordContext);
        this.activity.addActivityResultListener((requestCode, resultCode, intent) -> {
            // Only request 50 with RESULT_OK and a draft id; the result intent is passed back
            // unchanged to the caller.
            if (requestCode == 50 && resultCode == Activity.RESULT_OK && PublishIntentHelper.isDraft(intent)) {
                saveDraftId(draftToBind, PublishIntentHelper.getText(intent));
                this.activity.setResult(Activity.RESULT_OK, intent);
                // The activity finishes right away. The save in saveDraftId runs on its own and is
                // not waited for.
                this.activity.finish();
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void saveDraftId(Draft2 draft, String draftId) {
        // The id is assigned and the project saved inside the callable, so both happen on the
        // async scheduler. The Boolean result is discarded and any error goes to ErrorReporter.
        Observable.fromCallable(() -> {
            draft.mDraftId = draftId;
            ProjectStorage.saveProject(draft, draftId);
            return Boolean.TRUE;
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).subscribe(Functions.emptyConsumer(), ErrorReporter::reportError);
    }
}
