/*
 * Fallback for when shortening the share link fails: it puts the full link after the content text,
 * separated by two spaces, and sends the request to the platform anyway. It fills in the same
 * request object that VideoShareTask.shareFile built.
 */
package app.share.dispatch;

import app.share2.Share;
import share.intent.ShareTargetBase;

import io.reactivex.functions.Consumer;

public class ShareTextErrorCallback implements Consumer<Throwable> {
    public final VideoShareTask task;
    public final ShareTargetBase.ShareRequest info;
    public final ShareTargetBase platform;
    public final Share.ShareCallback callback;

    public ShareTextErrorCallback(VideoShareTask task, ShareTargetBase.ShareRequest info, ShareTargetBase platform, Share.ShareCallback callback) {
        this.task = task;
        this.info = info;
        this.platform = platform;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) {
        // The throwable is ignored; the share goes ahead with the unshortened link.
        info.text = task.content.text + "  " + task.content.linkUrl;
        VideoShareTask.shareWithPlatform(task, platform, info, callback);
    }
}
