package app.publish.web

import androidx.fragment.app.FragmentActivity
import app.publish.param.JsPublishParams

/**
 * Starts the download once it is handed to the permission request.
 */
class PublishPageRunnable(val mParams: JsPublishParams,
                                          val mActivity: FragmentActivity) : Runnable {

        override fun run() {
            PublishWebHelper.downloadAndPublish(mParams, mActivity)
        }
    }
