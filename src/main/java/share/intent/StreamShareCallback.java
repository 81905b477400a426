package share.intent;

import android.content.Intent;

import app.core.bridge.context.AppContext;
import share.api.ShareCallbacks;
import app.share.helper.FileUriUtil;
import app.util.MimeTypes;

import java.io.File;

/**
 * Used by shareFileFallback. Sends only the file stream, with no EXTRA_TEXT, through
 * createShareIntent.
 */
public class StreamShareCallback implements ShareCallbacks.Callback {

	public final ShareTargetBase target;
	public final ShareTargetBase.ShareRequest request;
	public final ShareTargetBase.ShareListener listener;

	public StreamShareCallback(ShareTargetBase target, ShareTargetBase.ShareRequest request, ShareTargetBase.ShareListener listener) {
		this.target = target;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		File object = request.file;
		// The MIME type comes from the file path, so request.file must be non-null.
		String mime = MimeTypes.getMimeType(object.getAbsolutePath());
        Intent file = target.createShareIntent();
		Intent send = ShareTargetBase.getSendIntent(file);
		send.setType(mime);
		send.putExtra(Intent.EXTRA_STREAM,
				FileUriUtil.getFileUri(AppContext.getContext(), object.getAbsolutePath()));
		target.grantReadPermission(file);
		target.startShareIntent(file, listener);
	}

	@Override
	public void onError(Exception e) {
		// The listener must be non-null here.
		listener.onError(e, new androidx.collection.ArrayMap<>());
	}

}
