/*
 * Click listener that does nothing; attaching it makes a view clickable.
 */
package app.move.speed

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
