/*
 * Storage-permission continuation used by shareFileWithMime. It fills the target's send intent
 * with the request text, the file's MIME type and a content URI from FileUriUtil. It then launches
 * through startShareIntent, so IntentResultForwarder delivers the outcome.
 */
package share.intent;

import android.content.Intent;

import app.core.bridge.context.AppContext;
import share.api.ShareCallbacks;
import app.share.helper.FileUriUtil;
import app.util.MimeTypes;

public class FileShareCallback implements ShareCallbacks.Callback {

	public final ShareTargetBase target;

	public final ShareTargetBase.ShareRequest request;

	public final ShareTargetBase.ShareListener listener;

	public FileShareCallback(ShareTargetBase target, ShareTargetBase.ShareRequest request,
			ShareTargetBase.ShareListener listener) {
		this.target = target;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		Intent intent = target.createShareIntent();
		Intent send = ShareTargetBase.getSendIntent(intent);
		send.putExtra(Intent.EXTRA_TEXT, request.text);
        // request.file must be non-null, because its absolute path supplies both the MIME type and
        // the stream URI.
        String mime = MimeTypes.getMimeType(request.file.getAbsolutePath());
        send.setType(mime);
		send.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getFileUri(AppContext.getContext(),
				request.file.getAbsolutePath()));
		// The grant goes on the outer intent, which is the chooser whenever the target has no
		// package.
		target.grantReadPermission(intent);
		target.startShareIntent(intent, listener);
	}

	@Override
	public void onError(Exception error) {
		// A permission error skips the launch and goes straight to the listener, which must be
		// non-null.
		listener.onError(error, new androidx.collection.ArrayMap<>());
	}

}
