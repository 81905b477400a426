/*
 * On click, tells the fragment's listener, if any, to cancel, then dismisses the sheet.
 */
package app.move.speed

import android.view.View

class CancelClickListener(private val fragment: MoveSpeedFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.listener?.onCancel()
        fragment.dismiss()
    }
}
