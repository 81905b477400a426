/*
 * Listens for an activity result and, when it carries a draft, stores the draft id on the session
 * model and exports the project under that id in the background. It then closes this screen,
 * passing the same result data back.
 */
package app.edit.movecrop;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.activity.pagestats.ErrorReporter;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.ProjectFileStore;
import app.network2.SchedulerPools;
import app.publish.intent.PublishIntentHelper;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

public final class DraftResultPresenter extends BasePresenter {
    @Override
    public void onBind(EditSessionState model, PeldaLiaContext caller) {
        super.onBind(model, caller);
        activity.addActivityResultListener((requestCode, resultCode, data) -> {
            // Only request code 17 with RESULT_OK and a draft marker is acted on; every other
            // result is ignored.
            if (requestCode != 17) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (PublishIntentHelper.isDraft(data)) {
                String draftId = PublishIntentHelper.getText(data);
                // Saving runs asynchronously and finish() follows at once, so the export carries
                // on independently of the activity closing.
                saveDraftId(draftId);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void saveDraftId(String draftId) {
        // The id is set and the export runs on ASYNC_SCHEDULER; errors are only reported, and
        // success has no callback.
        Observable.just(getModel())
                .doOnNext(model -> {
                    getModel().mDraftId = draftId;
                    ProjectFileStore.exportProject(model, draftId);
                })
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .subscribe(Functions.emptyConsumer(), ErrorReporter::reportError);
    }
}
