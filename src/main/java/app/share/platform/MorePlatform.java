/*
 * Provides a generic "More" target whose getPackageName returns an empty string rather than the
 * "more" set in configure. File shares use shareStream, and onShareStart uses shareWithIntent. The
 * after-share, success, failure and cancel hooks all end in shareTextChooser, so every outcome is
 * followed by a text share through a chooser.
 */
package app.share.platform;

import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import share.api.ShareTarget;
import share.intent.ShareTargetBase;
import app.util.file.MediaTypes;

public class MorePlatform extends ShareTargetBase {
    public MorePlatform(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void configure(ShareTarget.ShareOptionsBuilder builder) {
        builder.setVisible(false);
        builder.setIconRes(R.id.platform_id_more);
        builder.setName("More");
        builder.setEditable(true);
        builder.setPackage("more");
        builder.setUrl("more");
        builder.setLabel("more");
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public void onAfterShare(final ShareRequest shareItem, final ShareListener callback) {
        shareTextChooser(shareItem, callback);
    }

    @Override
    public void onShareFailed(ShareRequest shareItem, ShareListener callback) {
        shareTextChooser(shareItem, callback);
    }

    @Override
    public void onShareCancel(ShareRequest shareItem, ShareListener callback) {
        shareTextChooser(shareItem, callback);
    }

    @Override
    public void shareFileInternal(ShareRequest shareItem, ShareListener callback) {
        shareStream(shareItem, callback);
    }

    @Override
    public void shareFileFallback(ShareRequest shareItem, ShareListener callback) {
        // The fallback picks its path from the file path: media files are streamed like the
        // primary file path, and anything else takes the same shareWithIntent route as
        // onShareStart.
        if (MediaTypes.isMediaFile(shareItem.file.getPath())) {
            shareStream(shareItem, callback);
        } else {
            shareWithIntent(shareItem, callback);
        }
    }

    @Override
    public void onShareStart(ShareRequest shareItem, ShareListener callback) {
        shareWithIntent(shareItem, callback);
    }

    @Override
    public void onShareSuccess(ShareRequest shareItem, ShareListener callback) {
        shareTextChooser(shareItem, callback);
    }
}
