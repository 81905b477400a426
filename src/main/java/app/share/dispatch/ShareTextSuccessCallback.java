/*
 * Receives the shortened link from the fetch started in VideoShareTask.shareFile, appends it to
 * the content text and finishes the share through shareMedia with the request shareFile built.
 */
package app.share.dispatch;

import app.share2.Share;
import share.intent.ShareTargetBase;

import io.reactivex.functions.Consumer;

public class ShareTextSuccessCallback implements Consumer<String> {
    public final VideoShareTask task;
    public final ShareTargetBase.ShareRequest info;
    public final ShareTargetBase platform;
    public final Share.ShareCallback callback;

    public ShareTextSuccessCallback(VideoShareTask task, ShareTargetBase.ShareRequest info, ShareTargetBase platform, Share.ShareCallback callback) {
        this.task = task;
        this.info = info;
        this.platform = platform;
        this.callback = callback;
    }

    @Override
    public void accept(final String shareUrl) {
        // Example: text Watch this and short link L become Watch this, two spaces, then L.
        info.text = task.content.text + "  " + shareUrl;
        VideoShareTask.shareWithPlatform(task, platform, info, callback);
    }
}
