/*
 * Receives callbacks for a download that a web page asked for, and on success sends the file to
 * direct publishing, to an editor or to the post screen according to JsPublishParams. Each
 * callback posts one of the Dismiss runnables to the main thread, and they close the dialog
 * through the public mLoadingDialog property. The dialog, the activity and the params all come
 * from PublishWebHelper.downloadAndPublish, which creates this listener when it adds the task.
 */
package app.publish.web

import androidx.fragment.app.FragmentActivity
import app.common.MediaUtils
import com.core.app.yodaweb.bridge.model.params.component.JsPublishParams
import app.sheet.LoadingDialog
import app.util.HandlerUtils
import download.manager.DownloadListener2
import download.manager.DownloadManager
import download.manager.DownloadTask
import java.io.IOException

class PublishDownloadListener(val mLoadingDialog: LoadingDialog,
                                              val mActivity: FragmentActivity,
                                              val mParams: JsPublishParams) : DownloadListener2() {

        /**
         * The task record is removed first. The dialog is then closed through the main thread,
         * because dialog work must run there.
         */
        override fun onError(task: DownloadTask, throwable: Throwable) {
            DownloadManager.getInstance().removeTaskRecord(task)
            HandlerUtils.runOnMainThread(DismissOnFailedRunnable(this@PublishDownloadListener))
        }

        @Throws(IOException::class)
        override fun onSuccess(task: DownloadTask) {
            // Removing the record before branching means it is dropped whichever branch runs,
            // including the final branch that closes the dialog as failed.
            DownloadManager.getInstance().removeTaskRecord(task)

            // Auto-publish is checked first. The edit and post branches need autoPublish to be
            // exactly false, so if autoPublish is null, or the media type is neither "image" nor
            // "video" with auto-publish or edit, no action runs and the dialog is closed as failed.
            if (PublishWebHelper.isPublishEnabled(mParams) && PublishWebHelper.isImageType(mParams)) {
                // The dismiss is only posted, so publishOrLogin below runs on this callback's
                // thread without waiting for the dialog to close.
                HandlerUtils.runOnMainThread(DismissForImagePublishRunnable(this@PublishDownloadListener))
                // The image branch passes 1 and the video branch passes 2; both values end up in
                // UploadParams.mUploaderType. No cover is given here, so publishFile uses the
                // image itself as its cover.
                PublishWebHelper.publishOrLogin(mActivity, task.filePath, 1)
            } else if (PublishWebHelper.isPublishEnabled(mParams) && PublishWebHelper.isVideoType(mParams)) {
                // The thumbnail is made before the dismiss is posted, so the dialog stays up while
                // it is generated. Its path becomes the cover that publishFile uploads.
                val coverPath = MediaUtils.generateThumbnail(task.filePath)
                HandlerUtils.runOnMainThread(DismissForVideoPublishRunnable(this@PublishDownloadListener))
                PublishWebHelper.publishOrLogin(mActivity, task.filePath, 2, coverPath)
            } else if (PublishWebHelper.isEditAction(mParams) && PublishWebHelper.isImageType(mParams)) {
                HandlerUtils.runOnMainThread(DismissForImageEditRunnable(this@PublishDownloadListener))
                PublishWebHelper.publishImages(task.filePath, mActivity)
            } else if (PublishWebHelper.isEditAction(mParams) && PublishWebHelper.isVideoType(mParams)) {
                HandlerUtils.runOnMainThread(DismissForVideoEditRunnable(this@PublishDownloadListener))
                PublishWebHelper.openVideoEditor(task.filePath, mActivity)
            } else if (PublishWebHelper.isPostAction(mParams)) {
                HandlerUtils.runOnMainThread(DismissForPostRunnable(this@PublishDownloadListener))
                PublishWebHelper.publishVideo(task.filePath, mActivity)
            } else {
                HandlerUtils.runOnMainThread(DismissOnFailedRunnable(this@PublishDownloadListener))
            }
        }

        /**
         * Unlike onError and onSuccess, this callback does not call removeTaskRecord; it runs the
         * superclass handler and then closes the dialog.
         */
        override fun onCancel(task: DownloadTask) {
            super.onCancel(task)
            HandlerUtils.runOnMainThread(DismissOnCancelledRunnable(this@PublishDownloadListener))
        }
    }
