/*
 * Runnable that starts downloadAndPublish for the stored params and activity; openEditor passes it
 * to PermissionHelper, which runs it.
 */
package app.publish.web

import androidx.fragment.app.FragmentActivity
import com.core.app.yodaweb.bridge.model.params.component.JsPublishParams

class PublishPageRunnable(val mParams: JsPublishParams,
                                          val mActivity: FragmentActivity) : Runnable {

        override fun run() {
            PublishWebHelper.downloadAndPublish(mParams, mActivity)
        }
    }
