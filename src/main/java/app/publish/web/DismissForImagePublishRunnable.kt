/*
 * Main-thread runnable that closes the owner's loading dialog before the image publish branch.
 */
package app.publish.web

class DismissForImagePublishRunnable(val owner: PublishDownloadListener) : Runnable {

        override fun run() {
            owner.mLoadingDialog.dismiss()
        }
    }
