/*
 * Holds one shared Gson instance, created lazily on first access.
 */
package app.push.util

import com.google.gson.Gson

/**
 * gson持有类
 *
 */
internal object GsonHolder {
    val instance: Gson by lazy {
        Gson()
    }
}
