/*
 * Uploads a local file with an optional attachment value, sending it as a multipart part named
 * "file" whose content type is detected and whose progress goes to the listener.
 */
package app.publish.web

import app.feed.response.EmptyResult
import app.multipart.MultipartUtils
import app.multipart.UploadProgressListener
import app.network2.response.ApiResponse
import app.network2.SchedulerPools
import app.upload.api.UploadApiFactory
import io.reactivex.Observable
import java.io.File

object UploadHelper {

    fun uploadFile(attachment: String?, path: String, listener: UploadProgressListener): Observable<ApiResponse<EmptyResult>> {
        // Results are delivered on the main scheduler. While SocketTimeoutPredicate accepts an
        // error, the upload is resubscribed up to 3 more times, so there are at most 4 attempts.
        return UploadApiFactory.getUploadApi().uploadFile(attachment,
                        MultipartUtils.createFilePartDetectType("file", File(path), listener))
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .retry(3, SocketTimeoutPredicate)
    }
}
