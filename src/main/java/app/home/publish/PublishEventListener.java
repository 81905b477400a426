/*
 * Receives publish pipeline events for one PublishFragment and turns them into changes on its
 * upload progress list. State change, encode end and upload end insert or refresh the task's row.
 * Upload end also passes the response photo id to RatingTrigger.saveIfEmpty, builds a feed for the
 * fragment's listener and schedules the row's removal five seconds later. Release removes the row
 * at once. Every other callback, and accept, delegates to PublishCallbackDefaults with this
 * listener.
 */
package app.home.publish;

import app.publish.pipeline.PublishCallbackDefaults;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.rating.RatingTrigger;

public class PublishEventListener implements PublishManager.PublishCallback {
    public final PublishFragment fragment;

    public PublishEventListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(int type) {
        return PublishCallbackDefaults.acceptsUploadType(this, type);
    }

    @Override
    public void onUploadEnd(PublishTask uploadStage) {
        // The row is upserted with its finished state before the delayed removal is scheduled, so
        // that state stays visible for the five seconds before the row goes.
        RatingTrigger.saveIfEmpty(uploadStage.uploadStage.response.mPhotoId);
        PublishFragment.forwardUpsert(fragment, uploadStage);
        PublishFragment.forwardLoad(fragment, uploadStage);
        PublishFragment.forwardRemoveDelayed(fragment, uploadStage);
    }

    @Override
    public void onUploadFinish(PublishTask uploadStage) {
        PublishCallbackDefaults.onUploadFinish(this, uploadStage);
    }

    @Override
    public void onUpdate(PublishTask uploadStage) {
        PublishCallbackDefaults.onDelete(this, uploadStage);
    }

    @Override
    public void onEncodeFailed(PublishTask uploadStage) {
        PublishCallbackDefaults.onPrepare(this, uploadStage);
    }

    @Override
    public void onPrepare(PublishTask uploadStage) {
        PublishCallbackDefaults.onEncodeStart(this, uploadStage);
    }

    @Override
    public void onRetry(PublishTask uploadStage) {
        PublishCallbackDefaults.onRetry(this, uploadStage);
    }

    @Override
    public void onUploadProgress(PublishTask uploadStage) {
        PublishCallbackDefaults.onCancel(this, uploadStage);
    }

    @Override
    public void onStateChanged(PublishTask uploadStage) {
        PublishFragment.forwardUpsert(fragment, uploadStage);
    }

    @Override
    public void onCancel(PublishTask uploadStage) {
        PublishCallbackDefaults.onUploadProgress(this, uploadStage);
    }

    @Override
    public void onEncodeSuccess(PublishTask uploadStage) {
        PublishCallbackDefaults.onRelease(this, uploadStage);
    }

    @Override
    public void onRelease(PublishTask uploadStage) {
        // Unlike onUploadEnd, the row is removed immediately with no delay.
        PublishFragment.forwardRemove(fragment, uploadStage);
    }

    @Override
    public void onEncodeStart(PublishTask uploadStage) {
        PublishCallbackDefaults.onStateChanged(this, uploadStage);
    }

    @Override
    public void onEncodeEnd(PublishTask uploadState) {
        PublishFragment.forwardUpsert(fragment, uploadState);
    }

    @Override
    public void onTaskCreated(PublishTask uploadStage) {
        PublishCallbackDefaults.onEncodeSuccess(this, uploadStage);
    }

    @Override
    public void onDelete(PublishTask uploadStage) {
        PublishCallbackDefaults.onTaskCreated(this, uploadStage);
    }
}
