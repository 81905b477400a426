/*
 * Builds the EventTask for a like tap, marking its URL with the opposite of the feed's current
 * like state and attaching the activity's previous photo.
 */
package app.detail.helpers;

import app.detail.photo.FeedUris;
import app.bridge.feed.task.EventTask;
import app.feed.user.FeedUtils;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PrePhotoInfo;

public final class FeedEventBuilder {
    public static EventTask buildEvent(PhotoDetailActivity activity, Feed feed) {
        String url = FeedUris.buildUri(feed, "#" + (FeedUtils.isLiked(feed) ? "unlike" : "like"));
        PrePhotoInfo prePhotoInfo = activity.getPrePhotoInfo();
        // With no previous-photo info, both the id and the caption stay null on the task.
        String pId = prePhotoInfo == null ? null : prePhotoInfo.getPhotoId();
        String pCaption = prePhotoInfo == null ? null : prePhotoInfo.mCaption;
        EventTask task = new EventTask(feed);
        task.setPrePhotoId(pId);
        task.setPrePhotoCaption(pCaption);
        task.setUrl(url);
        return task;
    }
}
