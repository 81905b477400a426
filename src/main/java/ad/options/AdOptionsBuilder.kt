/*
 * Base builder that holds the muted flag, timeout and extras shared by option builders; setMuted
 * returns the builder cast to Builder so that calls can be chained.
 */
package ad.options

import android.os.Bundle

abstract class AdOptionsBuilder<T : AdOptions, Builder> {
    private var muted = false
    private var timeout = -1L
    private var extras: Bundle = Bundle()

    fun getExtras(): Bundle {
        return extras
    }

    fun getTimeout(): Long {
        return timeout
    }

    fun isMuted(): Boolean {
        return muted
    }

    fun setMuted(mute: Boolean): Builder {
        this.muted = mute
        return this as Builder
    }
}
