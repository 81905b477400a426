/*
 * Publishes a list of photo ids as statuses and reports the outcome on the main scheduler. Success
 * shows a toast; on failure the stack trace is printed and the error is passed on to ErrorHandler.
 */
package app.upload.share;

import android.annotation.SuppressLint;

import com.dalrario.kwik.status.base.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ErrorHandler;
import app.status.api.StatusApiProvider;
import app.network2.SchedulerPools;

import java.util.List;

public final class UploadResultHandler {

	@SuppressLint("CheckResult")
	public static void uploadAndNotify(List<String> photoIds) {
		StatusApiProvider.getApi().publishStatuses(photoIds)
						.observeOn(SchedulerPools.MAIN_SCHEDULER)
						.subscribe(response -> showPostSuccess(),
							UploadResultHandler::handleUploadError);
	}
	public static void showPostSuccess(){
		ToastUtil.normal(R.string.post_success);
	}

	public static void handleUploadError(Throwable error) {
		error.printStackTrace();
		ErrorHandler.handleError(error);
	}
}
