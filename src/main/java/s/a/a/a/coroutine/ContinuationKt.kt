/*
 * Resumes a cancellable continuation only while it is active; a call after it was already resumed
 * or cancelled is logged instead of resumed.
 */
package s.a.a.a.coroutine

import app.ads.logger.switchmap.logLazy
import kotlinx.coroutines.CancellableContinuation

inline fun <T> CancellableContinuation<T>.resumeSafely(result: Result<T>) {
    if (isActive) {
        resumeWith(result)
    } else {
        logLazy { "continuation 被重复调用" }
    }
}
