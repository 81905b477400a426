/*
 * Main-thread runnable that closes the owner's loading dialog before the image edit branch.
 */
package app.publish.web

class DismissForImageEditRunnable(val owner: PublishDownloadListener) : Runnable {

        override fun run() {
            owner.mLoadingDialog.dismiss()
        }
    }
