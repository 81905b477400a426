/*
 * Runnable that downloadAndPublish posts to the main thread; it shows the loading dialog in the
 * activity's support fragment manager with a null tag.
 */
package app.publish.web

import androidx.fragment.app.FragmentActivity
import com.core.app.yodaweb.bridge.model.params.component.JsPublishParams
import app.sheet.LoadingDialog

class ShowLoadingRunnable(val mDialog: LoadingDialog,
                                  val mActivity: FragmentActivity,
                                  val mParams: JsPublishParams) : Runnable {

        override fun run() {
            mDialog.show(mActivity.supportFragmentManager, null)
        }
    }
