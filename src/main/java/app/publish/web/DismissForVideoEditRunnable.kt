/*
 * Main-thread runnable that closes the owner's loading dialog before the video edit branch.
 */
package app.publish.web

class DismissForVideoEditRunnable(val owner: PublishDownloadListener) : Runnable {

        override fun run() {
            owner.mLoadingDialog.dismiss()
        }
    }
