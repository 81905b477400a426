/*
 * Main-thread runnable that closes the owner's loading dialog after the download is cancelled.
 */
package app.publish.web

class DismissOnCancelledRunnable(val owner: PublishDownloadListener) : Runnable {

        override fun run() {
            owner.mLoadingDialog.dismiss()
        }
    }
