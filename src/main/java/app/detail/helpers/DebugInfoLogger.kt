/*
 * Forwards the prefetcher's debug strings to logcat under the DetailPlay tag.
 */
package app.detail.helpers

import android.util.Log
import app.prefetch2.KsPrefetcher

object DebugInfoLogger : KsPrefetcher.DebugInfoListener {
    override fun onDebugInfo(info: String?) {
        Log.i("DetailPlay", info.toString())
    }
}
