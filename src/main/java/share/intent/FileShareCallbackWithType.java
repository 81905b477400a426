/*
 * Storage-permission continuation used by shareWithChooser. It builds the same send intent as
 * FileShareCallback: the request text, the MIME type derived from the file path, and a FileUriUtil
 * stream URI. It then launches through the target's startShareIntent.
 */
package share.intent;

import android.content.Intent;

import app.core.bridge.context.AppContext;
import share.api.ShareCallbacks;
import app.share.helper.FileUriUtil;
import app.util.MimeTypes;

public class FileShareCallbackWithType implements ShareCallbacks.Callback {

	public final ShareTargetBase target;

	public final ShareTargetBase.ShareRequest request;

	public final ShareTargetBase.ShareListener listener;

	public FileShareCallbackWithType(ShareTargetBase target, ShareTargetBase.ShareRequest request,
			ShareTargetBase.ShareListener listener) {
		this.target = target;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		// The local String named target shadows the field, so the ShareTargetBase is reached as
		// this.target below; request.file must be non-null.
		String target = request.file.getAbsolutePath();
		String mime = MimeTypes.getMimeType(target);
		Intent intent = this.target.createShareIntent();
		Intent send = ShareTargetBase.getSendIntent(intent);
		send.putExtra(Intent.EXTRA_TEXT, request.text);
		send.setType(mime);
		send.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getFileUri(AppContext.getContext(),
				target));
		this.target.grantReadPermission(intent);
		this.target.startShareIntent(intent, listener);
	}

	@Override
	public void onError(Exception error) {
		// The permission error is forwarded with an empty data map, and no intent is started.
		listener.onError(error, new androidx.collection.ArrayMap<>());
	}

}
