/*
 * Main-thread runnable that closes the owner's loading dialog before the post branch.
 */
package app.publish.web

class DismissForPostRunnable(val owner: PublishDownloadListener) : Runnable {

        override fun run() {
            owner.mLoadingDialog.dismiss()
        }
    }
