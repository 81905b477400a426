/*
 * On click, sends the fragment's current duration to onConfirm, then dismisses the sheet.
 */
package app.move.speed

import android.view.View

class DoneClickListener(private val fragment: MoveSpeedFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.listener?.onConfirm(fragment.duration)
        fragment.dismiss()
    }
}
