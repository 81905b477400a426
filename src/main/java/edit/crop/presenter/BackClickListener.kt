/*
 * Closes the crop screen on tap by sending a back press to the holder's activity.
 */
package edit.crop.presenter

import android.view.View
import app.editor.holder.ComponentHolder

class BackClickListener(val callerContext: ComponentHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        callerContext.activity.onBackPressed()
    }
}
