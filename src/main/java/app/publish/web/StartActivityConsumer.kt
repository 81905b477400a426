/*
 * Rx consumer that starts each emitted intent from the held activity; openVideoEditor uses it once
 * the edit intent is built.
 */
package app.publish.web

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer

class StartActivityConsumer(val activity: FragmentActivity) : Consumer<Intent> {

        override fun accept(intent: Intent) {
            activity.startActivity(intent)
        }
    }
