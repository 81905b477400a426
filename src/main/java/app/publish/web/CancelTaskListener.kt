/*
 * Dialog cancel listener that signals the shared CancelToken, which openVideoEditor also hands to
 * the intent builder.
 */
package app.publish.web

import android.content.DialogInterface
import app.util.CancelToken

class CancelTaskListener(val cancelable: CancelToken) : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface?) {
            cancelable.cancel()
        }
    }
