/*
 * Variant of the feed presenter for sharing a generated file. It reports platform type 10, makes
 * the file generator cancelable, and sends directly to five platform ids before falling back to
 * the system chooser.
 */
package app.share.dispatch;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.share.R;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.share.helper.FileUriUtil;
import share.intent.PlatformFactory;
import share.intent.ShareTargetBase;
import app.util.MimeTypes;

import java.io.File;

public class FileSharePresenter extends FeedSharePresenter {

    public FileSharePresenter(BaseActivity baseActivity, Feed feed) {
        super(baseActivity, feed);
    }

    @Override
    public void sharePhoto(final ShareTargetBase.ShareRequest shareRequest, final ShareTargetBase.ShareListener shareListener) {
        if (this.platformId == R.id.platform_id_whatsapp || this.platformId == R.id.platform_id_facebook || this.platformId == R.id.platform_id_messenger
                || this.platformId == R.id.platform_id_shareit || this.platformId == R.id.platform_id_instagram) {
            final ShareTargetBase shareTargetBase = PlatformFactory.createPlatform(this.platformId, this.host);
            if (shareTargetBase.isAvailable()) {
                shareTargetBase.share(shareRequest, shareListener);
                return;
            }
        }
        final File file = shareRequest.file;
        final String mimeType = MimeTypes.getMimeType(file.getAbsolutePath());
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(mimeType);
        intent.putExtra("android.intent.extra.TEXT", shareRequest.text);
        intent.putExtra("android.intent.extra.STREAM", FileUriUtil.getFileUri(AppContext.getContext(), file.getAbsolutePath()));
        this.launchChooser(intent, shareListener);
    }

    @Override
    public int getPlatformType() {
        return 10;
    }

    @Override
    public boolean isFileShare() {
        return true;
    }
}
