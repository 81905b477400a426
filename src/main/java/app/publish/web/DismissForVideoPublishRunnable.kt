/*
 * Main-thread runnable that closes the owner's loading dialog before the video publish branch.
 */
package app.publish.web

class DismissForVideoPublishRunnable(val owner: PublishDownloadListener) : Runnable {

        override fun run() {
            owner.mLoadingDialog.dismiss()
        }
    }
