/*
 * Runs the given block on each ad metadata change and discards its result.
 */
package app.rewarded

import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener

class InvokeAdapter<R>(private val block: () -> R) : OnAdMetadataChangedListener {
    override fun onAdMetadataChanged() {
        block.invoke()
    }
}
