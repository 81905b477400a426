/*
 * Main-thread runnable that closes the owner's loading dialog on failure or an unmatched success.
 */
package app.publish.web

class DismissOnFailedRunnable(val owner: PublishDownloadListener) : Runnable {

        override fun run() {
            owner.mLoadingDialog.dismiss()
        }
    }
