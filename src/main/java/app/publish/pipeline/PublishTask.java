/*
 * Holds one publish job: the originating request, its id and tag copied into taskId and taskKey,
 * mutable references to its transcode and upload stages, and progress and error state. Equality
 * and hashing depend only on taskId.
 */
package app.publish.pipeline;

import app.export.ExportJob;
import app.upload.media.UploadTask;
import app.util.HashBuilder;

public final class PublishTask {

    public final PublishTask2 request;

    public final long taskId;
    public final String taskKey;

    public UploadTask uploadStage;
    public ExportJob transcodeStage;

    public float progress;
    public int lastErrorCode;
    public Throwable error;
    /**
     * Wall-clock millis at construction; PublishReporter measures userWaitingTime from it.
     */
    public long createdAt = System.currentTimeMillis();

    public PublishTask(PublishTask2 request) {
        this.taskId = request.id;
        this.taskKey = request.tag;
        this.request = request;
    }

    /**
     * Two tasks with the same taskId are equal even when their stages differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (o instanceof PublishTask) {
            PublishTask that = (PublishTask) o;
            return that.taskId == this.taskId;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        HashBuilder builder = HashBuilder.create();

        builder.add(taskId);

        return builder.build();
    }
}
