/*
 * Dialog cancel listener that deletes the download task with the stored id from DownloadManager,
 * so cancelling the loading dialog stops the download.
 */
package app.publish.web

import android.content.DialogInterface
import download.manager.DownloadManager

class CancelDownloadListener(val mTaskId: Int) : DialogInterface.OnCancelListener {

        override fun onCancel(unused: DialogInterface?) {
            DownloadManager.getInstance().deleteTask(mTaskId)
        }
    }
